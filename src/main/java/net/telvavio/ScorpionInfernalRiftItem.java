/*
 * Implements a Minecraft item that launches a ground rift along the user's horizontal facing. Each
 * use queues an ActiveRift in a static list, and nothing moves until tickActiveRifts is called
 * with the server; the age-based timings below assume one call per tick. On each tick a rift draws
 * its trail, erupts at fixed points, pulses damage along its grown length, and detonates once at
 * full range. All hits pass through canHit and applyHit, which share the rift's per-entity hit
 * ticks, so one rift hurts an entity at most once per five ticks of its age.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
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
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class ScorpionInfernalRiftItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 200;
    /**
     * A rift is dropped once its age exceeds this, so tickRift runs for ages 0 through 30, which
     * is 31 ticks.
     */
    private static final int RIFT_LIFETIME_TICKS = 30;
    private static final double MAX_RANGE = 18.0D;
    /**
     * The damaging length is (age + 1) * 0.75, so it reaches MAX_RANGE of 18 at age 23 and stays
     * clamped there.
     */
    private static final double RIFT_ADVANCE_PER_TICK = 0.75D;
    /**
     * Lateral hit tolerance for path pulses; half the target's width is added, so a 0.6-wide
     * target counts within 1.45 of the line.
     */
    private static final double PATH_RADIUS = 1.15D;
    private static final double WAVE_RADIUS = 1.30D;
    private static final double FINAL_RADIUS = 2.4D;
    /**
     * Each NEAR/BONUS pair gives damage NEAR + BONUS * (distance from origin / MAX_RANGE); a path
     * hit 9 blocks out deals 4 + 5.5 * 0.5 = 6.75.
     */
    private static final float PATH_DAMAGE_NEAR = 4.0F;
    private static final float PATH_DAMAGE_DISTANCE_BONUS = 5.5F;
    private static final float WAVE_DAMAGE_NEAR = 6.0F;
    private static final float WAVE_DAMAGE_DISTANCE_BONUS = 6.0F;
    private static final float FINAL_DAMAGE_NEAR = 8.0F;
    private static final float FINAL_DAMAGE_DISTANCE_BONUS = 6.0F;
    /**
     * With ages 0..30, path pulses fall on ages 0, 6, 12, 18, 24 and 30.
     */
    private static final int PATH_PULSE_INTERVAL = 6;
    /**
     * Counted in rift ages, and per rift: separate rifts keep separate hit maps and can hit the
     * same entity on the same tick.
     */
    private static final int ENTITY_DAMAGE_COOLDOWN = 5;
    private static final int FIRE_SECONDS = 8;
    private static final int SLOWNESS_TICKS = 100;

    // Rifts still travelling; advanced once per server tick by tickActiveRifts
    private static final List<ActiveRift> ACTIVE_RIFTS = new ArrayList<>();

    public ScorpionInfernalRiftItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // While method_7904 reports this item, the use returns method_22431 with the stack and
        // starts no rift or cooldown.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // The cooldown and swing run on both sides, but only the server side creates the rift.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        user.method_6104(hand);

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            createRift(serverWorld, user);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    private static void createRift(class_3218 world, class_1657 player) {
        // The look vector is flattened so the rift travels along the ground regardless of pitch.
        class_243 forward = player.method_5828(1.0F);
        forward = new class_243(forward.field_1352, 0.0D, forward.field_1350);

        // Looking straight up or down leaves almost no horizontal part, and normalizing it would
        // be unstable, so +Z is used instead.
        if (forward.method_1027() < 0.0001D) {
            forward = new class_243(0.0D, 0.0D, 1.0D);
        } else {
            forward = forward.method_1029();
        }

        class_243 origin = new class_243(player.method_23317(), player.method_23318(), player.method_23321());
        List<class_243> segments = new ArrayList<>();
        double segmentLength = 1.75D;

        // Markers every 1.75 blocks up to 18, with 0.01 slack for summing error: 1.75, 3.5, ...
        // 17.5, giving ten points.
        for (double distance = segmentLength; distance <= MAX_RANGE + 0.01D; distance += segmentLength) {
            segments.add(origin.method_1019(forward.method_1021(distance)));
        }

        // The world is kept as its id string and the caster as a UUID; both are looked up again on
        // every tick.
        ActiveRift rift = new ActiveRift(world.method_27983().method_29177().toString(), player.method_5667(), origin, forward, segments);
        ACTIVE_RIFTS.add(rift);

        spawnCasterBurst(world, origin);
        world.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350, class_3417.field_23116, class_3419.field_15248, 1.6F, 0.55F);
        world.method_43128(null, origin.field_1352, origin.field_1351, origin.field_1350, class_3417.field_15013, class_3419.field_15248, 1.3F, 0.7F);
    }

    /**
     * Each rift is ticked first and then aged, so its first tick runs at age 0 and the eruption
     * scheduled for age 0 happens one server tick after the use.
     */
    public static void tickActiveRifts(MinecraftServer server) {
        if (ACTIVE_RIFTS.isEmpty()) {
            return;
        }

        // An explicit iterator is used so finished rifts can be removed while looping without a
        // concurrent-modification failure.
        Iterator<ActiveRift> iterator = ACTIVE_RIFTS.iterator();
        while (iterator.hasNext()) {
            ActiveRift rift = iterator.next();
            class_3218 world = findWorld(server, rift.worldId);

            // A rift whose world is no longer found is discarded at once, without running its
            // remaining ticks.
            if (world == null || rift.age > RIFT_LIFETIME_TICKS) {
                iterator.remove();
                continue;
            }

            tickRift(world, rift);
            rift.age++;
        }
    }

    /**
     * Linear scan matching the id string built in createRift; returns null if no world matches.
     */
    private static class_3218 findWorld(MinecraftServer server, String worldId) {
        for (class_3218 world : server.method_3738()) {
            if (world.method_27983().method_29177().toString().equals(worldId)) {
                return world;
            }
        }

        return null;
    }

    private static void tickRift(class_3218 world, ActiveRift rift) {
        class_1657 caster = findCaster(world, rift.ownerUuid);
        // A caster who is offline or whose method_5805 is false becomes null, so later hits use
        // the world's damage source and no entity is excluded as the caster.
        if (caster != null && !caster.method_5805()) {
            caster = null;
        }

        spawnCrackTrail(world, rift);

        double activeLength = getActiveLength(rift);

        // Ages 0, 8 and 16 give waveIndex 0, 1 and 2, centres at 3.5, 7 and 10.5 blocks, and sound
        // pitches 1.0, 1.08 and 1.16.
        if (rift.age == 0 || rift.age == 8 || rift.age == 16) {
            int waveIndex = rift.age / 8;
            class_243 waveCenter = pointForWave(rift, waveIndex);
            erupt(world, waveCenter, rift.forward, caster, 1.0F + waveIndex * 0.08F, rift, WAVE_RADIUS);
        }

        // A wave and a pulse share age 0; the wave runs first and records its hits, so canHit
        // makes the pulse skip those entities (difference 0 < 5).
        if (rift.age % PATH_PULSE_INTERVAL == 0 && activeLength > 0.1D) {
            damageAlongPath(world, rift, caster, activeLength);
        }

        // Fires once at age 24, centred at the full 18-block end regardless of how far the rift
        // has grown.
        if (rift.age == RIFT_LIFETIME_TICKS - 6) {
            class_243 finalCenter = rift.origin.method_1019(rift.forward.method_1021(MAX_RANGE));
            finalDetonation(world, finalCenter, rift.forward, caster, rift);
        }
    }

    /**
     * Example: age 10 gives 11 * 0.75 = 8.25 blocks of active path.
     */
    private static double getActiveLength(ActiveRift rift) {
        return Math.min(MAX_RANGE, Math.max(0.0D, (rift.age + 1) * RIFT_ADVANCE_PER_TICK));
    }

    /**
     * Wave n sits at 3.5 * (n + 1) blocks, clamped to MAX_RANGE.
     */
    private static class_243 pointForWave(ActiveRift rift, int waveIndex) {
        double distance = Math.min(MAX_RANGE, 3.5D + waveIndex * 3.5D);
        return rift.origin.method_1019(rift.forward.method_1021(distance));
    }

    /**
     * Looks the UUID up in the server's player list, so a caster who is in another world can still
     * be returned.
     */
    private static class_1657 findCaster(class_3218 world, UUID uuid) {
        return world.method_8503().method_3760().method_14602(uuid);
    }

    /**
     * Always applies the WAVE damage pair; only the radius and pitch vary by caller, and the pitch
     * also shifts the second sound.
     */
    private static void erupt(class_3218 world, class_243 center, class_243 forward, class_1657 caster, float soundPitch, ActiveRift rift, double radius) {
        damageArea(world, center, radius, caster, rift, WAVE_DAMAGE_NEAR, WAVE_DAMAGE_DISTANCE_BONUS);
        spawnEruptionParticles(world, center, forward);

        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_14970, class_3419.field_15248, 1.25F, soundPitch);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_14576, class_3419.field_15248, 0.9F, 0.65F + soundPitch * 0.1F);
    }

    private static void finalDetonation(class_3218 world, class_243 center, class_243 forward, class_1657 caster, ActiveRift rift) {
        // Uses FINAL_RADIUS 2.4 and the FINAL pair, so a target 18 blocks out takes 8 + 6 * 1 = 14
        // before any game-side reductions.
        damageArea(world, center, FINAL_RADIUS, caster, rift, FINAL_DAMAGE_NEAR, FINAL_DAMAGE_DISTANCE_BONUS);

        world.method_14199(
                class_2398.field_11236,
                center.field_1352,
                center.field_1351 + 0.6D,
                center.field_1350,
                2,
                0.15D,
                0.15D,
                0.15D,
                0.0D
        );

        world.method_14199(
                class_2398.field_11240,
                center.field_1352,
                center.field_1351 + 0.8D,
                center.field_1350,
                140,
                1.80D,
                1.25D,
                1.80D,
                0.080D
        );

        world.method_14199(
                class_2398.field_22246,
                center.field_1352,
                center.field_1351 + 0.7D,
                center.field_1350,
                80,
                1.25D,
                1.50D,
                1.25D,
                0.055D
        );

        world.method_14199(
                class_2398.field_11239,
                center.field_1352,
                center.field_1351 + 0.5D,
                center.field_1350,
                40,
                1.10D,
                0.70D,
                1.10D,
                0.000D
        );

        world.method_14199(
                class_2398.field_11251,
                center.field_1352,
                center.field_1351 + 1.0D,
                center.field_1350,
                65,
                1.50D,
                1.00D,
                1.50D,
                0.035D
        );

        // Four bursts 90 degrees apart, each with its direction put into the spread arguments at
        // 0.15 scale.
        for (int i = 0; i < 4; i++) {
            double angle = Math.PI * 2.0D * i / 4.0D;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);

            world.method_14199(
                    class_2398.field_11240,
                    center.field_1352,
                    center.field_1351 + 0.25D,
                    center.field_1350,
                    20,
                    dx * 0.15D,
                    0.10D,
                    dz * 0.15D,
                    0.080D
            );
        }

        world.method_60511(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_15152, class_3419.field_15248, 2.0F, 0.62F);
        world.method_43128(null, center.field_1352, center.field_1351, center.field_1350, class_3417.field_14588, class_3419.field_15248, 1.4F, 0.55F);
    }

    private static void damageAlongPath(class_3218 world, ActiveRift rift, class_1657 caster, double activeLength) {
        // Only the grown part of the path, from the origin to activeLength, is tested.
        class_243 end = rift.origin.method_1019(rift.forward.method_1021(activeLength));
        // The box spans the whole segment plus PATH_RADIUS and a one-block margin horizontally,
        // and from 1 below to 2.4 above; the exact tests follow.
        class_238 searchBox = new class_238(
                Math.min(rift.origin.field_1352, end.field_1352) - PATH_RADIUS - 1.0D,
                Math.min(rift.origin.field_1351, end.field_1351) - 1.0D,
                Math.min(rift.origin.field_1350, end.field_1350) - PATH_RADIUS - 1.0D,
                Math.max(rift.origin.field_1352, end.field_1352) + PATH_RADIUS + 1.0D,
                Math.max(rift.origin.field_1351, end.field_1351) + 2.4D,
                Math.max(rift.origin.field_1350, end.field_1350) + PATH_RADIUS + 1.0D
        );

        // The caster is excluded by identity; when caster is null, every living entity that
        // method_7325 does not reject is a candidate.
        List<class_1309> targets = world.method_8390(class_1309.class, searchBox, entity ->
                entity.method_5805()
                        && entity != caster
                        && !entity.method_7325()
        );

        for (class_1309 target : targets) {
            // A negative result is the sentinel for lying beyond either end of the active segment.
            double pathDistance = distanceAlongPath(rift.origin, rift.forward, target, activeLength);
            if (pathDistance < 0.0D) {
                continue;
            }

            double effectiveRadius = PATH_RADIUS + target.method_17681() * 0.5D;
            double perpendicularDistance = perpendicularDistanceToPath(rift.origin, rift.forward, target);
            if (perpendicularDistance > effectiveRadius || !canHit(rift, target)) {
                continue;
            }

            // Damage scales with straight-line horizontal distance from the origin, not with the
            // projected distance along the path.
            double distanceFromOrigin = horizontalDistance(rift.origin, target.method_19538());
            float damage = scaleDamage(PATH_DAMAGE_NEAR, PATH_DAMAGE_DISTANCE_BONUS, distanceFromOrigin);
            // The impact point is the clamped projection on the path, so knockback pushes the
            // target sideways away from the line.
            class_243 impactPoint = rift.origin.method_1019(rift.forward.method_1021(pathDistance));
            applyHit(world, target, caster, damage, rift, distanceFromOrigin, impactPoint);
        }
    }

    private static void damageArea(class_3218 world, class_243 center, double radius, class_1657 caster, ActiveRift rift, float nearDamage, float distanceBonus) {
        // The square box is narrowed below to a circle; the vertical band of 1 below to 2.4 above
        // is enforced only by the box.
        class_238 box = new class_238(
                center.field_1352 - radius,
                center.field_1351 - 1.0D,
                center.field_1350 - radius,
                center.field_1352 + radius,
                center.field_1351 + 2.4D,
                center.field_1350 + radius
        );

        List<class_1309> targets = world.method_8390(class_1309.class, box, entity ->
                entity.method_5805()
                        && entity != caster
                        && !entity.method_7325()
        );

        for (class_1309 target : targets) {
            double dx = target.method_23317() - center.field_1352;
            double dz = target.method_23321() - center.field_1350;
            double horizontalDistance = Math.sqrt(dx * dx + dz * dz);
            // Allows 0.35 of the target's width beyond the radius; a 0.6-wide target at 1.4 blocks
            // from a wave centre is still hit (1.3 + 0.21).
            if (horizontalDistance > radius + target.method_17681() * 0.35D || !canHit(rift, target)) {
                continue;
            }

            double distanceFromOrigin = horizontalDistance(rift.origin, target.method_19538());
            float scaledDamage = scaleDamage(nearDamage, distanceBonus, distanceFromOrigin);
            applyHit(world, target, caster, scaledDamage, rift, distanceFromOrigin, center);
        }
    }

    /**
     * The age is shared by waves, pulses and the detonation of one rift: an entity hit by the wave
     * at age 8 is skipped by the pulse at 12 (4 < 5) but not at 18.
     */
    private static boolean canHit(ActiveRift rift, class_1309 target) {
        Integer lastHit = rift.lastDamageTick.get(target.method_5667());
        return lastHit == null || rift.age - lastHit >= ENTITY_DAMAGE_COOLDOWN;
    }

    /**
     * The damage source is attributed to the caster through method_48802 when one is alive and
     * online, otherwise the world's method_48794 source is used.
     */
    private static void applyHit(class_3218 world, class_1309 target, class_1657 caster, float damage, ActiveRift rift, double distanceFromOrigin, class_243 impactPoint) {
        if (caster != null) {
            target.method_5643(caster.method_48923().method_48802(caster), damage);
        } else {
            target.method_5643(world.method_48963().method_48794(), damage);
        }

        // The hit tick is recorded whatever method_5643 returned, so a target that blocked or
        // resisted the damage still gets the cooldown.
        rift.lastDamageTick.put(target.method_5667(), rift.age);
        target.method_5639(FIRE_SECONDS);
        target.method_6092(new class_1293(class_1294.field_5909, SLOWNESS_TICKS, 0, false, true));

        // Knockback is horizontal away from the impact point with a small 0.18 upward part, later
        // normalized to length 0.30.
        double dx = target.method_23317() - impactPoint.field_1352;
        double dz = target.method_23321() - impactPoint.field_1350;
        class_243 away = new class_243(dx, 0.18D, dz);

        // A target standing on the impact point has no direction to push along, so it is pushed
        // back towards the caster's side instead.
        if (dx * dx + dz * dz < 0.0001D) {
            away = rift.forward.method_1021(-1.0D).method_1031(0.0D, 0.18D, 0.0D);
        }

        away = away.method_1029().method_1021(0.30D);
        target.method_5762(away.field_1352, away.field_1351, away.field_1350);
        target.field_6037 = true;

        double normalizedDistance = normalizeDistance(distanceFromOrigin);
        // Grows from 8 particles at the origin to 16 at full range; a target 9 blocks out gets 8 +
        // 4 = 12.
        int particleCount = 8 + (int) Math.round(normalizedDistance * 8.0D);

        world.method_14199(
                class_2398.field_11205,
                target.method_23317(),
                target.method_23323(0.5D),
                target.method_23321(),
                particleCount,
                0.18D,
                0.25D,
                0.18D,
                0.12D
        );

        world.method_14199(
                class_2398.field_11240,
                target.method_23317(),
                target.method_23323(0.45D),
                target.method_23321(),
                4 + (int) Math.round(normalizedDistance * 8.0D),
                0.15D,
                0.12D,
                0.15D,
                0.035D
        );
    }

    /**
     * Projects the target's horizontal offset onto the unit forward vector, allowing half the
     * target's width beyond either end.
     */
    private static double distanceAlongPath(class_243 origin, class_243 forward, class_1309 target, double activeLength) {
        double dx = target.method_23317() - origin.field_1352;
        double dz = target.method_23321() - origin.field_1350;
        double projected = dx * forward.field_1352 + dz * forward.field_1350;

        // Example: activeLength 6 and width 0.6 accept projections from -0.3 to 6.3; 7.0 returns
        // -1.
        if (projected < -target.method_17681() * 0.5D || projected > activeLength + target.method_17681() * 0.5D) {
            return -1.0D;
        }

        // An accepted projection is clamped into [0, activeLength] so the impact point lies on the
        // drawn path.
        return Math.max(0.0D, Math.min(activeLength, projected));
    }

    /**
     * Distance from the infinite line through the origin; the segment ends are enforced separately
     * by distanceAlongPath.
     */
    private static double perpendicularDistanceToPath(class_243 origin, class_243 forward, class_1309 target) {
        double dx = target.method_23317() - origin.field_1352;
        double dz = target.method_23321() - origin.field_1350;
        double projected = dx * forward.field_1352 + dz * forward.field_1350;
        double closestX = origin.field_1352 + forward.field_1352 * projected;
        double closestZ = origin.field_1350 + forward.field_1350 * projected;
        double offsetX = target.method_23317() - closestX;
        double offsetZ = target.method_23321() - closestZ;
        return Math.sqrt(offsetX * offsetX + offsetZ * offsetZ);
    }

    private static float scaleDamage(float nearDamage, float distanceBonus, double distanceFromOrigin) {
        double normalized = normalizeDistance(distanceFromOrigin);
        return nearDamage + distanceBonus * (float) normalized;
    }

    private static double normalizeDistance(double distanceFromOrigin) {
        // Clamped to [0, 1], so targets beyond 18 blocks, which the square detonation box can
        // reach, get no more than the full bonus.
        return Math.max(0.0D, Math.min(1.0D, distanceFromOrigin / MAX_RANGE));
    }

    private static double horizontalDistance(class_243 first, class_243 second) {
        double dx = first.field_1352 - second.field_1352;
        double dz = first.field_1350 - second.field_1350;
        return Math.sqrt(dx * dx + dz * dz);
    }

    private static void spawnCasterBurst(class_3218 world, class_243 center) {
        // Three rings of radius 0.45, 0.9 and 1.35 carrying 30, 40 and 50 evenly spaced particles.
        for (int ring = 0; ring < 3; ring++) {
            double radius = 0.45D + ring * 0.45D;
            int count = 30 + ring * 10;

            for (int i = 0; i < count; i++) {
                double angle = Math.PI * 2.0D * i / count;
                double x = center.field_1352 + Math.cos(angle) * radius;
                double z = center.field_1350 + Math.sin(angle) * radius;
                world.method_14199(class_2398.field_11240, x, center.field_1351 + 0.05D, z, 1, 0.0D, 0.05D, 0.0D, 0.015D);
            }
        }

        world.method_14199(
                class_2398.field_22246,
                center.field_1352,
                center.field_1351 + 0.35D,
                center.field_1350,
                45,
                0.60D,
                0.65D,
                0.60D,
                0.035D
        );
    }

    private static void spawnCrackTrail(class_3218 world, ActiveRift rift) {
        // Every tick re-emits a particle at all ten markers, including those the damaging length
        // has not reached yet.
        for (int i = 0; i < rift.segments.size(); i++) {
            class_243 point = rift.segments.get(i);
            // Particle speed rises linearly from 0.035 at the first marker to 0.06 at the last;
            // Math.max(1, ...) avoids dividing by zero for a single marker.
            double intensity = 0.035D + ((double) i / Math.max(1, rift.segments.size() - 1)) * 0.025D;

            world.method_14199(
                    class_2398.field_11251,
                    point.field_1352,
                    point.field_1351 + 0.04D,
                    point.field_1350,
                    1,
                    0.10D,
                    0.04D,
                    0.10D,
                    0.0D
            );

            // With ten markers, the first nine use field_22246 and only the last uses field_11240.
            if (i < 9) {
                world.method_14199(
                        class_2398.field_22246,
                        point.field_1352,
                        point.field_1351 + 0.05D,
                        point.field_1350,
                        1,
                        0.12D,
                        0.05D,
                        0.12D,
                        intensity
                );
            } else {
                world.method_14199(
                        class_2398.field_11240,
                        point.field_1352,
                        point.field_1351 + 0.04D,
                        point.field_1350,
                        1,
                        0.13D,
                        0.04D,
                        0.13D,
                        intensity
                );
            }
        }

        // The crest sits 1.0 block ahead of the damaging length ((age + 1) * 0.75) until both
        // clamp at 18.
        double crestDistance = Math.min(MAX_RANGE, 1.75D + rift.age * RIFT_ADVANCE_PER_TICK);
        class_243 crest = rift.origin.method_1019(rift.forward.method_1021(crestDistance));

        world.method_14199(
                class_2398.field_11240,
                crest.field_1352,
                crest.field_1351 + 0.15D,
                crest.field_1350,
                18,
                0.35D,
                0.30D,
                0.35D,
                0.050D
        );
    }

    private static void spawnEruptionParticles(class_3218 world, class_243 center, class_243 forward) {

    world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351 + 0.45D, center.field_1350, 1, 0.05D, 0.05D, 0.05D, 0.0D);

    world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.35D, center.field_1350, 55, 0.75D, 0.70D, 0.75D, 0.055D);

    world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351 + 0.35D, center.field_1350, 25, 0.55D, 0.65D, 0.55D, 0.040D);

    world.method_14199(class_2398.field_11239, center.field_1352, center.field_1351 + 0.20D, center.field_1350, 12, 0.45D, 0.30D, 0.45D, 0.000D);

    // The spread of this burst is widened along the rift's direction.
    world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.25D, center.field_1350, 16, 0.18D + forward.field_1352 * 0.12D, 0.10D, 0.18D + forward.field_1350 * 0.12D, 0.065D);

    world.method_14199(class_2398.field_11251, center.field_1352, center.field_1351 + 0.70D, center.field_1350, 20, 0.50D, 0.55D, 0.50D, 0.035D);
}

    /**
     * Mutable per-rift state; age is changed only by tickActiveRifts, and hit-map entries last
     * until the rift is removed from the list.
     */
    private static final class ActiveRift {
        private final String worldId;
        private final UUID ownerUuid;
        private final class_243 origin;
        private final class_243 forward;
        private final List<class_243> segments;
        private final Map<UUID, Integer> lastDamageTick;
        private int age;

        private ActiveRift(String worldId, UUID ownerUuid, class_243 origin, class_243 forward, List<class_243> segments) {
            this.worldId = worldId;
            this.ownerUuid = ownerUuid;
            this.origin = origin;
            this.forward = forward;
            this.segments = segments;
            this.lastDamageTick = new HashMap<>();
            this.age = 0;
        }
    }
}
