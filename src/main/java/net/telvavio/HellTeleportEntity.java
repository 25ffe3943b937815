/*
 * A projectile whose landing moves the player who owns it while keeping their yaw and pitch. A
 * block hit teleports the owner to the hit point. A hit on a living entity applies three effects
 * to it and teleports the owner 1.25 blocks behind it. Each server tick the projectile discards
 * itself once it is more than 30 blocks from startPos. Each client tick it spawns a trail
 * particle. Both constructors and the block-hit handler set field_7572 to the same value.
 */
package net.telvavio;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class HellTeleportEntity extends class_1665 {

    private static final double MAX_RANGE = 30.0;
    /**
     * Compared with squared distance, so no square root is taken each tick: 30² = 900.
     */
    private static final double MAX_RANGE_SQUARED = MAX_RANGE * MAX_RANGE;

    private static final double TELEPORT_DISTANCE = 1.25;

    /**
     * Null after the type-only constructor. The first server tick fills it from the current
     * position.
     */
    private class_243 startPos;

    public HellTeleportEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.field_7572 = class_1665.class_1666.field_7592;
    }

    public HellTeleportEntity(class_1937 world, class_1309 owner) {
        super(TelvaVio.HELL_TELEPORT_ENTITY, owner, world, new class_1799(TelvaVio.HELL_TELEPORT), null);
        this.startPos = owner.method_19538();
        this.field_7572 = class_1665.class_1666.field_7592;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        if (!this.method_37908().method_8608()) {
            if (this.startPos == null) {
                this.startPos = this.method_19538();
            }

            // Example: starting at (0,64,0) and now at (25,64,18), the squared distance is 625 +
            // 324 = 949, which is over 900, so the projectile is removed without any teleport.
            if (this.method_5707(this.startPos) > MAX_RANGE_SQUARED) {
                this.method_31472();
                return;
            }
        }

        if (this.method_37908().method_8608()) {
            this.method_37908().method_8406(
                    class_2398.field_11240,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    0.0, 0.02, 0.0
            );
        }
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        super.method_24920(blockHitResult);
        this.field_7572 = class_1665.class_1666.field_7592;

        // Teleporting needs method_24921 to be a player. Any other owner only gets the removal.
        if (!this.method_37908().method_8608()) {
            if (this.method_24921() instanceof class_1657 player) {
                // The destination is the exact point hit on the block face, not a block-centered
                // position.
                class_243 targetPos = blockHitResult.method_17784();
                this.performTeleport(player, targetPos);
            }

            this.method_31472();
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        // This override never calls super. The client returns here and leaves everything else to
        // the server.
        if (this.method_37908().method_8608()) return;

        if (!(entityHitResult.method_17782() instanceof class_1309 target)) {
            this.method_31472();
            return;
        }

        if (!(this.method_24921() instanceof class_1657 player)) {
            this.method_31472();
            return;
        }

        // Land just behind the target, facing the way it faces
        class_243 targetForward = class_243.method_1030(0.0F, target.method_36454()).method_1029();
        // Subtracting 1.25 × a unit vector built from the target's yaw with pitch 0 moves the
        // point horizontally, opposite the way the target faces.
        class_243 teleportPosition = target.method_19538().method_1020(targetForward.method_1021(TELEPORT_DISTANCE));

        // Height is reset to the target's method_23318 so the player lands level with it.
        teleportPosition = new class_243(
                teleportPosition.field_1352,
                target.method_23318(),
                teleportPosition.field_1350
        );

        // Three 60-tick effects go on before the teleport. The third has amplifier 14, while the
        // other two use 0.
        target.method_6092(new class_1293(class_1294.field_5919, 60, 0, false, true));
        target.method_6092(new class_1293(class_1294.field_5909, 60, 0, false, true));
        target.method_6092(new class_1293(class_1294.field_5911, 60, 14, false, true));

        this.performTeleport(player, teleportPosition);
        this.method_31472();
    }

    /**
     * The old position is saved for the departure effects. Yaw and pitch are saved and written
     * back after the move, so the player keeps facing the same way.
     */
    private void performTeleport(class_1657 player, class_243 teleportPos) {
        class_243 oldPlayerPos = player.method_19538();
        float oldYaw = player.method_36454();
        float oldPitch = player.method_36455();

        player.method_5859(teleportPos.field_1352, teleportPos.field_1351, teleportPos.field_1350);

        player.method_36456(oldYaw);
        player.method_36457(oldPitch);

        // Particles at both ends are raised 1.0. The arrival bursts are larger, 40 + 30 against 30
        // + 20.
        if (this.method_37908() instanceof class_3218 serverWorld) {
            serverWorld.method_14199(
                    class_2398.field_22246,
                    oldPlayerPos.field_1352, oldPlayerPos.field_1351 + 1.0, oldPlayerPos.field_1350,
                    30,
                    0.35, 0.6, 0.35,
                    0.08
            );

            serverWorld.method_14199(
                    class_2398.field_11240,
                    oldPlayerPos.field_1352, oldPlayerPos.field_1351 + 1.0, oldPlayerPos.field_1350,
                    20,
                    0.35, 0.6, 0.35,
                    0.08
            );

            serverWorld.method_14199(
                    class_2398.field_22246,
                    teleportPos.field_1352, teleportPos.field_1351 + 1.0, teleportPos.field_1350,
                    40,
                    0.4, 0.7, 0.4,
                    0.08
            );

            serverWorld.method_14199(
                    class_2398.field_11240,
                    teleportPos.field_1352, teleportPos.field_1351 + 1.0, teleportPos.field_1350,
                    30,
                    0.4, 0.7, 0.4,
                    0.08
            );
        }

        // The same sound plays at both ends, with pitch 0.8 at departure and 1.1 at arrival.
        this.method_37908().method_43128(
                null,
                oldPlayerPos.field_1352, oldPlayerPos.field_1351, oldPlayerPos.field_1350,
                class_3417.field_14879,
                class_3419.field_15248,
                2.0f,
                0.8f
        );

        this.method_37908().method_43128(
                null,
                teleportPos.field_1352, teleportPos.field_1351, teleportPos.field_1350,
                class_3417.field_14879,
                class_3419.field_15248,
                2.0f,
                1.1f
        );
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(TelvaVio.HELL_TELEPORT);
    }

    public class_1799 getStack() {
        return this.method_54759();
    }
}
