/*
 * An item whose use, if not on cooldown, puts a 400-tick cooldown on itself, gives the user two
 * timed effects and, on a class_3218 world, rebuilds a disc of blocks under the user, strikes and
 * shoves living entities nearby, and plays particles and two sounds. createArena saves every block
 * it overwrites in a map and appends that map to the static ACTIVE_ARENAS list, which all
 * instances share. tickActiveArenas must be called once per server tick: it ages each arena and,
 * after ARENA_DURATION calls, writes the saved states back and drops the arena. originalState
 * reads through arenas still standing, so overlapping arenas put back the real ground.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class ScorpionRageItem extends class_1792 {

    /**
     * In ticks. At 400 it is twice ARENA_DURATION, so one user's arena is restored before that
     * user can cast again; arenas of different users can still overlap, which originalState
     * covers.
     */
    private static final int COOLDOWN = 400;
    /**
     * One radius shared by the floor disc, the wall ring, the damage sphere and the particle disc.
     */
    private static final double RANGE = 7.0;
    private static final float DAMAGE = 10.0f;
    private static final int FIRE_DURATION = 5;

    // How long the arena stays before restoring original blocks.
    private static final int ARENA_DURATION = 200;
    private static final int FIRE_RING_HEIGHT = 1;

    /**
     * Kept in cast order: createArena appends at the end, tickActiveArenas removes through its
     * iterator, and originalState takes the first arena in this order that saved a position.
     */
    private static final List<ArenaData> ACTIVE_ARENAS = new ArrayList<>();

    public ScorpionRageItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // All effects run only when method_8608() is false; otherwise the stack is returned with
        // the method_22427 result and nothing else happens.
        if (!world.method_8608()) {
            // While on cooldown the use returns the method_22431 result without touching the
            // cooldown, so repeated clicks do not extend it.
            if (user.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }

            user.method_7357().method_7906(this, COOLDOWN);
            user.method_6092(new class_1293(class_1294.field_5918, 300, 2));
            user.method_6092(new class_1293(class_1294.field_5910, 300, 1));

            // The arena, damage, particles and both sounds all need the class_3218 view of the
            // world.
            if (world instanceof class_3218 serverWorld) {
                createArena(serverWorld, user);
                damageNearbyEntities(serverWorld, user);
                spawnArenaParticles(serverWorld, user);

                world.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15152, class_3419.field_15248, 2.0f, 0.65f);
                world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15013, class_3419.field_15248, 2.0f, 0.75f);
            }
        }

        return class_1271.method_22427(stack);
    }

    private static void createArena(class_3218 world, class_1657 player) {
        class_2338 center = player.method_24515();
        // The floor layer is one block below the user's block position.
        int centerY = center.method_10264() - 1;

        Map<class_2338, class_2680> originalBlocks = new HashMap<>();
        Random random = new Random();

        // Randomized arena floor.
        for (int x = -7; x <= 7; x++) {
            // The square -7..7 is cut to a disc by the distance test: (7,0) has distance 7 and is
            // kept, while (5,5) has about 7.07 and is skipped.
            for (int z = -7; z <= 7; z++) {
                double distance = Math.sqrt((x * x) + (z * z));
                if (distance > RANGE) {
                    continue;
                }

                class_2338 floorPos = new class_2338(center.method_10263() + x, centerY, center.method_10260() + z);
                originalBlocks.put(floorPos.method_10062(), originalState(world, floorPos));

                // roll is 0..99: 0–14 (15%) picks the first block, 15–49 (35%) the second, 50–99
                // (50%) the third.
                int roll = random.nextInt(100);
                class_2680 floorState;
                if (roll < 15) {
                    floorState = class_2246.field_10164.method_9564();
                } else if (roll < 50) {
                    floorState = class_2246.field_10092.method_9564();
                } else {
                    floorState = class_2246.field_10515.method_9564();
                }

                world.method_8652(floorPos, floorState, 3);

                // Only cells given the third block also get the block above them saved and
                // replaced; the containsKey check keeps a state that is already saved.
                if (floorState.method_27852(class_2246.field_10515)) {
                    class_2338 firePos = floorPos.method_10084();
                    if (!originalBlocks.containsKey(firePos)) {
                        originalBlocks.put(firePos.method_10062(), originalState(world, firePos));
                    }
                    world.method_8652(firePos, class_2246.field_10036.method_9564(), 3);
                }
            }
        }

        // Circular burning wall around the arena edge.
        for (int x = -7; x <= 7; x++) {
            // The band keeps distances from 6.3 to 7.25: (6,2) at about 6.32 and (5,5) at about
            // 7.07 pass, (6,1) at about 6.08 does not.
            for (int z = -7; z <= 7; z++) {
                double distance = Math.sqrt((x * x) + (z * z));

                // Keep only a ring band so the wall hugs the outer edge.
                if (distance < (RANGE - 0.7) || distance > (RANGE + 0.25)) {
                    continue;
                }

                class_2338 wallPos = new class_2338(center.method_10263() + x, centerY, center.method_10260() + z);
                // putIfAbsent matters here: most ring cells were already changed by the floor
                // pass, so saving them now would record the new floor block instead of the ground;
                // the first saved entry wins.
                originalBlocks.putIfAbsent(wallPos.method_10062(), originalState(world, wallPos));
                world.method_8652(wallPos, class_2246.field_10515.method_9564(), 3);

                class_2338 firePos = wallPos.method_10084();
                // The floor pass may already have saved this position above a third-kind floor
                // block, and that earlier entry is kept.
                originalBlocks.putIfAbsent(firePos.method_10062(), originalState(world, firePos));
                world.method_8652(firePos, class_2246.field_10036.method_9564(), 3);

                // Occasional taller wall pillar.
                if (random.nextInt(100) < 18) {
                    // The pillar block sits two above the wall, leaving the block just placed at
                    // one above in between, and gets its own top block at three above.
                    class_2338 upperWallPos = wallPos.method_10086(2);
                    originalBlocks.putIfAbsent(upperWallPos.method_10062(), originalState(world, upperWallPos));
                    world.method_8652(upperWallPos, class_2246.field_10515.method_9564(), 3);

                    class_2338 upperFirePos = upperWallPos.method_10084();
                    originalBlocks.putIfAbsent(upperFirePos.method_10062(), originalState(world, upperFirePos));
                    world.method_8652(upperFirePos, class_2246.field_10036.method_9564(), 3);
                }
            }
        }

        // The arena stores original blocks and restores them automatically after the timer expires.

        ACTIVE_ARENAS.add(new ArenaData(player.method_5667(), world.method_27983(), originalBlocks, 0));
    }

    /**
     * The block to record for pos: where an earlier arena still stands, the ground it saved, so a
     * later arena never puts back the earlier one's floor and fire.
     */
    private static class_2680 originalState(class_3218 world, class_2338 pos) {
        // The arena being built is not in the list yet, since it is appended only after both
        // loops, so only earlier arenas are consulted.
        for (ArenaData arena : ACTIVE_ARENAS) {
            if (arena.worldKey.equals(world.method_27983()) && arena.originalBlocks.containsKey(pos)) {
                return arena.originalBlocks.get(pos);
            }
        }
        return world.method_8320(pos);
    }

    private static void damageNearbyEntities(class_3218 world, class_1657 player) {
        // Uses the user's exact position, unlike createArena, which works from the block position.
        class_243 center = player.method_19538();
        class_238 box = new class_238(
                center.field_1352 - RANGE, center.field_1351 - RANGE, center.field_1350 - RANGE,
                center.field_1352 + RANGE, center.field_1351 + RANGE, center.field_1350 + RANGE
        );

        // The box is only a first cut; the squared-distance test of at most 49 trims it to a
        // sphere of radius 7 and leaves out the user and entities whose method_5805() is false.
        List<class_1309> entities = world.method_8390(
                class_1309.class,
                box,
                entity -> entity.method_5805() && entity != player && entity.method_5707(center) <= (RANGE * RANGE)
        );

        for (class_1309 entity : entities) {
            // Single hit damage plus short fire.
            entity.method_5643(player.method_48923().method_48802(player), DAMAGE);
            entity.method_5639(FIRE_DURATION);

            // Knockback is horizontal only: the y part is zeroed, and near-zero offsets are
            // skipped so the normalize step never divides by a tiny length. An entity 3 blocks
            // east gets (0.55, 0.18, 0).
            class_243 knockback = entity.method_19538().method_1020(center);
            knockback = new class_243(knockback.field_1352, 0, knockback.field_1350);
            if (knockback.method_1027() > 0.0001) {
                knockback = knockback.method_1029();
                double knockbackPower = 0.55;
                entity.method_5762(knockback.field_1352 * knockbackPower, 0.18, knockback.field_1350 * knockbackPower);
                entity.field_6037 = true;
            }
        }
    }

    private static void spawnArenaParticles(class_3218 world, class_1657 player) {
        class_243 center = player.method_19538();
        Random random = new Random();

        for (int i = 0; i < 220; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            // The square root spreads points evenly over the disc's area instead of crowding them
            // at the centre; nextDouble 0.25 gives radius 3.5.
            double radius = Math.sqrt(random.nextDouble()) * RANGE;
            double x = center.field_1352 + (Math.cos(angle) * radius);
            double z = center.field_1350 + (Math.sin(angle) * radius);
            double y = center.field_1351 + 0.15 + (random.nextDouble() * 1.4);
            world.method_14199(class_2398.field_11240, x, y, z, 1, 0.08, 0.25, 0.08, 0.025);
            // About one point in three also gets a second particle kind just above it.
            if (random.nextInt(3) == 0) {
                world.method_14199(class_2398.field_22246, x, y + 0.1, z, 1, 0.06, 0.2, 0.06, 0.015);
            }
        }

        // A second, slightly higher layer of particles scattered over the arena.
        for (int i = 0; i < 80; i++) {
            double angle = random.nextDouble() * Math.PI * 2.0;
            double radius = Math.sqrt(random.nextDouble()) * RANGE;
            double x = center.field_1352 + (Math.cos(angle) * radius);
            double z = center.field_1350 + (Math.sin(angle) * radius);
            double y = center.field_1351 + 0.5 + (random.nextDouble() * 1.5);
            world.method_14199(class_2398.field_11239, x, y, z, 1, 0.05, 0.15, 0.05, 0.0);
        }

        // Two dense bursts at the user's position finish the effect.
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.5, center.field_1350, 80, 1.5, 0.7, 1.5, 0.08);
        world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351 + 0.5, center.field_1350, 45, 1.2, 0.8, 1.2, 0.05);
    }

    /**
     * Each call adds one tick to every arena, so an arena is restored on the 200th call after its
     * creation. If its world is not found, the saved blocks are dropped without being written
     * back.
     */
    public static void tickActiveArenas(MinecraftServer server) {
        Iterator<ArenaData> iterator = ACTIVE_ARENAS.iterator();

        while (iterator.hasNext()) {
            ArenaData arena = iterator.next();
            arena.ticks++;

            if (arena.ticks < ARENA_DURATION) {
                continue;
            }

            class_3218 world = server.method_3847(arena.worldKey);
            if (world != null) {
                for (Map.Entry<class_2338, class_2680> entry : arena.originalBlocks.entrySet()) {
                    world.method_8652(entry.getKey(), entry.getValue(), 3);
                }
            }

            iterator.remove();
        }
    }

    /**
     * Stores the world by key and looks the world up again from the server at restore time; ticks
     * counts calls to tickActiveArenas.
     */
    private static class ArenaData {
        private final UUID ownerUuid;
        private final class_5321<class_1937> worldKey;
        private final Map<class_2338, class_2680> originalBlocks;
        private int ticks;

        private ArenaData(UUID ownerUuid, class_5321<class_1937> worldKey, Map<class_2338, class_2680> originalBlocks, int ticks) {
            this.ownerUuid = ownerUuid;
            this.worldKey = worldKey;
            this.originalBlocks = originalBlocks;
            this.ticks = ticks;
        }
    }

}
