/*
 * Gives a single-stack item whose use sets an 800-tick cooldown and, on the server, starts a timed
 * ritual. Eight points are placed in a ring about 12 blocks around the caster and fire one after
 * another, then a growing ring wave hits each living entity within 12.5 blocks once. startRitual
 * stores an ActiveRitual in a shared static list, and tickActiveRituals must be called again and
 * again to move every stored ritual forward one step. A ritual is dropped when its world is gone
 * or its wave is over. The caster is looked up by UUID on every step, so the ritual keeps running
 * when the caster is absent.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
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
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class ScorpionHellChainRitualItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 800;
    private static final int RITUAL_POINT_COUNT = 8;
    private static final double RITUAL_RADIUS = 12.0D;
    /**
     * With 8 points every 8 ticks, points fire at ages 8, 16, … 64. The wave starts at age 73
     * (past 64 + 8), and the ritual ends at age 91.
     */
    private static final int POINT_INTERVAL_TICKS = 8;
    private static final int FINAL_DELAY_TICKS = 8;
    private static final int FINAL_WAVE_TICKS = 18;
    private static final double POINT_IMPACT_RADIUS = 3.25D;
    private static final double FINAL_WAVE_RADIUS = 12.5D;
    private static final float POINT_DAMAGE = 6.5F;
    private static final float FINAL_DAMAGE = 20.0F;
    private static final int FINAL_FIRE_SECONDS = 6;
    private static final int FINAL_SLOWNESS_TICKS = 130;
    /**
     * Holds every ritual in progress, across all worlds and casters. startRitual adds to it, and
     * tickActiveRituals removes finished entries.
     */
    private static final List<ActiveRitual> ACTIVE_RITUALS = new ArrayList<>();

    public ScorpionHellChainRitualItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }
        // The cooldown and the swing happen on both sides before the server check, so the cooldown
        // applies even when no ritual starts.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        user.method_6104(hand);

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            startRitual(serverWorld, user);
        }

        // Success on both sides; the flag asks for a hand swing only on the client.
        return class_1271.method_29237(stack, world.method_8608());
    }

    private static void startRitual(class_3218 world, class_1657 caster) {
        class_243 center = caster.method_19538();
        ActiveRitual ritual = new ActiveRitual(world.method_27983(), caster.method_5667(), center);
        // A random start angle turns the whole ring.
        double rotationOffset = world.field_9229.method_43058() * Math.PI * 2.0D;

        for (int i = 0; i < RITUAL_POINT_COUNT; i++) {
            // Points sit 45 degrees apart. The radius varies by up to ±0.6, so each point lies
            // 11.4 to 12.6 blocks from the caster, 0.05 above the caster's feet.
            double angle = rotationOffset + (Math.PI * 2.0D * i / RITUAL_POINT_COUNT);
            double radius = RITUAL_RADIUS + (world.field_9229.method_43058() - 0.5D) * 1.2D;
            ritual.points.add(new RitualPoint(center.method_1031(Math.cos(angle) * radius, 0.05D, Math.sin(angle) * radius)));
        }

        // After this, the ritual moves forward only through tickActiveRituals.
        ACTIVE_RITUALS.add(ritual);
        spawnActivationSymbol(world, center);
        spawnPointMarkers(world, ritual);
        playSound(world, center, class_3417.field_23116, 1.8F, 0.48F);
        playSound(world, center, class_3417.field_15163, 1.0F, 0.72F);
    }

    public static void tickActiveRituals(MinecraftServer server) {
        Iterator<ActiveRitual> iterator = ACTIVE_RITUALS.iterator();
        while (iterator.hasNext()) {
            ActiveRitual ritual = iterator.next();
            // The world is looked up by key, and a ritual whose world is no longer there is
            // dropped.
            class_3218 world = server.method_3847(ritual.worldKey);
            if (world == null) {
                iterator.remove();
                continue;
            }
            // Null when the caster is not in this world. Damage then has no caster behind it, and
            // the caster is not excluded.
            class_1657 caster = world.method_18470(ritual.casterUuid);
            // Removing through the iterator lets finished rituals leave the list while it is being
            // walked without a ConcurrentModificationException.
            if (!ritual.tick(world, caster)) {
                iterator.remove();
            }
        }
    }

    private static void spawnActivationSymbol(class_3218 world, class_243 center) {
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.1D, center.field_1350, 120, 2.0D, 0.1D, 2.0D, 0.05D);
        world.method_14199(class_2398.field_11239, center.field_1352, center.field_1351 + 0.1D, center.field_1350, 25, 1.5D, 0.2D, 1.5D, 0.0D);
    }

    private static void spawnPointMarkers(class_3218 world, ActiveRitual ritual) {
        for (RitualPoint point : ritual.points) {
            world.method_14199(class_2398.field_22246, point.pos.field_1352, point.pos.field_1351 + 0.2D, point.pos.field_1350,
                    15, 0.3D, 0.5D, 0.3D, 0.02D);
        }
    }

    private static void playSound(class_3218 world, class_243 pos, class_3414 sound, float volume, float pitch) {
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, sound, class_3419.field_15248, volume, pitch);
    }

    private static class ActiveRitual {
        private final class_5321<class_1937> worldKey;
        /**
         * Kept as a UUID, not a player reference, so the caster is found again on each step.
         */
        private final UUID casterUuid;
        private final class_243 center;
        private final List<RitualPoint> points = new ArrayList<>();
        /**
         * Counts calls to tick. It is raised before any check, so the first step sees 1.
         */
        private int age = 0;
        /**
         * Points below this index have fired, and only these draw chains to the centre.
         */
        private int nextPointIndex = 0;
        /**
         * Runs from 1 to 18 while the wave is active.
         */
        private int waveAge = 0;
        /**
         * UUIDs already hit by the wave. Each entity takes wave damage once, though the growing
         * box overlaps it again on later steps.
         */
        private final Set<UUID> hitByWave = new HashSet<>();

        private ActiveRitual(class_5321<class_1937> worldKey, UUID casterUuid, class_243 center) {
            this.worldKey = worldKey;
            this.casterUuid = casterUuid;
            this.center = center;
        }

        private boolean tick(class_3218 world, class_1657 caster) {
            age++;

            // Draw chains from every activated point to the center
            for (int i = 0; i < nextPointIndex; i++) {
                RitualPoint pt = points.get(i);
                // Each fired point gets a 40% chance per step to redraw its chain, which thins the
                // particles.
                if (world.field_9229.method_43057() < 0.4f) {
                    spawnChainParticles(world, pt.pos, center);
                }
            }

            // Example: at age 24, 24 % 8 == 0, so the point at index 2 fires.
            if (age % POINT_INTERVAL_TICKS == 0 && nextPointIndex < RITUAL_POINT_COUNT) {
                RitualPoint pt = points.get(nextPointIndex);
                activatePoint(world, caster, pt);
                nextPointIndex++;
            }

            // The threshold is 72, so only ages 73 and later run the wave.
            if (age > RITUAL_POINT_COUNT * POINT_INTERVAL_TICKS + FINAL_DELAY_TICKS) {
                waveAge++;
                // On the 19th wave step tick returns false and the ritual is removed;
                // tickFinalWave ran for waveAge 1 through 18.
                if (waveAge > FINAL_WAVE_TICKS) {
                    return false;
                }
                tickFinalWave(world, caster);
            }

            return true;
        }

        private void activatePoint(class_3218 world, class_1657 caster, RitualPoint pt) {
            spawnChainParticles(world, pt.pos, center);

            // Massive burst at the point
            world.method_14199(class_2398.field_11240, pt.pos.field_1352, pt.pos.field_1351 + 0.5D, pt.pos.field_1350, 40, 0.5D, 0.5D, 0.5D, 0.08D);
            world.method_14199(class_2398.field_11251, pt.pos.field_1352, pt.pos.field_1351 + 0.5D, pt.pos.field_1350, 20, 0.4D, 0.4D, 0.4D, 0.02D);
            playSound(world, pt.pos, class_3417.field_14970, 1.2F, 0.8F);

            // The hit box is 6.5 blocks wide around the point and reaches from 1.5 below it to 2.5
            // above.
            class_238 box = new class_238(pt.pos.field_1352 - POINT_IMPACT_RADIUS, pt.pos.field_1351 - 1.5D, pt.pos.field_1350 - POINT_IMPACT_RADIUS,
                    pt.pos.field_1352 + POINT_IMPACT_RADIUS, pt.pos.field_1351 + 2.5D, pt.pos.field_1350 + POINT_IMPACT_RADIUS);
            // Each living, alive entity in the box, except the caster when known, takes damage and
            // fire once per point. An entity near two neighbouring points can be hit twice.
            List<class_1309> targets = world.method_8390(class_1309.class, box,
                    entity -> entity.method_5805() && (caster == null || entity != caster));

            for (class_1309 target : targets) {
                if (caster != null) {
                    // When the caster is present, the damage counts as the caster's player attack.
                    target.method_5643(world.method_48963().method_48802(caster), POINT_DAMAGE);
                } else {
                    target.method_5643(world.method_48963().method_48831(), POINT_DAMAGE);
                }
                target.method_5639(3.0F);
            }
        }

        private void spawnChainParticles(class_3218 world, class_243 start, class_243 end) {
            // Gives 16 positions along the line, from start (t = 0) to end (t = 1).
            int steps = 15;
            for (int i = 0; i <= steps; i++) {
                double t = (double) i / steps;
                double x = start.field_1352 + (end.field_1352 - start.field_1352) * t;
                // The sine lift is 0 at both ends and peaks at 0.5 in the middle (t = 0.5).
                double y = start.field_1351 + (end.field_1351 - start.field_1351) * t + Math.sin(t * Math.PI) * 0.5D; // Arc up
                double z = start.field_1350 + (end.field_1350 - start.field_1350) * t;

                world.method_14199(class_2398.field_11240, x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.005D);
                // A second particle appears at i = 0, 3, 6, 9, 12 and 15.
                if (i % 3 == 0) {
                    world.method_14199(class_2398.field_11251, x, y, z, 1, 0.02D, 0.02D, 0.02D, 0.005D);
                }
            }
        }

        private void tickFinalWave(class_3218 world, class_1657 caster) {
            // Example: at waveAge 9, progress is 0.5 and the radius is 6.25, which gives 75 ring
            // particles.
            double progress = waveAge / (double) FINAL_WAVE_TICKS;
            double currentRadius = FINAL_WAVE_RADIUS * progress;

            // About 12 particles per block of radius, cut down to a whole number. The first step,
            // radius ≈ 0.694, gives 8.
            int particleCount = (int) (currentRadius * 12);
            for (int i = 0; i < particleCount; i++) {
                double angle = 2 * Math.PI * i / particleCount;
                double px = center.field_1352 + Math.cos(angle) * currentRadius;
                double pz = center.field_1350 + Math.sin(angle) * currentRadius;
                world.method_14199(class_2398.field_11240, px, center.field_1351 + 0.3D, pz, 1, 0.1D, 0.2D, 0.1D, 0.03D);
                world.method_14199(class_2398.field_11239, px, center.field_1351 + 0.3D, pz, 1, 0.05D, 0.1D, 0.05D, 0.0D);
            }

            // The sound plays on every wave step.
            playSound(world, center, class_3417.field_15152.comp_349(), 1.5F, 0.7F);

            // The box is a rough square first pass; the distance check below trims it to a sphere
            // of the current radius.
            class_238 waveBox = new class_238(center.field_1352 - currentRadius, center.field_1351 - 2.0D, center.field_1350 - currentRadius,
                    center.field_1352 + currentRadius, center.field_1351 + 3.0D, center.field_1350 + currentRadius);
            List<class_1309> targets = world.method_8390(class_1309.class, waveBox,
                    entity -> entity.method_5805() && (caster == null || entity != caster));

            for (class_1309 target : targets) {
                if (!hitByWave.contains(target.method_5667())) {
                    // The distance runs from the target's position to the centre in three
                    // dimensions, so height difference counts too.
                    double distSq = target.method_5707(center);
                    if (distSq <= currentRadius * currentRadius) {
                        hitByWave.add(target.method_5667());
                        if (caster != null) {
                            target.method_5643(world.method_48963().method_48802(caster), FINAL_DAMAGE);
                        } else {
                            target.method_5643(world.method_48963().method_48831(), FINAL_DAMAGE);
                        }
                        target.method_5639(FINAL_FIRE_SECONDS);
                        // Amplifier 1 (level 2) lasting 130 ticks, not ambient, with particles
                        // shown.
                        target.method_6092(new class_1293(class_1294.field_5909, FINAL_SLOWNESS_TICKS, 1, false, true));
                    }
                }
            }
        }
    }

    /**
     * One fixed position in the ritual ring, set when the ritual starts.
     */
    private static class RitualPoint {
        private final class_243 pos;

        private RitualPoint(class_243 pos) {
            this.pos = pos;
        }
    }
}
