/*
 * A thrown projectile that ends on its first block hit, on its first entity hit, or once it flies
 * more than 25 blocks from where it started. A living target hit by a spear with a living owner
 * gets two strong effects, a pull toward the owner, a particle burst and a sound. Each tick the
 * range check and removal run only when method_8608() is false, and the particle trail runs only
 * when it is true.
 */
package net.telvavio;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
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

public class ScorpionSpearEntity extends class_1665 {

    private static final double MAX_RANGE = 25.0;
    /**
     * Compared with the squared distance from method_5707, so no square root is needed: the spear
     * goes past 625.
     */
    private static final double MAX_RANGE_SQUARED = MAX_RANGE * MAX_RANGE;

    /**
     * Null when the type-and-world constructor is used; the first server tick then fills it with
     * the current position.
     */
    private class_243 startPos;

    public ScorpionSpearEntity(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.field_7572 = class_1665.class_1666.field_7592;
    }

    public ScorpionSpearEntity(class_1937 world, class_1309 owner) {
        super(TelvaVio.SCORPION_SPEAR_ENTITY, owner, world, new class_1799(TelvaVio.SCORPION_SPEAR), null);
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

            // Removed before any other tick logic, so a spear past range never also spawns its
            // trail.
            if (this.method_5707(this.startPos) > MAX_RANGE_SQUARED) {
                this.method_31472();
                return;
            }
        }

        if (this.method_37908().method_8608()) {
            this.method_37908().method_8406(class_2398.field_11240,
                    this.method_23317(), this.method_23318(), this.method_23321(),
                    0.0, 0.0, 0.0);
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        class_1297 target = entityHitResult.method_17782();
        class_1297 owner = this.method_24921();

        // Returns before the removal at the end, so only the server removes the spear.
        if (this.method_37908().method_8608()) {
            return;
        }

        if (owner instanceof class_1309 player && target instanceof class_1309 livingTarget) {
            // Apply status effects to the hit target.
            livingTarget.method_6092(new class_1293(class_1294.field_5909, 100, 14, false, true));
            livingTarget.method_6092(new class_1293(class_1294.field_5911, 100, 14, false, true));

            // Pull the target toward the owner so the spear feels like it yanks.
            class_243 playerPos = player.method_19538();
            class_243 targetPos = livingTarget.method_19538();
            class_243 toPlayer = playerPos.method_1020(targetPos);
            double distance = toPlayer.method_1033();
            if (distance > 0.0001) {
                // Pull speed grows with distance, with a minimum of 1.5.
                double pullSpeed = Math.max(1.5, distance * 0.25);
                class_243 pullVelocity = toPlayer.method_1029().method_1021(pullSpeed).method_1031(0.0, 0.2, 0.0);
                livingTarget.method_18799(pullVelocity);
                livingTarget.field_6037 = true;
            }

            // Spawn fire particles on top of the target when the pull hits.
            if (this.method_37908() instanceof class_3218 serverWorld) {
                serverWorld.method_14199(class_2398.field_11240,
                        livingTarget.method_23317(), livingTarget.method_23323(0.5), livingTarget.method_23321(),
                        40, 0.3, 0.3, 0.3, 0.05);
            }

            // Play a sound at the target's position.
            this.method_37908().method_43128(
                    null,
                    livingTarget.method_23317(), livingTarget.method_23318(), livingTarget.method_23321(),
                    class_3417.field_24065,
                    class_3419.field_15248,
                    2.0f, 0.5f
            );
        }

        // Reached for every server-side entity hit, even when the target or owner is not living,
        // so the spear never survives a hit.
        this.method_31472();
    }

    @Override
    protected void method_24920(class_3965 blockHitResult) {
        // The parent block-hit handling runs first, then the server removes the spear.
        super.method_24920(blockHitResult);

        // The spear ends on the first block it hits.
        if (!this.method_37908().method_8608()) {
            this.method_31472();
        }
    }

    @Override
    protected class_1799 method_57314() {
        return new class_1799(TelvaVio.SCORPION_SPEAR);
    }

    public class_1799 getStack() {
        return this.method_54759();
    }

}
