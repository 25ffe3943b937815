/*
 * Implements a held item that starts a timed breath attack when used on the server. Using it puts
 * the player's UUID into a static map that every instance shares, and starts a cooldown.
 * tickActiveBreaths must be called once per server tick to advance each breath. On every tick of a
 * breath it spawns flame particles through a forward cone. On every tenth tick it also damages and
 * ignites living entities that are inside that cone and that a ray from the breath origin reaches.
 * The origin and the cone axis are recomputed from the player each tick, so the cone follows where
 * they face.
 */
package net.telvavio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.server.MinecraftServer;

public class DemonBreathItem extends class_1792 {

    /**
     * A breath covers stored counts 0 through 134. When the stored count reaches 135, the entry is
     * dropped on that call with no particles or damage.
     */
    private static final int DURATION_TICKS = 135;
    /**
     * currentTick runs 1 to 135, so damage fires on ticks 10, 20, ..., 130, which is 13 pulses per
     * breath.
     */
    private static final int DAMAGE_INTERVAL = 10;
    private static final int COOLDOWN_TICKS = 200;
    private static final float DAMAGE = 4.5F;
    private static final double RANGE = 7.0D;
    private static final double CONE_ANGLE_DEGREES = 75.0D;
    /**
     * A target is in the cone when the dot of the unit look vector and the unit direction to it is
     * at least cos(37.5°) ≈ 0.793. That is within 37.5° of the axis, giving 75° of total width.
     */
    private static final double HALF_ANGLE_RADIANS = Math.toRadians(CONE_ANGLE_DEGREES / 2.0D);
    private static final double CONE_DOT_THRESHOLD = Math.cos(HALF_ANGLE_RADIANS);

    /**
     * Maps a player's UUID to the ticks elapsed in that player's breath. A key being present means
     * a breath is running. It is written by method_7836 and tickActiveBreaths.
     */
    private static final Map<UUID, Integer> ACTIVE_BREATHS = new HashMap<>();

    public DemonBreathItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // While the cooldown is active, the method returns early on both sides without touching
        // the map.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608()) {
            UUID playerId = user.method_5667();

