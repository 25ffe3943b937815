/*
 * A launch ability that throws the player straight up at 1.25 on use. On the server it also lays
 * an ice base, strikes nearby living entities and starts a climbing ice trail under the player.
 * Each trail is a BoostInstance in the static ACTIVE_BOOSTS list, which one server-tick handler,
 * registered by the first constructor call, advances and prunes. A trail adds one step per tick
 * for eight ticks and lifts the player onto each new block if they are below its top. A 200-tick
 * cooldown blocks reuse, and a use during the cooldown changes nothing.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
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
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class IceBoostItem extends class_1792 {

    private static final double LAUNCH_VELOCITY_Y = 1.25D;
    private static final int COOLDOWN_TICKS = 200;
    private static final double AOE_RADIUS = 6.0D;
    private static final float DAMAGE = 8.0f;
    private static final double KNOCKBACK_STRENGTH = 2.0D;
    private static final int FREEZE_TICKS = 600;

    private static final int TRAIL_INTERVAL_TICKS = 1;
    private static final int MAX_TRAIL_HEIGHT = 8;
    /**
     * Shared by every instance of this item and every world. Only the use method adds to it, and
     * only the tick handler advances and prunes it.
     */
    private static final List<BoostInstance> ACTIVE_BOOSTS = new ArrayList<>();
    /**
     * Static, so that constructing a second IceBoostItem does not register a second handler that
     * would advance each boost twice per tick.
     */
    private static boolean tickHandlerRegistered = false;

    public IceBoostItem(class_1792.class_1793 settings) {
        super(settings);
        registerTickHandler();
    }

    private static void registerTickHandler() {
        if (tickHandlerRegistered) return;
        tickHandlerRegistered = true;
        // An explicit Iterator lets finished boosts be removed during the same pass without a
        // ConcurrentModificationException.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            Iterator<BoostInstance> iterator = ACTIVE_BOOSTS.iterator();
            while (iterator.hasNext()) {
                BoostInstance boost = iterator.next();
                if (!boost.tick()) {
                    iterator.remove();
                }
            }
        });
    }

    /**
     * One climbing trail for one user in one world. It starts one block below the user's feet, and
     * each step moves up first, so the first block goes at foot level.
     */
    private static class BoostInstance {
        private final class_3218 world;
        private final class_1657 user;
        private class_2338 currentPos;
        private int tickCounter = 0;
        private int segmentsPlaced = 0;
        private final Random random = new Random();

        BoostInstance(class_3218 world, class_1657 user) {
            this.world = world;
            this.user = user;
            this.currentPos = user.method_24515().method_10074();
        }

        boolean tick() {
            tickCounter++;
            // Stops after 8 steps or when the user is removed; the counter is checked before
            // building, so exactly 8 steps are taken.
            if (segmentsPlaced >= MAX_TRAIL_HEIGHT || user.method_31481()) {
                return false;
            }
            // tickCounter goes back to 0 each time it reaches the interval; with an interval of 1,
            // this branch runs on every call.
            if (tickCounter >= TRAIL_INTERVAL_TICKS) {
                tickCounter = 0;
                buildPillarStep();
            }
            return true;
        }

        private void buildPillarStep() {
            // Move the pillar trail UP
            currentPos = currentPos.method_10084();
            
            // Every step counts, so the boost ends after 8 even where nothing can be placed;
            // outside loaded, buildable positions the trail still climbs but places nothing.
            segmentsPlaced++;
            if (world.method_24794(currentPos)) {
                // Place tall ice pillar
                if (world.method_8320(currentPos).method_26215() || world.method_8320(currentPos).method_45474()) {
                    // Only method_26215 or method_45474 positions are replaced, so a solid block
                    // in the way stays and the trail climbs past it, but the push below still
                    // happens.
                    world.method_8501(currentPos, TelvaVio.TEMPORARY_ICE.method_9564());
                }

                // PUSH PLAYER UP (Elevator Effect)
                // If player is below the new block top, push them up
                double iceTopY = (currentPos.method_10264() + 1.0D);
                // Example: a step at y 70 gives a top of 71. A player at 70.6 is moved to 71,
                // while one already at 71.2 is left alone.
                if (user.method_23318() < iceTopY) {
                    user.method_5859(user.method_23317(), iceTopY, user.method_23321());
                    // Give them upward boost to keep momentum
                    class_243 currentVel = user.method_18798();
                    // Horizontal velocity is kept and the vertical part raised to at least 0.4, so
                    // a falling player is turned upward while a faster-rising one keeps their
                    // speed.
                    user.method_18800(currentVel.field_1352, Math.max(currentVel.field_1351, 0.4D), currentVel.field_1350);
                    user.field_6037 = true;
                    
                    world.method_14199(class_2398.field_28013, user.method_23317(), iceTopY, user.method_23321(), 6, 0.2D, 0.1D, 0.2D, 0.02D);
                    world.method_14199(class_2398.field_11204, user.method_23317(), iceTopY, user.method_23321(), 2, 0.1D, 0.05D, 0.1D, 0.01D);
                }

                // Spikes are tried only on steps at buildable positions, after the pillar block.
                spawnRandomSpikes(currentPos);
            }
        }
        
        private void spawnRandomSpikes(class_2338 pos) {
            for (class_2350 dir : class_2350.class_2353.field_11062) {
                // nextFloat above 0.6 gives each direction, on its own, about a 40% chance on
                // every step.
                if (random.nextFloat() > 0.6f) {
                    class_2338 spikePos = pos.method_10093(dir);
                    // Unlike the pillar, spikes go only into method_26215 positions, never into
                    // replaceable ones.
                    if (world.method_24794(spikePos) && world.method_8320(spikePos).method_26215()) {
                        world.method_8501(spikePos, TelvaVio.TEMPORARY_ICE.method_9564());
                    }
                }
            }
        }
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world,
                                              class_1657 user,
                                              class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // On cooldown the use fails at once, before any velocity, blocks or damage, and the
        // cooldown is not restarted.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        class_2338 feetPos = user.method_24515();
        
        // World changes, damage and the trail happen only on the server. The velocity, field_6017
        // reset, effect and cooldown below run on both sides.
        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            buildAggressiveBase(serverWorld, feetPos);
            
            // IMMEDIATE AOE ATTACK
            applyAoeAttack(serverWorld, user);
            
            spawnActivationEffects(serverWorld, user);
            
            // Start managed trail
            ACTIVE_BOOSTS.add(new BoostInstance(serverWorld, user));
        }

        // All horizontal motion is replaced by zero, so the launch is straight up however the
        // player was moving.
        user.method_18800(0.0D, LAUNCH_VELOCITY_Y, 0.0D);
        user.field_6037 = true;
        user.field_6017 = 0.0F;
        user.method_6092(new class_1293(
                class_1294.field_5906,
                0,
                0,
                false,
                false
        ));
        // 200 ticks is ten seconds, set on both sides after the launch.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);

        return class_1271.method_29237(stack, world.method_8608());
    }
    
    private void buildAggressiveBase(class_3218 world, class_2338 feetPos) {
        // The base is a single layer at the block below the feet.
        class_2338 origin = feetPos.method_10074();
        Random rnd = new Random();
        
        // dx and dz each run from -2 to 2. distSq <= 5 keeps 21 of the 25 cells and drops only the
        // four corners, whose distSq is 8.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                // Determine radius for layout logic
                int distSq = dx*dx + dz*dz;
                if (distSq <= 5) { // Roughly circular base of radius ~2
                    class_2338 floorPos = origin.method_10069(dx, 0, dz);
                    if (world.method_24794(floorPos)) {
                        // Floor cells are overwritten whatever they held, as long as method_24794
                        // allows it; only the shards check for empty space.
                        world.method_8501(floorPos, TelvaVio.TEMPORARY_ICE.method_9564());
                        
                        // Edge spikes
                        if (distSq >= 4 && rnd.nextFloat() > 0.3f) {
                            // A distSq of 4 or 5 marks the twelve outer cells, such as (2,0) and
                            // (2,1). Each gets a shard above it with a 70% chance, since nextFloat
                            // must exceed 0.3.
                            class_2338 shardPos = floorPos.method_10084();
                             if (world.method_24794(shardPos) && world.method_8320(shardPos).method_26215()) {
                                 world.method_8501(shardPos, TelvaVio.TEMPORARY_ICE.method_9564());
                             }
                        }
                    }
                }
            }
        }
    }

    private void applyAoeAttack(class_3218 world, class_1657 user) {
        class_243 center = user.method_19538();
        // The cube of half-width 6 only narrows the search. The predicate then keeps entities
        // within a true radius of 6 (squared distance 36) and excludes the user.
        class_238 aabb = new class_238(
                center.field_1352 - AOE_RADIUS, center.field_1351 - AOE_RADIUS, center.field_1350 - AOE_RADIUS,
                center.field_1352 + AOE_RADIUS, center.field_1351 + AOE_RADIUS, center.field_1350 + AOE_RADIUS
        );
        List<class_1309> targets = world.method_8390(
                class_1309.class, aabb, entity -> entity != user && entity.method_5858(user) <= AOE_RADIUS * AOE_RADIUS
        );

        for (class_1309 target : targets) {
            // Damage
            target.method_5643(world.method_48963().method_48836(), DAMAGE);
            
            // Knockback
            class_243 direction = target.method_19538().method_1020(center);
            // An entity at the user's exact position has no usable direction, so it is pushed
            // along +x instead.
            if (direction.method_1027() < 0.0001) direction = new class_243(1, 0, 0);
            direction = direction.method_1029().method_1021(KNOCKBACK_STRENGTH);
            // The velocity is set outright. Example: a target 3 blocks along +x gets direction
            // (1,0,0), scaled to (2,0,0), so its velocity becomes (2, 0.5, 0).
            target.method_18800(direction.field_1352, 0.5D, direction.field_1350); // Add some upward force
            target.field_6037 = true;
            
            // Freeze
            target.method_32317(FREEZE_TICKS);
        }
    }

    private void spawnActivationEffects(class_3218 world, class_1657 user) {
        class_243 pos = user.method_19538();
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_15081, class_3419.field_15248, 1.4f, 0.9f);
        world.method_43128(null, pos.field_1352, pos.field_1351, pos.field_1350, class_3417.field_27853, class_3419.field_15248, 1.2f, 0.8f);
        
        // HUGE Particle Blast
        world.method_14199(class_2398.field_28013, pos.field_1352, pos.field_1351 + 0.2, pos.field_1350, 150, 1.5, 0.3, 1.5, 0.1);
        // All sounds and particles start from the user's position, and no player is excluded.
        world.method_14199(class_2398.field_11204, pos.field_1352, pos.field_1351 + 0.1, pos.field_1350, 60, 1.2, 0.2, 1.2, 0.05);
    }
}
