/*
 * A decoy that, on the server, turns nearby class_1588 mobs toward itself every 20 ticks. It
 * bursts after 100 ticks, or as soon as something other than its owner damages it. The burst plays
 * effects, then damages, knocks back and freezes living entities within 6.5 blocks except the
 * owner, and removes the clone. The exploded flag makes the burst run once. The damage handler
 * returns false in every case.
 */
package net.telvavio;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1588;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5132;
import net.minecraft.class_5134;

public class IceCloneEntity extends class_1308 {

    /**
     * Compared with field_6012 on each server update, after super has run.
     */
    private static final int LIFESPAN_TICKS = 100;
    private static final double AGGRO_RADIUS = 10.0D;
    private static final int AGGRO_PULL_INTERVAL_TICKS = 20;
    private static final double EXPLOSION_RADIUS = 6.5D;
    private static final float EXPLOSION_DAMAGE = 6.0f;
    private static final double KNOCKBACK_STRENGTH = 1.5D;
    private static final int EXPLOSION_FREEZE_TICKS = 650;

    /**
     * The player who made the clone, handed on by IceCloneItem; the explosion spares them and their
     * hits cannot set it off.
     */
    private UUID ownerUuid;
    private boolean exploded;

    public IceCloneEntity(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
        this.method_5684(false);
    }

    public void setOwner(class_1657 player) {
        // A null player leaves ownerUuid unset, so no one is treated as the owner.
        if (player != null) {
            this.ownerUuid = player.method_5667();
        }
    }

    /**
     * Sets field_23716 to 20 and field_23719 to 0 on top of the attributes from
     * class_1308.method_26828.
     */
    public static class_5132.class_5133 createIceCloneAttributes() {
        return class_1308.method_26828()
                .method_26868(class_5134.field_23716, 20.0D)
                .method_26868(class_5134.field_23719, 0.0D);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        // Aggro pulls and the lifespan check run only on the server.
        if (this.method_37908().field_9236) return;

        // Pulls happen on every multiple of 20, including 100, where the pull comes just before
        // the explosion in the same update.
        if (this.field_6012 % AGGRO_PULL_INTERVAL_TICKS == 0) {
            pullNearbyAggro();
        }

        // Any update at or past 100 calls explode; after the first, the guard there returns at
        // once.
        if (this.field_6012 >= LIFESPAN_TICKS) {
            explode();
        }
    }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        // On the client, or once removed, the clone reports no damage and never explodes from a
        // hit.
        if (this.method_37908().field_9236 || this.method_31481()) {
            return false;
        }

        // With ownerUuid null this never matches, so damage from every player sets off the
        // explosion.
        if (source.method_5529() instanceof class_1657 player && player.method_5667().equals(ownerUuid)) {
            return false;
        }

        // Any other source, whatever the amount, sets off the explosion, and the method still
        // reports no damage taken.
        explode();
        return false;
    }

    private void pullNearbyAggro() {
        if (!(this.method_37908() instanceof class_3218 serverWorld)) {
            return;
        }
        class_243 pos = this.method_19538();
        // The search is a cube 20 blocks across, not a sphere, so hostiles toward its corners, up
        // to about 17.3 blocks away, are also pulled.
        class_238 aabb = new class_238(
            pos.field_1352 - AGGRO_RADIUS, pos.field_1351 - AGGRO_RADIUS, pos.field_1350 - AGGRO_RADIUS,
            pos.field_1352 + AGGRO_RADIUS, pos.field_1351 + AGGRO_RADIUS, pos.field_1350 + AGGRO_RADIUS
        );
        List<class_1588> nearbyHostiles = serverWorld.method_8390(
            class_1588.class, aabb, class_1588::method_5805
        );

        for (class_1588 hostile : nearbyHostiles) {
            // Every alive class_1588 in range is handed this clone through method_5980, again on
            // each pull.
            hostile.method_5980(this);
        }
    }

    private void explode() {
        // Guards against a second explosion when damage and lifespan both trigger, or when
        // another clone's blast comes back to this one before it is removed.
        if (this.method_31481() || exploded) return;
        exploded = true;

        if (this.method_37908() instanceof class_3218 serverWorld) {
            class_243 center = this.method_19538();
            serverWorld.method_43128(
                null,
                center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_15081,
                class_3419.field_15254,
                1.3f,
                1.0f
            );

            serverWorld.method_14199(
                class_2398.field_28013,
                center.field_1352, center.field_1351 + 0.5, center.field_1350,
                60,
                1.0D, 0.8D, 1.0D,
                0.08D
            );
            serverWorld.method_14199(
                class_2398.field_11204,
                center.field_1352, center.field_1351 + 0.3, center.field_1350,
                30,
                0.8D, 0.5D, 0.8D,
                0.04D
            );

            class_238 aabb = new class_238(
                center.field_1352 - EXPLOSION_RADIUS, center.field_1351 - EXPLOSION_RADIUS, center.field_1350 - EXPLOSION_RADIUS,
                center.field_1352 + EXPLOSION_RADIUS, center.field_1351 + EXPLOSION_RADIUS, center.field_1350 + EXPLOSION_RADIUS
            );
            // The cube only narrows the search. The predicate keeps entities within squared
            // distance 42.25 (6.5 blocks) of the centre, excluding this clone and, when ownerUuid
            // is set, the owner.
            List<class_1309> targets = serverWorld.method_8390(
                class_1309.class, aabb, entity -> entity != this
                    && (ownerUuid == null || !entity.method_5667().equals(ownerUuid))
                    && entity.method_5649(center.field_1352, center.field_1351, center.field_1350) <= EXPLOSION_RADIUS * EXPLOSION_RADIUS
            );

            for (class_1309 target : targets) {
                target.method_5643(serverWorld.method_48963().method_48836(), EXPLOSION_DAMAGE);
                class_243 direction = target.method_19538().method_1020(center);
                // An entity exactly at the centre has no usable direction and is pushed along +x.
                if (direction.method_1027() < 0.0001D) {
                    direction = new class_243(1.0D, 0.0D, 0.0D);
                }
                direction = direction.method_1029().method_1021(KNOCKBACK_STRENGTH);
                // Example: a target 2 blocks along +z from the centre gets velocity (0, 0.4, 1.5),
                // set outright.
                target.method_18800(direction.field_1352, 0.4D, direction.field_1350);
                target.field_6037 = true;
                // 650 ticks of freeze, applied after the damage and the push.
                target.method_32317(EXPLOSION_FREEZE_TICKS);
            }
        }

        // Removal runs even when the world is not a class_3218, so a clone that gets past the
        // guard always disappears.
        this.method_31472();
    }
}
