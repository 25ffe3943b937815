/*
 * Turns an item use into a short area attack run on the server. When the item is used, it starts a
 * cooldown and then, on the server only, picks a point 4 to 20 blocks along the player's aim. It
 * records that point as an ActiveJudgement in a static list shared by every player. Each call of
 * tickActiveJudgements advances every entry by one tick, for 31 ticks. On each tick, an entry
 * draws a rotating seal and periodically marks entities inside it. Over the same ticks it drops
 * three outer strikes around the point and then a central final strike; the final strike deals
 * extra damage to entities that were marked. Entries are dropped early if their world or caster
 * can no longer be resolved, or if the caster is not alive.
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
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3959;
import net.minecraft.class_5321;
import net.minecraft.server.MinecraftServer;

public class ScorpionHellfireJudgementItem extends class_1792 {
    /**
     * 300 ticks is 15 seconds at the standard 20 ticks per second.
     */
    private static final int COOLDOWN_TICKS = 300;
    private static final double MAX_AIM_RANGE = 20.0D;
    private static final double MIN_AIM_RANGE = 4.0D;
    private static final double SEAL_RADIUS = 3.15D;
    private static final double STRIKE_RADIUS = 1.85D;
    private static final double FINAL_RADIUS = 2.6D;
    /**
     * Ages 0 to 30 are ticked, and the final strike lands at age 30 (start 26 plus 4), so 31 is
     * the smallest length that still lets it land.
     */
    private static final int SEQUENCE_LENGTH = 31;
    private static final int STRIKE_FALL_TICKS = 5;
    private static final double STRIKE_HEIGHT = 9.0D;
    private static final float OUTER_STRIKE_DAMAGE = 4.5F;
    private static final float FINAL_STRIKE_DAMAGE = 10.0F;
    /**
     * Added on top of FINAL_STRIKE_DAMAGE, so a marked entity takes 12.5 from the final strike
     * instead of 10.
     */
    private static final float MARKED_FINAL_BONUS = 2.5F;
    /**
     * Kept short because marking re-applies the effect every 3 ticks, so the effect wears off soon
     * after marking stops at age 21.
     */
    private static final int MARK_GLOWING_TICKS = 12;
    private static final int FIRE_SECONDS = 5;
    private static final int SLOWNESS_TICKS = 85;

    /**
     * Static and shared by every caster; entries are added in placeJudgement and removed only
     * through the iterator in tickActiveJudgements.
     */
    private static final List<ActiveJudgement> ACTIVE_JUDGEMENTS = new ArrayList<>();

    public ScorpionHellfireJudgementItem(class_1792.class_1793 settings) {
        // Caps the stack size at 1.
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // While the cooldown is running, the use does nothing and passes the stack back unchanged.
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22431(stack);
        }

        // The cooldown is set before the side check, so the client and the server both start it,
        // while only the server places the attack.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        user.method_6104(hand);

        if (!world.method_8608() && world instanceof class_3218 serverWorld) {
            placeJudgement(serverWorld, user);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }

    /**
     * Computes the attack center from the player's aim and registers a new entry that starts at
     * age 0.
     */
    private static void placeJudgement(class_3218 world, class_1657 player) {
        class_243 direction = player.method_5828(1.0F).method_1029();
        class_243 eyePos = player.method_5836(1.0F);
        class_243 maxEnd = eyePos.method_1019(direction.method_1021(MAX_AIM_RANGE));

        // Casts from the eyes to the 20-block end point; the caster is passed as the entity the
        // cast works for.
        class_239 blockHit = world.method_17742(new class_3959(
                eyePos,
                maxEnd,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                player
        ));

        class_243 center;
        // With no block in the way, the attack lands at the full 20 blocks along the aim.
        if (blockHit.method_17783() == class_239.class_240.field_1333) {
            center = maxEnd;
        } else {
            // Steps 0.18 back toward the player from the hit point, so the center sits in front of
            // the surface instead of on it.
            center = blockHit.method_17784().method_1020(direction.method_1021(0.18D));
        }

        double distance = eyePos.method_1022(center);
        // Example: a hit 2.5 blocks away, moved back 0.18, gives a distance of 2.32, so the center
        // is moved out to exactly 4 blocks along the aim, whether or not a block is there.
        if (distance < MIN_AIM_RANGE) {
            center = eyePos.method_1019(direction.method_1021(MIN_AIM_RANGE));
        }
        if (distance > MAX_AIM_RANGE) {
            center = eyePos.method_1019(direction.method_1021(MAX_AIM_RANGE));
        }

        // Only the world key and the owner UUID are stored, so each tick has to resolve the world
        // and the caster again and can notice when either is gone.
        ActiveJudgement judgement = new ActiveJudgement(world.method_27983(), player.method_5667(), center, direction);
        ACTIVE_JUDGEMENTS.add(judgement);
        spawnSummonBurst(world, center);
        playSound(world, center, class_3417.field_23116, 1.7F, 0.55F);
        playSound(world, center, class_3417.field_14588, 1.05F, 0.82F);
    }

    /**
     * Advances every entry once per call. Removal goes through the iterator so the list can shrink
     * during the loop.
     */
    public static void tickActiveJudgements(MinecraftServer server) {
        Iterator<ActiveJudgement> iterator = ACTIVE_JUDGEMENTS.iterator();
        while (iterator.hasNext()) {
            ActiveJudgement judgement = iterator.next();
            class_3218 world = server.method_3847(judgement.worldKey);
            // The caster is looked up by UUID among the players the server lists; a player who has
            // left gives null and ends the attack.
            class_1657 caster = server.method_3760().method_14602(judgement.ownerUuid);

            if (world == null || caster == null || !caster.method_5805()) {
                iterator.remove();
                continue;
            }

            // Checked before ticking, so ages 0 through 30 each run exactly once and the entry is
            // removed on the call after the final strike.
            if (judgement.age >= SEQUENCE_LENGTH) {
                iterator.remove();
                continue;
            }

            tickJudgement(world, caster, judgement);
            // Incremented after the tick, so every sub-step sees the same age during one pass.
            judgement.age++;
        }
    }

    /**
     * Strikes start 7 ticks apart. With STRIKE_FALL_TICKS of 5, each one lands 4 ticks after its
     * start: at ages 9, 16 and 23 for the outer strikes and at age 30 for the final strike.
     */
    private static void tickJudgement(class_3218 world, class_1657 caster, ActiveJudgement judgement) {
        spawnSeal(world, judgement);
        markEntitiesInsideSeal(world, caster, judgement);

        tickStrike(world, caster, judgement, 5, 0);
        tickStrike(world, caster, judgement, 12, 1);
        tickStrike(world, caster, judgement, 19, 2);
        tickStrike(world, caster, judgement, 26, 3);
    }

    /**
     * Runs one strike's fall and impact. It does nothing outside the strike's five-tick window, so
     * all four calls can safely run on every tick.
     */
    private static void tickStrike(class_3218 world, class_1657 caster, ActiveJudgement judgement, int startTick, int strikeIndex) {
        int localAge = judgement.age - startTick;
        // A strike is active for STRIKE_FALL_TICKS ticks (local ages 0 .. STRIKE_FALL_TICKS - 1)
        if (localAge < 0 || localAge > STRIKE_FALL_TICKS - 1) {
            return;
        }

        class_243 impactPos = getStrikePosition(judgement, strikeIndex);
        // Goes from 0 to 1 over local ages 0 to 4; for example, local age 2 gives 0.5, which puts
        // the head 4.5 blocks above the impact point.
        double progress = localAge / (double) (STRIKE_FALL_TICKS - 1);
        class_243 head = impactPos.method_1031(0.0D, STRIKE_HEIGHT * (1.0D - progress), 0.0D);
        spawnFallingStrikeParticles(world, head, impactPos, strikeIndex, localAge);

        if (localAge == 0) {
            // Each strike's start sound is pitched 0.06 higher than the previous one, from 0.70
            // for index 0 up to 0.88 for index 3.
            playSound(world, head, class_3417.field_14970, 0.85F, 0.7F + strikeIndex * 0.06F);
        }

        // Damage happens only on the last tick of the fall, when the head has reached the impact
        // point.
        if (localAge == STRIKE_FALL_TICKS - 1) {
            boolean finalStrike = strikeIndex == 3;
            impactStrike(world, caster, judgement, impactPos, finalStrike);
        }
    }

    /**
     * Index 3 is the center. Indices 0 to 2 sit 2.35 blocks out at -90, 30 and 150 degrees, giving
     * x/z offsets of about (0, -2.35), (2.04, 1.18) and (-2.04, 1.18).
     */
    private static class_243 getStrikePosition(ActiveJudgement judgement, int strikeIndex) {
        if (strikeIndex == 3) {
            return judgement.center;
        }

        double angle = Math.toRadians(-90.0D + strikeIndex * 120.0D);
        double radius = 2.35D;
        return judgement.center.method_1031(Math.cos(angle) * radius, 0.0D, Math.sin(angle) * radius);
    }

    /**
     * Marks entities on ages 0, 3, 6 up to 21; age 24 and later is cut off by the age check, so
     * marking stops before the final strike at age 30.
     */
    private static void markEntitiesInsideSeal(class_3218 world, class_1657 caster, ActiveJudgement judgement) {
        if (judgement.age > 23) {
            return;
        }

        if (judgement.age % 3 != 0) {
            return;
        }

        // The box only pre-filters candidates; the sphere test below decides which entities are
        // marked.
        class_238 box = new class_238(
                judgement.center.field_1352 - SEAL_RADIUS,
                judgement.center.field_1351 - 1.5D,
                judgement.center.field_1350 - SEAL_RADIUS,
                judgement.center.field_1352 + SEAL_RADIUS,
                judgement.center.field_1351 + 4.0D,
                judgement.center.field_1350 + SEAL_RADIUS
        );

        List<class_1309> targets = world.method_8390(class_1309.class, box, entity ->
                entity != caster
                        && entity.method_5805()
                        && !entity.method_7325()
        );

        for (class_1309 target : targets) {
            if (!isInsideSphere(target, judgement.center, SEAL_RADIUS)) {
                continue;
            }

            // The marks are UUIDs in a set, so marking the same entity again does nothing more,
            // and a mark lasts for the whole attack.
            judgement.markedEntities.add(target.method_5667());
            target.method_6092(new class_1293(class_1294.field_5912, MARK_GLOWING_TICKS, 0, false, false));
            spawnMarkParticles(world, target);
        }
    }

    /**
     * Tests the squared distance from the center to the point returned by method_23317,
     * method_23323(0.5D) and method_23321. The radius grows with width: an entity 0.6 wide against
     * STRIKE_RADIUS gets 1.85 + 0.27 = 2.12.
     */
    private static boolean isInsideSphere(class_1309 entity, class_243 center, double radius) {
        double dx = entity.method_23317() - center.field_1352;
        double dy = entity.method_23323(0.5D) - center.field_1351;
        double dz = entity.method_23321() - center.field_1350;
        double effectiveRadius = radius + entity.method_17681() * 0.45D;
        return dx * dx + dy * dy + dz * dz <= effectiveRadius * effectiveRadius;
    }

    /**
     * Applies one strike's damage, fire, slowness and knockback to each valid target in range,
     * then plays the impact sounds.
     */
    private static void impactStrike(class_3218 world, class_1657 caster, ActiveJudgement judgement, class_243 center, boolean finalStrike) {
        // All three outer strikes share one set, so an entity takes outer damage at most once per
        // attack. The final strike has its own set, so the most one entity can take is 4.5 + 12.5
        // = 17.
        Set<UUID> hitSet = finalStrike ? judgement.finalHits : judgement.outerHits;
        if (finalStrike) {
            spawnFinalImpactParticles(world, center);
        } else {
            spawnOuterImpactParticles(world, center);
        }

        // The box reaches from 1.75 below to 3.5 above the impact point, so targets on slightly
        // different heights can still be pre-filtered in before the sphere test.
        class_238 box = new class_238(
                center.field_1352 - (finalStrike ? FINAL_RADIUS : STRIKE_RADIUS),
                center.field_1351 - 1.75D,
                center.field_1350 - (finalStrike ? FINAL_RADIUS : STRIKE_RADIUS),
                center.field_1352 + (finalStrike ? FINAL_RADIUS : STRIKE_RADIUS),
                center.field_1351 + 3.5D,
                center.field_1350 + (finalStrike ? FINAL_RADIUS : STRIKE_RADIUS)
        );

        double radius = finalStrike ? FINAL_RADIUS : STRIKE_RADIUS;
        List<class_1309> targets = world.method_8390(class_1309.class, box, entity ->
                entity != caster
                        && entity.method_5805()
                        && !entity.method_7325()
        );

        for (class_1309 target : targets) {
            // Entities already hit by this kind of strike are skipped before any damage, fire or
            // knockback is applied.
            if (hitSet.contains(target.method_5667()) || !isInsideSphere(target, center, radius)) {
                continue;
            }

            float damage = finalStrike ? FINAL_STRIKE_DAMAGE : OUTER_STRIKE_DAMAGE;
            if (finalStrike && judgement.markedEntities.contains(target.method_5667())) {
                damage += MARKED_FINAL_BONUS;
            }

            // The damage source is built from the caster, so the hit counts as the caster's
            // attack.
            target.method_5643(caster.method_48923().method_48802(caster), damage);
            target.method_5639(FIRE_SECONDS);
            target.method_6092(new class_1293(class_1294.field_5909, SLOWNESS_TICKS, 0, false, true));
            applyImpactKnockback(target, center, finalStrike);
            // The UUID is recorded after the effects, so only targets that reached this point
            // count as hit.
            hitSet.add(target.method_5667());

            if (finalStrike) {
                spawnFinalHitParticles(world, target);
            } else {
                spawnOuterHitParticles(world, target);
            }
        }

        if (finalStrike) {
            playSound(world, center, class_3417.field_15152.comp_349(), 2.0F, 0.62F);
            playSound(world, center, class_3417.field_14588, 1.45F, 0.55F);
            playSound(world, center, class_3417.field_15013, 1.2F, 0.7F);
        } else {
            playSound(world, center, class_3417.field_14576, 1.15F, 0.6F);
        }
    }

    /**
     * Pushes the target away from the impact point along the ground plane, with a fixed upward
     * part.
     */
    private static void applyImpactKnockback(class_1309 target, class_243 impactCenter, boolean finalStrike) {
        double dx = target.method_23317() - impactCenter.field_1352;
        double dz = target.method_23321() - impactCenter.field_1350;
        double horizontal = Math.sqrt(dx * dx + dz * dz);

        double px;
        double pz;
        // A target standing almost exactly on the impact point has no usable direction, so it gets
        // only the vertical push and avoids a division by nearly zero.
        if (horizontal < 0.0001D) {
            px = 0.0D;
            pz = 0.0D;
        } else {
            // Normalizes the offset to unit length, so the horizontal push depends only on the
            // strike type and not on distance.
            px = dx / horizontal;
            pz = dz / horizontal;
        }

        double horizontalStrength = finalStrike ? 0.72D : 0.35D;
        double verticalStrength = finalStrike ? 0.58D : 0.18D;
        target.method_5762(px * horizontalStrength, verticalStrength, pz * horizontalStrength);
        target.field_6037 = true;
    }

    /**
     * Draws the seal for one tick. The outer ring turns 0.18 radians per tick, and the inner ring
     * turns the other way 1.7 times as fast.
     */
    private static void spawnSeal(class_3218 world, ActiveJudgement judgement) {
        double rotation = judgement.age * 0.18D;
        for (int i = 0; i < 32; i++) {
            double angle = Math.PI * 2.0D * i / 32.0D + rotation;
            double x = judgement.center.field_1352 + Math.cos(angle) * SEAL_RADIUS;
            double z = judgement.center.field_1350 + Math.sin(angle) * SEAL_RADIUS;
            double y = judgement.center.field_1351 + 0.12D;
            // Every third point (i = 0, 3 up to 30, which is 11 of 32) uses a different particle
            // type to break up the ring.
            world.method_14199(
                    i % 3 == 0 ? class_2398.field_22246 : class_2398.field_11240,
                    x,
                    y,
                    z,
                    1,
                    0.012D,
                    0.012D,
                    0.012D,
                    0.01D
            );
        }

        for (int i = 0; i < 14; i++) {
            double angle = -Math.PI * 2.0D * i / 14.0D - rotation * 1.7D;
            double radius = 1.35D;
            world.method_14199(
                    class_2398.field_11205,
                    judgement.center.field_1352 + Math.cos(angle) * radius,
                    judgement.center.field_1351 + 0.35D,
                    judgement.center.field_1350 + Math.sin(angle) * radius,
                    1,
                    0.01D,
                    0.01D,
                    0.01D,
                    0.1D
            );
        }

        // Swings between 0.75 and 1.25, widening and narrowing the spread of the central column.
        double pulse = 1.0D + Math.sin(judgement.age * 0.45D) * 0.25D;
        world.method_14199(
                class_2398.field_22246,
                judgement.center.field_1352,
                judgement.center.field_1351 + 2.2D,
                judgement.center.field_1350,
                8,
                0.20D * pulse,
                0.45D,
                0.20D * pulse,
                0.025D
        );

        // Plays at ages 0, 6, 12, 18, 24 and 30, six times per attack.
        if (judgement.age % 6 == 0) {
            playSound(world, judgement.center, class_3417.field_23116, 0.45F, 1.15F);
        }
    }

    /**
     * One-off burst at placement, layered at different heights above the center.
     */
    private static void spawnSummonBurst(class_3218 world, class_243 center) {
        world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351 + 0.5D, center.field_1350, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351 + 1.0D, center.field_1350, 55, 0.7D, 1.0D, 0.7D, 0.055D);
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.2D, center.field_1350, 40, 1.0D, 0.35D, 1.0D, 0.06D);
        world.method_14199(class_2398.field_11205, center.field_1352, center.field_1351 + 1.1D, center.field_1350, 24, 0.8D, 0.8D, 0.8D, 0.18D);
    }

    /**
     * Draws the falling head plus a fixed column of 8 particles over the impact point. The column
     * runs from 0.35 up to 0.35 + 7 × 1.125 = 8.225 blocks.
     */
    private static void spawnFallingStrikeParticles(class_3218 world, class_243 head, class_243 impact, int strikeIndex, int localAge) {
        world.method_14199(class_2398.field_11240, head.field_1352, head.field_1351, head.field_1350, 20, 0.22D, 0.22D, 0.22D, 0.08D);
        world.method_14199(class_2398.field_22246, head.field_1352, head.field_1351, head.field_1350, 12, 0.18D, 0.18D, 0.18D, 0.05D);

        for (int i = 0; i < 8; i++) {
            double y = impact.field_1351 + 0.35D + i * (STRIKE_HEIGHT / 8.0D);
            // The final strike's column uses the particle type the outer strikes use only on
            // alternate ring points, which sets it apart visually.
            world.method_14199(
                    strikeIndex == 3 ? class_2398.field_22246 : class_2398.field_11240,
                    impact.field_1352,
                    y,
                    impact.field_1350,
                    1,
                    0.08D,
                    0.08D,
                    0.08D,
                    0.015D
            );
        }

        // Particle count grows from 4 to 8 as the head falls.
        world.method_14199(class_2398.field_11251, head.field_1352, head.field_1351, head.field_1350, 4 + localAge, 0.2D, 0.2D, 0.2D, 0.03D);
    }

    private static void spawnOuterImpactParticles(class_3218 world, class_243 center) {
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 0.25D, center.field_1350, 70, 0.75D, 0.55D, 0.75D, 0.065D);
        world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351 + 0.6D, center.field_1350, 30, 0.45D, 0.65D, 0.45D, 0.045D);
        world.method_14199(class_2398.field_11239, center.field_1352, center.field_1351 + 0.15D, center.field_1350, 12, 0.35D, 0.20D, 0.35D, 0.0D);
    }

    /**
     * The final impact layers several bursts with wider spreads than the outer impact.
     */
    private static void spawnFinalImpactParticles(class_3218 world, class_243 center) {
        world.method_14199(class_2398.field_11236, center.field_1352, center.field_1351 + 0.8D, center.field_1350, 3, 0.08D, 0.08D, 0.08D, 0.0D);
        world.method_14199(class_2398.field_11240, center.field_1352, center.field_1351 + 1.0D, center.field_1350, 170, 1.65D, 1.35D, 1.65D, 0.08D);
        world.method_14199(class_2398.field_22246, center.field_1352, center.field_1351 + 1.2D, center.field_1350, 95, 1.15D, 1.5D, 1.15D, 0.06D);
        world.method_14199(class_2398.field_11251, center.field_1352, center.field_1351 + 1.0D, center.field_1350, 80, 1.3D, 1.0D, 1.3D, 0.05D);
        world.method_14199(class_2398.field_11239, center.field_1352, center.field_1351 + 0.35D, center.field_1350, 35, 1.0D, 0.4D, 1.0D, 0.0D);

        // Eight directions 45 degrees apart; the cosine and sine values are passed as per-axis
        // spreads, so each burst leans toward its own direction.
        for (int i = 0; i < 8; i++) {
            double angle = Math.PI * 2.0D * i / 8.0D;
            world.method_14199(
                    class_2398.field_11240,
                    center.field_1352,
                    center.field_1351 + 0.2D,
                    center.field_1350,
                    18,
                    Math.cos(angle) * 0.15D,
                    0.18D,
                    Math.sin(angle) * 0.15D,
                    0.075D
            );
        }
    }

    /**
     * Small effect at the target, spawned each time marking re-applies.
     */
    private static void spawnMarkParticles(class_3218 world, class_1309 target) {
        world.method_14199(class_2398.field_22246, target.method_23317(), target.method_23323(0.8D), target.method_23321(), 6, 0.12D, 0.22D, 0.12D, 0.03D);
        world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.5D), target.method_23321(), 4, 0.15D, 0.15D, 0.15D, 0.11D);
    }

    private static void spawnOuterHitParticles(class_3218 world, class_1309 target) {
        world.method_14199(class_2398.field_11240, target.method_23317(), target.method_23323(0.5D), target.method_23321(), 18, 0.22D, 0.30D, 0.22D, 0.05D);
        world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.5D), target.method_23321(), 16, 0.16D, 0.18D, 0.16D, 0.14D);
    }

    private static void spawnFinalHitParticles(class_3218 world, class_1309 target) {
        world.method_14199(class_2398.field_22246, target.method_23317(), target.method_23323(0.7D), target.method_23321(), 30, 0.35D, 0.45D, 0.35D, 0.06D);
        world.method_14199(class_2398.field_11205, target.method_23317(), target.method_23323(0.5D), target.method_23321(), 16, 0.22D, 0.30D, 0.22D, 0.20D);
        world.method_14199(class_2398.field_11239, target.method_23317(), target.method_23323(0.35D), target.method_23321(), 5, 0.15D, 0.15D, 0.15D, 0.0D);
    }

    /**
     * Passes null as the excluded player, so no nearby listener is left out.
     */
    private static void playSound(class_3218 world, class_243 position, class_3414 sound, float volume, float pitch) {
        world.method_43128(null, position.field_1352, position.field_1351, position.field_1350, sound, class_3419.field_15248, volume, pitch);
    }

    /**
     * State for one placed attack. The center is fixed at placement, and the three UUID sets grow
     * during the run and are discarded with the entry.
     */
    private static final class ActiveJudgement {
        private final class_5321<class_1937> worldKey;
        private final UUID ownerUuid;
        private final class_243 center;
        private final class_243 forward;
        /**
         * UUIDs of entities marked at least once; read only by the final strike's bonus check.
         */
        private final Set<UUID> markedEntities = new HashSet<>();
        private final Set<UUID> outerHits = new HashSet<>();
        private final Set<UUID> finalHits = new HashSet<>();
        /**
         * Starts at 0 and is increased only by tickActiveJudgements, after each tick's work.
         */
        private int age;

        private ActiveJudgement(class_5321<class_1937> worldKey, UUID ownerUuid, class_243 center, class_243 forward) {
            this.worldKey = worldKey;
            this.ownerUuid = ownerUuid;
            this.center = center;
            this.forward = forward;
            this.age = 0;
        }
    }
}
