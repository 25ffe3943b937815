/*
 * Gives a single-stack item that, on the server, casts a ray up to 18 blocks from the user's eyes,
 * finds the first living, non-spectator entity not hidden behind a block, then cripples, damages
 * and ignites it with particles and sounds. The use method checks the cooldown, asks findTarget
 * for a victim, and passes the aim point to spawnNetherGraspParticles. The 200-tick cooldown
 * starts only after a hit, so a miss costs nothing but a sound.
 */
package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1675;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_3966;

public class NetherGraspItem extends class_1792 {
    /**
     * Used as the ray length and the length of the search-box sweep, and, squared to 324, as the
     * largest squared distance at which an entity can be picked.
     */
    private static final double RANGE = 18.0D;
    /**
     * Ticks; set only after a hit.
     */
    private static final int COOLDOWN = 200;
    private static final int EFFECT_DURATION = 120;
    private static final float DAMAGE = 6.0F;

    public NetherGraspItem(class_1792.class_1793 settings) {
        // A stack of this item holds only one.
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // While the cooldown runs, the use fails and nothing else happens.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // The client reports success and does nothing else. Damage, effects and the cooldown
        // happen only on the server world, and its typed binding is later handed to the particle
        // spawner.
        if (world.method_8608() || !(world instanceof class_3218 serverWorld)) {
            return class_1271.method_22427(stack);
        }

        class_1309 target = findTarget(user);
        // A miss plays a sound at the user and returns before the cooldown is set, so the user can
        // try again at once.
        if (target == null) {
            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(), class_3417.field_15102,
                    class_3419.field_15248, 0.35F, 1.25F);
            return class_1271.method_22427(stack);
        }

        // Effects are centred 45% of the way up the target, e.g. 0.81 above the feet of a mob 1.8
        // tall.
        class_243 targetPos = target.method_19538().method_1031(0.0D, target.method_17682() * 0.45D, 0.0D);
        // Amplifier 9 means level 10 of each effect, lasting 120 ticks.
        target.method_6092(new class_1293(class_1294.field_5909, EFFECT_DURATION, 9));
        target.method_6092(new class_1293(class_1294.field_5911, EFFECT_DURATION, 9));
        // The damage counts as a player attack by the user.
        target.method_5643(user.method_48923().method_48802(user), DAMAGE);
        target.method_5639(3.0F);

        spawnNetherGraspParticles(serverWorld, targetPos);
        world.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_14792,
                class_3419.field_15248, 0.75F, 0.55F);
        world.method_43128(null, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350, class_3417.field_15013,
                class_3419.field_15248, 1.1F, 0.7F);

        user.method_6104(hand);
        user.method_7357().method_7906(this, COOLDOWN);
        return class_1271.method_22427(stack);
    }

    private static class_1309 findTarget(class_1657 player) {
        // The ray starts at the camera (eye) position and runs along the look vector, normalised
        // so that multiplying by RANGE gives exactly 18 blocks.
        class_243 start = player.method_5836(1.0F);
        class_243 look = player.method_5828(1.0F).method_1029();
        class_243 end = start.method_1019(look.method_1021(RANGE));
        // Blocks end the ray, so a mob behind a wall is not reached.
        end = player.method_37908().method_17742(new class_3959(start, end, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, player)).method_17784();
        // The search region is the player's box swept along the full 18-block look and grown by 1
        // on every side, so it covers everything the ray can cross.
        class_238 searchBox = player.method_5829().method_18804(look.method_1021(RANGE)).method_1014(1.0D);

        // Returns the candidate whose box the segment from start to end meets closest to start, or
        // null. A candidate must be living, alive, not a spectator and not the player.
        class_3966 hit = class_1675.method_18075(player, start, end, searchBox,
                candidate -> candidate instanceof class_1309
                        && candidate != player
                        && candidate.method_5805()
                        && !candidate.method_7325(),
                RANGE * RANGE);
        if (hit == null) {
            return null;
        }

        class_1297 entity = hit.method_17782();
        return entity instanceof class_1309 livingEntity ? livingEntity : null;
    }

    /**
     * Spawns three bursts at the centre, four widening rings below it, then a tall column. Each
     * call passes count, x/y/z spread and speed.
     */
    private static void spawnNetherGraspParticles(class_3218 world, class_243 targetPos) {
        world.method_14199(class_2398.field_11240, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350,
                70, 0.65D, 0.8D, 0.65D, 0.06D);
        world.method_14199(class_2398.field_22246, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350,
                45, 0.5D, 0.75D, 0.5D, 0.045D);
        world.method_14199(class_2398.field_11239, targetPos.field_1352, targetPos.field_1351, targetPos.field_1350,
                25, 0.4D, 0.5D, 0.4D, 0.0D);

        // Ring i spreads 0.35 + 0.3i (0.35, 0.65, 0.95, 1.25) at 0.5 below the centre with 20 + 8i
        // particles (20 to 44). An inner layer spreads three quarters as far with 10 + 5i
        // particles.
        for (int i = 0; i < 4; i++) {
            double radius = 0.35D + i * 0.3D;
            int particleCount = 20 + i * 8;
            world.method_14199(class_2398.field_11240, targetPos.field_1352, targetPos.field_1351 - 0.5D, targetPos.field_1350,
                    particleCount, radius, 0.08D, radius, 0.025D);
            world.method_14199(class_2398.field_22246, targetPos.field_1352, targetPos.field_1351 - 0.3D, targetPos.field_1350,
                    10 + i * 5, radius * 0.75D, 0.15D, radius * 0.75D, 0.02D);
        }

        // The last bursts have a narrow horizontal and a tall vertical spread and start lower, so
        // they rise through the target.
        world.method_14199(class_2398.field_11240, targetPos.field_1352, targetPos.field_1351 - 0.8D, targetPos.field_1350,
                35, 0.25D, 1.0D, 0.25D, 0.04D);
        world.method_14199(class_2398.field_22246, targetPos.field_1352, targetPos.field_1351 - 0.7D, targetPos.field_1350,
                25, 0.2D, 0.9D, 0.2D, 0.035D);
        world.method_14199(class_2398.field_11239, targetPos.field_1352, targetPos.field_1351 - 0.4D, targetPos.field_1350,
                12, 0.3D, 0.4D, 0.3D, 0.0D);
    }
}
