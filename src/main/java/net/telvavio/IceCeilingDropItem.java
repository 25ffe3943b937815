/*
 * A one-per-stack item that, on use, has the server look up to 20 blocks along the player's view
 * for a living target. It queues a DropInstance for that target and warns with a sound and
 * particles. The static ACTIVE_DROPS list is shared by all uses and advanced one step per call of
 * tickDrops. Each DropInstance shows warnings and, at step 20, drops a 5x5 field of falling ice
 * from eight blocks above the target. It deals 20 damage at step 35 and then keeps the target
 * frozen for 140 more steps. A use that finds no target fails without starting the 300-tick
 * cooldown.
 */
package net.telvavio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3966;
import net.minecraft.server.MinecraftServer;

public class IceCeilingDropItem extends class_1792 {

    private static final double RANGE = 20.0D;
    private static final int DELAY_TICKS = 20;
    private static final int COOLDOWN_TICKS = 300;
    private static final float DAMAGE = 20.0f;
    /**
     * Only the use method adds to it and only tickDrops removes from it; an entry leaves once its
     * tick returns false.
     */
    private static final List<DropInstance> ACTIVE_DROPS = new ArrayList<>();

    public IceCeilingDropItem(class_1792.class_1793 settings) {
        // The maximum stack size is forced to 1, whatever settings are passed in.
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            class_1309 target = findTarget(user);
            if (target == null) {
                // No target means no cooldown, no swing and no effects, so the player can try
                // again at once.
                return class_1271.method_22430(stack);
            }

            ACTIVE_DROPS.add(new DropInstance(serverWorld, user, target));
            // The cooldown starts only after a target is found, and only on the server side.
            user.method_7357().method_7906(this, COOLDOWN_TICKS);
            user.method_6104(hand);

            serverWorld.method_43128(
                null,
                target.method_23317(), target.method_23318(), target.method_23321(),
                class_3417.field_14843,
                class_3419.field_15248,
                1.5f,
                0.65f
            );
            spawnWarningParticles(serverWorld, target);
        }

        // Reached on every client use, and on the server only after a drop was queued.
        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Each call moves every queued drop one step, so DELAY_TICKS and the step-35 impact count
     * calls to this method.
     */
    public static void tickDrops(MinecraftServer server) {
        Iterator<DropInstance> iterator = ACTIVE_DROPS.iterator();
        while (iterator.hasNext()) {
            DropInstance drop = iterator.next();
            if (!drop.tick()) {
                iterator.remove();
            }
        }
    }

    private static class_1309 findTarget(class_1657 player) {
        class_243 start = player.method_5836(1.0f);
        class_243 direction = player.method_5828(1.0f).method_1029();
        class_243 end = start.method_1019(direction.method_1021(RANGE));
        // Blocks end the ray, so a mob behind a wall is not reached.
        end = player.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player)).method_17784();
        
        // Search box along the look direction, slightly expanded
        class_238 box = player.method_5829().method_18804(direction.method_1021(RANGE)).method_1014(1.0D);

        // Raycast for the first living entity in range
        class_3966 hit = class_1675.method_18075(
            player, start, end, box,
            entity -> entity instanceof class_1309 && entity != player && entity.method_5805() && !entity.method_7325(),
            RANGE * RANGE
        );

        // The filter takes alive entities of class_1309, other than the player, for which
        // method_7325 is false, within squared distance 400 (20 blocks). Any other result gives
        // null.
        if (hit != null && hit.method_17782() instanceof class_1309 living) {
            return living;
        }
        return null;
    }

    private static void spawnWarningParticles(class_3218 world, class_1309 target) {
        // Particles are centred 6 blocks above the top of the target's box. Example: a target at y
        // 64 with height 1.8 gives y 71.8.
        double y = target.method_23318() + target.method_17682() + 6.0D;
        world.method_14199(
            class_2398.field_28013,
            target.method_23317(), y, target.method_23321(),
            100,
            2.0D, 0.15D, 2.0D,
            0.04D
        );
        world.method_14199(
            class_2398.field_11204,
            target.method_23317(), y, target.method_23321(),
            35,
            1.5D, 0.1D, 1.5D,
            0.02D
        );
    }

    /**
     * One pending strike. World, owner and target are fixed when it is created, and ticks counts
     * the steps taken since.
     */
    private static class DropInstance {
        private final class_3218 world;
        private final class_1657 owner;
        private final class_1309 target;
        private int ticks;
        private boolean hasHit = false;
        private int freezeDuration = 0;

        DropInstance(class_3218 world, class_1657 owner, class_1309 target) {
            this.world = world;
            this.owner = owner;
            this.target = target;
        }

        boolean tick() {
            // A target that is removed or no longer alive ends the drop at any stage, even before
            // the impact or during the freeze.
            if (target.method_31481() || !target.method_5805()) return false;

            ticks++;
            if (ticks < DELAY_TICKS) {
                // Warnings repeat on steps 5, 10 and 15, on top of the one shown on use.
                if (ticks % 5 == 0) {
                    spawnWarningParticles(world, target);
                }
                return true;
            }

            if (ticks == DELAY_TICKS) {
                // Spawn the falling ice (at 1 second)
                int centerX = target.method_31477();
                int centerZ = target.method_31479();
                // The cluster's height comes from where the target stands at step 20, not where it
                // was when the item was used.
                int startY = target.method_31478() + 8;

                // Drop a 5x5 cluster of falling blocks above the target
                for (int dx = -2; dx <= 2; dx++) {
                    for (int dz = -2; dz <= 2; dz++) {
                        class_2338 pos = new class_2338(centerX + dx, startY, centerZ + dz);
                        // Only empty positions get a falling block, so a ceiling or other blocks
                        // eight above the target cut the cluster down or stop it entirely.
                        if (world.method_8320(pos).method_26215()) {
                            class_1540 falling = class_1540.method_40005(
                                world,
                                pos,
                                class_2246.field_10295.method_9564()
                            );
                            // The falling ice drops no item, breaks on landing and hurts no
                            // one itself; the timed hit below does the damage.
                            falling.field_7193 = false;
                            falling.method_49181();
                            falling.method_6965(0.0F, 0);
                        }
                    }
                }
                return true;
            }

            // IMPACTS AT ~1.75 SECONDS (Tick 35)
            if (ticks < 35) {
                // Steps 21 through 34 only wait, so the impact comes 15 steps after the ice
                // appears.
                return true;
            }

            if (!hasHit) {
                // The full 20 damage is credited to the owner once, whether or not any ice reached
                // the target.
                target.method_5643(owner.method_48923().method_48802(owner), DAMAGE);
                world.method_43128(
                    null,
                    target.method_23317(), target.method_23318(), target.method_23321(),
                    class_3417.field_15081,
                    class_3419.field_15248,
                    2.0f,
                    0.55f
                );
                world.method_14199(
                    class_2398.field_28013,
                    target.method_23317(), target.method_23318() + 0.5D, target.method_23321(),
                    180,
                    1.2D, 0.8D, 1.2D,
                    0.14D
                );
                hasHit = true;
                freezeDuration = 140; // ~7 seconds stranded
            }

            // On the impact step freezeDuration becomes 140 and this branch runs in the same step.
            // Steps 35 to 174 each set the freeze to 140, and step 175 returns false.
            if (freezeDuration > 0) {
                target.method_32317(140);
                freezeDuration--;
                return true;
            }

            return false;
        }
    }
}
