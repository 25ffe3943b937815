/*
 * Implements a one-shot area item with no state kept between uses. When used off cooldown, the
 * server damages, freezes and slows living entities near the user. It then surrounds the user with
 * a floor and a ring wall of TelvaVio.TEMPORARY_ICE, and plays sounds and particles. After the
 * server work, the cooldown and a per-item entry from class_3468.field_15372 are applied on both
 * sides. The entity radius and the arena radius are both 9, so the damaged area and the ice area
 * roughly coincide.
 */
package net.telvavio;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3468;

public class FrostCoreItem extends class_1792 {

    /**
     * Entities are chosen by squared distance to the user of 81 or less, within an 18-wide cube.
     */
    private static final double ENTITY_FREEZE_RADIUS = 9.0D;
    private static final int ARENA_RADIUS = 9;

    /**
     * Passed to method_32317 for each target.
     */
    private static final int FREEZE_TICKS = 500;
    private static final int SLOWNESS_DURATION_TICKS = 300;
    /**
     * An amplifier of 1 applies the effect's second level.
     */
    private static final int SLOWNESS_AMPLIFIER = 1;
    private static final int COOLDOWN_TICKS = 300; // 15 seconds
    private static final float BASE_DAMAGE = 8.0F;

    public FrostCoreItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // While the cooldown is active, method_22430 is returned on both sides before any effect.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        // The pattern binding supplies the class_3218 that the three helpers need. The client
        // skips straight to the cooldown.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            freezeAndDamageNearbyEnemies(serverWorld, user);
            buildIceArena(serverWorld, user);
            spawnActivationEffects(serverWorld, user);
        }

        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        user.method_7259(class_3468.field_15372.method_14956(this));

        return class_1271.method_29237(stack, world.method_8608());
    }

    private void freezeAndDamageNearbyEnemies(class_3218 world, class_1657 user) {
        class_243 pos = user.method_19538();

        class_238 searchBox = new class_238(
                pos.field_1352 - ENTITY_FREEZE_RADIUS, pos.field_1351 - ENTITY_FREEZE_RADIUS, pos.field_1350 - ENTITY_FREEZE_RADIUS,
                pos.field_1352 + ENTITY_FREEZE_RADIUS, pos.field_1351 + ENTITY_FREEZE_RADIUS, pos.field_1350 + ENTITY_FREEZE_RADIUS
        );

        // The filter excludes only the user and anything farther than 9 blocks, so other players
        // in range are included.
        List<class_1309> targets = world.method_8390(
                class_1309.class,
                searchBox,
                entity -> entity != user && entity.method_5858(user) <= ENTITY_FREEZE_RADIUS * ENTITY_FREEZE_RADIUS
        );

        for (class_1309 target : targets) {
            // The damage source comes from the world's factory, not from the user.
            target.method_5643(world.method_48963().method_48831(), BASE_DAMAGE);

            target.method_32317(FREEZE_TICKS);

            target.method_6092(new class_1293(
                    class_1294.field_5909,
                    SLOWNESS_DURATION_TICKS,
                    SLOWNESS_AMPLIFIER,
                    false,
                    true
            ));

            // Runs after the damage call, so any velocity change from that hit is replaced here,
            // and field_6037 is then set.
            target.method_18799(class_243.field_1353);
            target.field_6037 = true;
        }
    }

    private void buildIceArena(class_3218 world, class_1657 user) {
        class_2338 feetPos = user.method_24515();
        // The floor layer is one block below the user's block position.
        int floorY = feetPos.method_10264() - 1;

        int outerRadiusSq = ARENA_RADIUS * ARENA_RADIUS;
        // The ring test uses squared horizontal offset. Cells with 64 < d² ≤ 81 get a wall: (9,0)
        // gives 81 and (6,6) gives 72, while (8,0) gives 64 and is floor only.
        int innerRadiusSq = (ARENA_RADIUS - 1) * (ARENA_RADIUS - 1);

        for (int x = -ARENA_RADIUS; x <= ARENA_RADIUS; x++) {
            for (int z = -ARENA_RADIUS; z <= ARENA_RADIUS; z++) {
                int distSq = x * x + z * z;

                if (distSq <= outerRadiusSq) {
                    class_2338 floorPos = new class_2338(
                            feetPos.method_10263() + x,
                            floorY,
                            feetPos.method_10260() + z
                    );

                    // The floor replaces any block at a cell passing method_24794. The wall below
                    // fills only cells whose state also passes method_26215.
                    if (world.method_24794(floorPos)) {
                        world.method_8501(floorPos, TelvaVio.TEMPORARY_ICE.method_9564());
                    }

                    if (distSq > innerRadiusSq) {
                        buildWallPillar(world, feetPos, x, z, floorY);
                    }
                }
            }
        }
    }

    private void buildWallPillar(class_3218 world, class_2338 feetPos, int x, int z, int floorY) {
        // floorMod keeps negative sums at 0 or 1. So (-9,0) yields 1 and a 3-high pillar, while
        // (6,6) yields 0 and a 2-high pillar, alternating heights around the ring.
        int pillarHeight = Math.floorMod(x + z, 2) == 0 ? 2 : 3;

        for (int h = 1; h <= pillarHeight; h++) {
            class_2338 wallPos = new class_2338(
                    feetPos.method_10263() + x,
                    floorY + h,
                    feetPos.method_10260() + z
            );

            if (world.method_24794(wallPos) && world.method_8320(wallPos).method_26215()) {
                world.method_8501(wallPos, TelvaVio.TEMPORARY_ICE.method_9564());
            }
        }
    }

    /**
     * Four sounds play at the user's position. Then 200 particles spread roughly across the
     * arena's width, and 120 more gather tightly near the feet.
     */
    private void spawnActivationEffects(class_3218 world, class_1657 user) {
        class_243 center = user.method_19538();

        world.method_60511(
                null,
                center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_15152,
                class_3419.field_15248,
                0.8F,
                0.6F
        );

        world.method_60511(
                null,
                center.field_1352, center.field_1351, center.field_1350,
                class_3417.field_23117,
                class_3419.field_15248,
                1.2F,
                0.5F
        );

        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_15081, class_3419.field_15248, 1.5F, 0.7F);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_27848, class_3419.field_15248, 1.3F, 0.8F);

        world.method_14199(
                class_2398.field_28013,
                center.field_1352,
                center.field_1351 + 1.0,
                center.field_1350,
                200,
                9.0,
                1.5,
                9.0,
                0.15
        );

        world.method_14199(
                class_2398.field_28013,
                center.field_1352,
                center.field_1351 + 0.1,
                center.field_1350,
                120,
                1.0,
                0.1,
                1.0,
                0.02
        );
    }
}
