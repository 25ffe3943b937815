/*
 * Heavy melee item built on class_9362 with a fixed attribute set and an area effect for falling
 * strikes. The constructor applies method_7889(1), method_7895(250) and the modifiers from
 * createIceHammerAttributes. Every hit spends one point through method_7970. The area effect needs
 * a player attacker on the server who either has field_6017 of at least 0.5 or is off the ground
 * and moving down. In that case triggerFallImpact draws a particle ring, plays a sound, and hurts
 * and slows other living entities near the struck target, and then field_6017 is reset. The
 * superclass result is returned in every case.
 */
package net.telvavio;

import java.util.List;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1322;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_5134;
import net.minecraft.class_9274;
import net.minecraft.class_9285;
import net.minecraft.class_9362;

public class IceHammerItem extends class_9362 {
    private static final double BASE_DAMAGE_MODIFIER = 4.0;
    private static final double ATTACK_SPEED_MODIFIER = -3.4;
    private static final float FALL_IMPACT_MIN_DISTANCE = 0.5f;
    private static final double FALL_IMPACT_RADIUS = 6.0;
    private static final float FALL_IMPACT_DAMAGE = 3.0f;
    private static final int FALL_IMPACT_SLOWNESS_TICKS = 60;
    private static final int FALL_IMPACT_SLOWNESS_AMPLIFIER = 1;

    public IceHammerItem(class_1792.class_1793 settings) {
        super(settings
                .method_7889(1)
                .method_7895(250)
                .method_57348(createIceHammerAttributes()));
    }

    /**
     * Both modifiers use operation field_6328 on slot group field_49217. The one with id
     * ice_hammer_attack_damage adds 4.0 to field_23721, and ice_hammer_attack_speed adds -3.4 to
     * field_23723.
     */
    private static class_9285 createIceHammerAttributes() {
        return class_9285.method_57480()
                .method_57487(class_5134.field_23721, new class_1322(
                        class_2960.method_60655(TelvaVio.MOD_ID, "ice_hammer_attack_damage"),
                        BASE_DAMAGE_MODIFIER,
                        class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57487(class_5134.field_23723, new class_1322(
                        class_2960.method_60655(TelvaVio.MOD_ID, "ice_hammer_attack_speed"),
                        ATTACK_SPEED_MODIFIER,
                        class_1322.class_1323.field_6328), class_9274.field_49217)
                .method_57486();
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        stack.method_7970(1, attacker, class_1304.field_6173);

        if (attacker instanceof class_1657 player) {
            // The second condition lets a strike count before field_6017 reaches 0.5. For example,
            // field_6017 at 0.2 with a y velocity of -0.1 while not on the ground still qualifies.
            if (!player.method_37908().method_8608()
                    && (player.field_6017 >= FALL_IMPACT_MIN_DISTANCE || (!player.method_24828() && player.method_18798().field_1351 < 0.0))
                    && player.method_37908() instanceof class_3218 world) {
                triggerFallImpact(world, player, target);
                // Resetting field_6017 stops the same accumulated fall from triggering the impact
                // again on a later hit.
                player.field_6017 = 0.0f;
            }
        }

        return super.method_7873(stack, target, attacker);
    }

    private static void triggerFallImpact(class_3218 world, class_1657 player, class_1309 primaryTarget) {
        double impactX = primaryTarget.method_23317();
        double impactY = primaryTarget.method_23318() + 0.12;
        double impactZ = primaryTarget.method_23321();

        spawnExpandingIceRing(world, impactX, impactY, impactZ);
        world.method_43128(null, impactX, impactY, impactZ, class_3417.field_15081, class_3419.field_15248, 1.5f, 0.65f);

        double radiusSquared = FALL_IMPACT_RADIUS * FALL_IMPACT_RADIUS;
        // The query box is the target's bounding box grown by 6.0 on every side, and method_8333
        // leaves the player out of it. The horizontal test below then trims the result to a
        // 6-block circle around the impact point.
        List<class_1297> nearbyEntities = world.method_8333(player, primaryTarget.method_5829().method_1014(FALL_IMPACT_RADIUS), candidate ->
                candidate instanceof class_1309 && candidate.method_5805());

        for (class_1297 entity : nearbyEntities) {
            if (!(entity instanceof class_1309 living) || living == primaryTarget) continue;

            double dx = living.method_23317() - impactX;
            double dz = living.method_23321() - impactZ;

            // For example, dx = 4 and dz = 5 give 16 + 25 = 41, which is more than 36, so that
            // entity is skipped even though it lies inside the box.
            if (dx * dx + dz * dz > radiusSquared) continue;

            // The primary target was skipped above, so only the other entities take the 3.0 damage
            // attributed to the player and 60 ticks of field_5909 at amplifier 1.
            living.method_5643(player.method_48923().method_48802(player), FALL_IMPACT_DAMAGE);
            living.method_6092(new class_1293(class_1294.field_5909, FALL_IMPACT_SLOWNESS_TICKS, FALL_IMPACT_SLOWNESS_AMPLIFIER, false, true, true));
        }
    }

    private static void spawnExpandingIceRing(class_3218 world, double x, double y, double z) {
        int pointsPerRing = 20;
        // There are six rings at radii 0.8, 1.6, up to 4.8, each with 20 points spaced 18 degrees
        // apart. Every even-numbered point adds a second particle, which is 10 extra per ring.
        for (int ring = 1; ring <= 6; ring++) {
            double radius = ring * 0.8;
            for (int point = 0; point < pointsPerRing; point++) {
                double angle = Math.PI * 2.0 * point / pointsPerRing;
                double px = x + Math.cos(angle) * radius;
                double pz = z + Math.sin(angle) * radius;
                world.method_14199(class_2398.field_28013, px, y + 0.05, pz, 1, 0.0, 0.04, 0.0, 0.01);

                if (point % 2 == 0) {
                    world.method_14199(class_2398.field_22246, px, y + 0.1, pz, 1, 0.0, 0.02, 0.0, 0.01);
                }
            }
        }

        world.method_14199(class_2398.field_28013, x, y + 0.35, z, 40, 0.8, 0.2, 0.8, 0.12);
    }
}