            // Using the item again while an entry exists neither resets the counter nor sets a new
            // cooldown. The 200-tick cooldown already outlasts the 135-tick breath.
            if (!ACTIVE_BREATHS.containsKey(playerId)) {
                ACTIVE_BREATHS.put(playerId, 0);
                user.method_7357().method_7906(this, COOLDOWN_TICKS);

                world.method_43128(
                        null,
                        user.method_23317(),
                        user.method_23318(),
                        user.method_23321(),
                        class_3417.field_14970,
                        class_3419.field_15248,
                        2.5F,
                        0.65F
                );
            }
        }

        // The result's flag depends on which side runs the call, through method_8608.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Each call advances every active breath by exactly one tick. Entries are removed through the
     * iterator, so the map can shrink while it is being walked.
     */
    public static void tickActiveBreaths(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Integer>> iterator = ACTIVE_BREATHS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID playerUuid = entry.getKey();
            int ticksElapsed = entry.getValue();

            // If the UUID lookup returns null, the breath is dropped rather than kept waiting.
            class_1657 player = server.method_3760().method_14602(playerUuid);
            if (player == null) {
                iterator.remove();
                continue;
            }

            if (ticksElapsed >= DURATION_TICKS) {
                iterator.remove();
                continue;
            }

            if (!(player.method_37908() instanceof class_3218 serverWorld)) {
                iterator.remove();
                continue;
            }

            spawnDemonBreathParticles(serverWorld, player);

            // Example: an entry that stored 9 gives currentTick 10, so this call deals damage and
            // 10 is stored.
            int currentTick = ticksElapsed + 1;
            if (currentTick % DAMAGE_INTERVAL == 0) {
                damageEntitiesInCone(serverWorld, player);
            }

            entry.setValue(currentTick);
        }
    }

    /**
     * The search starts with a cube of side 14 around the origin. Its corners lie farther away
     * than RANGE, so the distance is checked again before the cone and line-of-sight tests.
     */
    private static void damageEntitiesInCone(class_3218 world, class_1657 player) {
        class_243 origin = getBreathOrigin(player);
        class_238 searchBox = new class_238(
                origin.field_1352 - RANGE, origin.field_1351 - RANGE, origin.field_1350 - RANGE,
                origin.field_1352 + RANGE, origin.field_1351 + RANGE, origin.field_1350 + RANGE
        );

        class_243 lookDirection = player.method_5828(1.0F).method_1029();

        for (class_1309 target : world.method_8390(
                class_1309.class,
                searchBox,
                entity -> entity.method_5805() && entity != player
        )) {
            // The target point is the center of the target's bounding box, not its position. This
            // point is used for both the cone test and the ray.
            class_243 targetPosition = target.method_5829().method_1005();
            class_243 directionToTarget = targetPosition.method_1020(origin);
            double distance = directionToTarget.method_1033();

            // A zero-length direction cannot be normalized, so a zero distance is skipped along
            // with anything outside the sphere.
            if (distance <= 0.0D || distance > RANGE) {
                continue;
            }

            class_243 targetDirection = directionToTarget.method_1029();
            double dot = lookDirection.method_1026(targetDirection);

            // Example: a target straight ahead gives a dot of 1.0. One 45° off the axis gives
            // about 0.707, which is below 0.793, so it is skipped.
            if (dot < CONE_DOT_THRESHOLD) {
                continue;
            }

            if (!hasLineOfSight(world, origin, targetPosition, player)) {
                continue;
            }

            // Each hit deals DAMAGE from a source built from the player, then calls
            // method_5639(2.0F) on the target.
            target.method_5643(player.method_48923().method_48802(player), DAMAGE);
            target.method_5639(2.0F);
        }
    }

    private static boolean hasLineOfSight(class_3218 world, class_243 origin, class_243 target, class_1657 player) {
        class_3965 hit = world.method_17742(
                new class_3959(
                        origin,
                        target,
                        class_3959.class_3960.field_17558,
                        class_3959.class_242.field_1348,
                        player
                )
        );

        // Sight counts as clear only when the ray from origin to target returns hit type
        // field_1333. The ray context is given the player.
        return hit.method_17783() == class_239.class_240.field_1333;
    }

    private static void spawnDemonBreathParticles(class_3218 world, class_1657 player) {
        class_243 origin = getBreathOrigin(player);
        class_243 forward = player.method_5828(1.0F).method_1029();

        // Builds a frame around the look vector: right is forward × (0,1,0). Looking straight up
        // or down makes that product nearly zero (squared length under 0.001), so the X axis is
        // used instead.
        class_243 right = forward.method_1036(new class_243(0.0D, 1.0D, 0.0D));
        if (right.method_1027() < 0.001D) {
            right = forward.method_1036(new class_243(1.0D, 0.0D, 0.0D));
        }
        right = right.method_1029();

        // up = right × forward completes the frame, so cone points can be offset sideways and
        // vertically.
        class_243 up = right.method_1036(forward).method_1029();

        // Each tick spawns 35 + 18 random cone particles, plus 4 at the origin.
        int flameCount = 35;
        int soulFlameCount = 18;

        for (int i = 0; i < flameCount; i++) {
            class_243 particlePosition = getRandomPointInsideCone(origin, forward, right, up);
            world.method_14199(
                    class_2398.field_11240,
                    particlePosition.field_1352, particlePosition.field_1351, particlePosition.field_1350,
                    1,
                    0.0D, 0.0D, 0.0D,
                    0.0D
            );
        }

        for (int i = 0; i < soulFlameCount; i++) {
            class_243 particlePosition = getRandomPointInsideCone(origin, forward, right, up);
            world.method_14199(
                    class_2398.field_22246,
                    particlePosition.field_1352, particlePosition.field_1351, particlePosition.field_1350,
                    1,
                    0.0D, 0.0D, 0.0D,
                    0.0D
            );
        }

        world.method_14199(
                class_2398.field_11240,
                origin.field_1352, origin.field_1351, origin.field_1350,
                4,
                0.08D, 0.08D, 0.08D,
                0.01D
        );
    }

    private static class_243 getRandomPointInsideCone(class_243 origin, class_243 forward, class_243 right, class_243 up) {
        // Taking the square root of a uniform value biases points toward the far, wider end.
        // Distances run from 0.15 to 7.15, so some points lie slightly beyond RANGE.
        double distance = 0.15D + Math.sqrt(Math.random()) * RANGE;
        // Example: at distance 4 the disc radius is tan(37.5°) × 4 ≈ 0.767 × 4 ≈ 3.07.
        double coneRadius = Math.tan(HALF_ANGLE_RADIANS) * distance;

        double angle = Math.random() * Math.PI * 2.0D;
        // The square root spreads points evenly over the disc's area instead of clustering them at
        // its center.
        double radius = Math.sqrt(Math.random()) * coneRadius;

        double sideOffset = Math.cos(angle) * radius;
        double verticalOffset = Math.sin(angle) * radius;

        class_243 center = origin.method_1019(forward.method_1021(distance));

        return center
                .method_1019(right.method_1021(sideOffset))
                .method_1019(up.method_1021(verticalOffset));
    }

    /**
     * The origin is method_33571's point moved 0.12 down and 0.18 along the look vector. Both the
     * damage cone and the particles start from this point.
     */
    private static class_243 getBreathOrigin(class_1657 player) {
        class_243 forward = player.method_5828(1.0F).method_1029();
        return player.method_33571()
                .method_1031(0.0D, -0.12D, 0.0D)
                .method_1019(forward.method_1021(0.18D));
    }
}
