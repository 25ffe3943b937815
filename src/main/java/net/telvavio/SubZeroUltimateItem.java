/*
 * Runs a timed area attack from an item: on a server-side use it launches the user upward, hits
 * nearby living entities once, starts a cooldown and registers a storm instance in a static list.
 * Each call to tickUltimates advances every registered instance by one tick. An instance
 * periodically refreshes an effect on entities in range and spawns particles. Every
 * STRIKE_INTERVAL ticks it drops a 9-by-9 sheet of falling ice over a chosen target and queues a
 * PendingStrike, which deals the damage once its impact tick is reached. An instance is dropped
 * once the storm has ended and no strike is left queued.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2902;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class SubZeroUltimateItem extends class_1792 {
    /**
     * Timings count ticks, one per tickUltimates call: 20*80 = 1600 cooldown ticks and 20*17+10 =
     * 350 storm ticks.
     */
    private static final int COOLDOWN_TICKS = 20 * 80;
    private static final int DURATION_TICKS = 20 * 17 + 10;
    private static final int STRIKE_INTERVAL = 20;
    /**
     * An ice sheet queued at age a deals its damage at age a+15, whatever the ice itself has done
     * by then.
     */
    private static final int FALL_DELAY_TICKS = 15;
    private static final double STORM_RADIUS = 20.0D;
    private static final int PLATFORM_SIZE = 9;
    /**
     * 9/2 = 4, so platform offsets run from -4 to 4 inclusive, a 9-wide square centred on the
     * target block.
     */
    private static final int PLATFORM_HALF = PLATFORM_SIZE / 2;
    private static final float STRIKE_DAMAGE = 25.0F;
    private static final int STRIKE_FREEZE_TICKS = 140;
    private static final double LAUNCH_Y = 1.25D;

    /**
     * Shared by all worlds and users; entries are added on item use and removed only by
     * tickUltimates, when an instance's tick returns false.
     */
    private static final List<UltimateInstance> ACTIVE_ULTIMATES = new ArrayList<>();

    public SubZeroUltimateItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Returns early with no effect while the manager that receives COOLDOWN_TICKS below still
        // blocks this item.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // Every effect happens only in the server world; a client-side call just returns the
        // stack.
        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            // The storm centre is fixed at the user's position at activation and does not follow
            // them afterwards.
            class_243 center = user.method_19538();
            class_243 velocity = user.method_18798();
            // Keeps the horizontal velocity components and replaces the vertical one with
            // LAUNCH_Y.
            user.method_18800(velocity.field_1352, LAUNCH_Y, velocity.field_1350);
            user.field_6037 = true;
            user.field_6017 = 0.0F;
            user.method_6092(new class_1293(class_1294.field_5906, 160, 0, false, false));

            applyInitialBurst(serverWorld, user);
            // The burst lands before the instance is registered, so the instance's first tick
            // comes on the next tickUltimates call.
            ACTIVE_ULTIMATES.add(new UltimateInstance(serverWorld, user, center));

            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            user.method_6104(hand);

            serverWorld.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15081, class_3419.field_15248, 2.0F, 0.55F);
            serverWorld.method_60511(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15152, class_3419.field_15248, 1.4F, 1.15F);
            serverWorld.method_14199(class_2398.field_28013,
                    user.method_23317(), user.method_23318() + 0.8D, user.method_23321(),
                    180, 1.5D, 1.0D, 1.5D, 0.08D);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Removal through the iterator lets finished instances be dropped mid-loop without a
     * ConcurrentModificationException.
     */
    public static void tickUltimates(MinecraftServer server) {
        Iterator<UltimateInstance> iterator = ACTIVE_ULTIMATES.iterator();
        while (iterator.hasNext()) {
            UltimateInstance ultimate = iterator.next();
            if (!ultimate.tick()) {
                iterator.remove();
            }
        }
    }

    private static void applyInitialBurst(class_3218 world, class_1657 player) {
        class_243 center = player.method_19538();
        class_238 blastBox = new class_238(center.field_1352 - 6.0D, center.field_1351 - 6.0D, center.field_1350 - 6.0D,
                center.field_1352 + 6.0D, center.field_1351 + 6.0D, center.field_1350 + 6.0D);
        // The half-width-6 cube is trimmed by the squared-distance test (36 = 6*6) to a sphere of
        // radius 6; the user is excluded.
        for (class_1309 entity : world.method_8390(class_1309.class, blastBox,
                living -> living != player && living.method_5805() && living.method_5707(center) <= 36.0D)) {
            entity.method_5643(world.method_48963().method_48836(), 8.0F);
            entity.method_32317(120);
            entity.method_6092(new class_1293(class_1294.field_5909, 100, 2));
        }
        world.method_14199(class_2398.field_28013, center.field_1352, center.field_1351 + 0.6D, center.field_1350, 100, 2.5D, 0.8D, 2.5D, 0.05D);
        world.method_14199(class_2398.field_11204, center.field_1352, center.field_1351 + 0.5D, center.field_1350, 35, 1.2D, 0.4D, 1.2D, 0.03D);
    }

    private static final class UltimateInstance {
        private final class_3218 world;
        private final class_1657 owner;
        private final class_243 center;
        private final List<PendingStrike> pendingStrikes = new ArrayList<>();
        private int age;

        private UltimateInstance(class_3218 world, class_1657 owner, class_243 center) {
            this.world = world;
            this.owner = owner;
            this.center = center;
        }

        private boolean tick() {
            // Ends the instance at once when the owner is removed or not alive; strikes still
            // queued are then discarded, not landed.
            if (owner.method_31481() || !owner.method_5805()) {
                return false;
            }

            age++;

            // Runs every 10 ticks, so the 40-tick effect applied there is renewed before it runs
            // out for entities that stay in range.
            if (age % 10 == 0) {
                applyStormEffects();
                spawnStormParticles();
            }

            // Age starts at 1, so strikes spawn at ages 20, 40, ..., 340, which makes 17 strikes;
            // 360 exceeds DURATION_TICKS.
            if (age % STRIKE_INTERVAL == 0 && age <= DURATION_TICKS) {
                spawnStrike();
            }

            // Example: the last strike, queued at 340, lands at 355, so tick keeps returning true
            // for ages 350 to 354 and returns false at 355.
            tickPendingStrikes();
            // Keep running until the storm ends and every queued strike has landed.
            return age < DURATION_TICKS || !pendingStrikes.isEmpty();
        }

        private void applyStormEffects() {
            // Horizontally the box spans STORM_RADIUS, vertically it reaches 16 below and 24 above
            // the centre; the predicate keeps only entities within STORM_RADIUS in straight-line
            // distance.
            class_238 searchBox = new class_238(center.field_1352 - STORM_RADIUS, center.field_1351 - 16.0D, center.field_1350 - STORM_RADIUS,
                    center.field_1352 + STORM_RADIUS, center.field_1351 + 24.0D, center.field_1350 + STORM_RADIUS);
            for (class_1309 entity : world.method_8390(class_1309.class, searchBox,
                    living -> living != owner && living.method_5805() && living.method_5707(center) <= STORM_RADIUS * STORM_RADIUS)) {
                entity.method_6092(new class_1293(class_1294.field_5909, 40, 1, false, true));
            }
        }

        private void spawnStormParticles() {
            for (int i = 0; i < 30; i++) {
                double angle = world.field_9229.method_43058() * Math.PI * 2.0D;
                // The square root of the uniform sample spreads points evenly over the disc's area
                // instead of bunching them at the centre; heights fall 2 to 12 above it.
                double radius = Math.sqrt(world.field_9229.method_43058()) * STORM_RADIUS;
                double x = center.field_1352 + Math.cos(angle) * radius;
                double z = center.field_1350 + Math.sin(angle) * radius;
                double y = center.field_1351 + 2.0D + world.field_9229.method_43058() * 10.0D;
                world.method_14199(class_2398.field_28013, x, y, z, 1, 0.15D, 0.35D, 0.15D, 0.03D);
            }
        }

        private void spawnStrike() {
            class_243 target = findStrikeTarget();
            int x = (int) Math.floor(target.field_1352);
            int targetY = (int) Math.floor(target.field_1351);
            int z = (int) Math.floor(target.field_1350);
            // The ice layer sits 8 blocks above the target, capped at two below the bound returned
            // by world.method_31600.
            int spawnY = Math.min(world.method_31600() - 2, targetY + 8);

            world.method_14199(class_2398.field_28013, x + 0.5D, targetY + 0.5D, z + 0.5D,
                    90, 3.5D, 0.8D, 3.5D, 0.08D);
            world.method_43128(null, x + 0.5D, targetY + 0.5D, z + 0.5D,
                    class_3417.field_14843, class_3419.field_15248, 1.6F, 0.65F);

            // Example: for target block x=10, z=-3 the sheet covers x 6..14 and z -7..1 at height
            // spawnY.
            for (int dx = -PLATFORM_HALF; dx <= PLATFORM_HALF; dx++) {
                for (int dz = -PLATFORM_HALF; dz <= PLATFORM_HALF; dz++) {
                    class_2338 pos = new class_2338(x + dx, spawnY, z + dz);
                    // Ice is only placed in air inside the build limit; a column with a block there
                    // is left out, so no roof or terrain is replaced.
                    if (world.method_24794(pos) && world.method_8320(pos).method_26215()) {
                        class_1540 ice = class_1540.method_40005(world, pos, class_2246.field_10295.method_9564());
                        // The falling ice drops no item, breaks on landing and hurts no one
                        // itself; the pending strike below does the damage.
                        ice.field_7193 = false;
                        ice.method_49181();
                        ice.method_6965(0.0F, 0);
                    }
                }
            }

            // The strike keeps the target block, not the ice, so damage lands there even when some
            // columns got no ice.
            pendingStrikes.add(new PendingStrike(x, targetY, z, age + FALL_DELAY_TICKS));
        }

        private class_243 findStrikeTarget() {
            class_238 searchBox = new class_238(center.field_1352 - STORM_RADIUS, center.field_1351 - 16.0D, center.field_1350 - STORM_RADIUS,
                    center.field_1352 + STORM_RADIUS, center.field_1351 + 24.0D, center.field_1350 + STORM_RADIUS);
            List<class_1309> targets = world.method_8390(class_1309.class, searchBox,
                    living -> living != owner && living.method_5805() && living.method_5707(center) <= STORM_RADIUS * STORM_RADIUS);

            if (!targets.isEmpty()) {
                // Picks one in-range non-owner entity uniformly; the strike is centred on where it
                // stands now, not where it moves during the fall delay.
                class_1309 target = targets.get(world.field_9229.method_43048(targets.size()));
                return target.method_19538();
            }

            // With no entity in range, a random point in the disc is sampled as for the particles,
            // with y from the world's column lookup at the floored x and z.
            double angle = world.field_9229.method_43058() * Math.PI * 2.0D;
            double radius = Math.sqrt(world.field_9229.method_43058()) * STORM_RADIUS;
            double x = center.field_1352 + Math.cos(angle) * radius;
            double z = center.field_1350 + Math.sin(angle) * radius;
            double y = world.method_8624(class_2902.class_2903.field_13203, (int) Math.floor(x), (int) Math.floor(z));
            return new class_243(x, y, z);
        }

        private void tickPendingStrikes() {
            Iterator<PendingStrike> iterator = pendingStrikes.iterator();
            while (iterator.hasNext()) {
                PendingStrike strike = iterator.next();
                // A strike fires on the first tick where age reaches impactTick and is then
                // removed, so each fires exactly once.
                if (age < strike.impactTick) {
                    continue;
                }

                double x = strike.x + 0.5D;
                double y = strike.targetY + 0.5D;
                double z = strike.z + 0.5D;
                // The box spans x-4.5 to x+5.5 and the same in z, enclosing the 9-by-9 platform
                // with half a block of margin, and runs from 2 below to 5 above the target block.
                class_238 impactBox = new class_238(strike.x - PLATFORM_HALF - 0.5D, strike.targetY - 2.0D, strike.z - PLATFORM_HALF - 0.5D,
                        strike.x + PLATFORM_HALF + 1.5D, strike.targetY + 5.0D, strike.z + PLATFORM_HALF + 1.5D);

                for (class_1309 entity : world.method_8390(class_1309.class, impactBox,
                        living -> living != owner && living.method_5805())) {
                    // Damage is attributed to the owner with no distance falloff: every living
                    // non-owner in the box takes the full STRIKE_DAMAGE.
                    entity.method_5643(owner.method_48923().method_48802(owner), STRIKE_DAMAGE);
                    entity.method_32317(STRIKE_FREEZE_TICKS);
                    entity.method_6092(new class_1293(class_1294.field_5909, STRIKE_FREEZE_TICKS, 2, false, true));
                }

                world.method_43128(null, x, y, z, class_3417.field_15081, class_3419.field_15248, 2.2F, 0.5F);
                world.method_14199(class_2398.field_28013, x, y, z, 220, 4.0D, 1.2D, 4.0D, 0.13D);
                iterator.remove();
            }
        }
    }

    /**
     * impactTick is an age of the owning instance and is compared only with that instance's age.
     */
    private record PendingStrike(int x, int targetY, int z, int impactTick) {
    }
}
