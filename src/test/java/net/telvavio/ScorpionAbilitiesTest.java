/*
 * Drives the Scorpion abilities through Stage: a player and mobs are placed at offsets, the item
 * is used once with Stage.use, and Stage.tick advances time so each test fixes the tick a hit
 * lands, its damage and fire ticks, what blocks it and when it ends. Three helpers at the end read
 * blocks and compare velocities.
 */
package net.telvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class ScorpionAbilitiesTest {
    @Test
    void flameAuraBurnsAndHurtsNearbyThenRemovesSpeed() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob near = stage.mob(2, 0);
        Stage.Mob far = stage.mob(4, 0);
        Stage.use(player, TelvaVio.FLAME_AURA);
        // Replacing field_5904 with a 400-tick effect shows the aura's end removes it regardless
        // of time left.
        assertEquals(160, player.method_6112(class_1294.field_5904).getDuration());
        player.method_6092(new class_1293(class_1294.field_5904, 400, 0));

        // The first pulse lands on tick 20: near loses 1 and burns for 60 ticks.
        Stage.tick(19);
        assertEquals(20.0F, near.getHealth());
        Stage.tick(1);
        assertEquals(19.0F, near.getHealth());
        assertEquals(60, near.getFireTicks());
        // By tick 170 pulses at ticks 20 through 160 have landed, eight of 1, leaving 12; far at 4
        // blocks stays whole.
        Stage.tick(150);
        assertEquals(12.0F, near.getHealth());
        assertFalse(player.method_6059(class_1294.field_5904));
        assertEquals(20.0F, far.getHealth());
        assertEquals(0, far.getFireTicks());
    }

    @Test
    void demonBreathHurtsInsideTheConeUnlessBlocked() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        // aside at (4, 1) is outside the cone; hidden at (2, 5) is behind the stone at (1, 65, 2).
        Stage.Mob front = stage.tough(0, 4);
        Stage.Mob aside = stage.mob(4, 1);
        Stage.Mob hidden = stage.mob(2, 5);
        Stage.WORLD.method_8501(stage.pos(1, 65, 2), class_2246.STONE.method_9564());
        Stage.use(player, TelvaVio.DEMON_BREATH);

        Stage.tick(9);
        assertEquals(100.0F, front.getHealth());
        Stage.tick(1);
        assertEquals(95.5F, front.getHealth());
        assertEquals(40, front.getFireTicks());
        Stage.tick(130);
        // 140 ticks give 13 hits of 4.5, first on tick 10, so 100 less 58.5.
        assertEquals(100.0F - 13 * 4.5F, front.getHealth());
        assertEquals(20.0F, aside.getHealth());
        assertEquals(20.0F, hidden.getHealth());
        assertEquals(0, hidden.getFireTicks());
    }

    @Test
    void netherGraspHitsTheTargetInLineAndAMissOrAWallSetsNoCooldown() {
        Stage stage = new Stage();
        // Facing yaw 180, away from the mob, the grasp misses and sets no cooldown.
        class_3222 player = stage.player(0, 0, 180, 0);
        Stage.Mob mob = stage.mob(0, 10);
        Stage.use(player, TelvaVio.NETHER_GRASP);
        assertFalse(player.method_7357().method_7904(TelvaVio.NETHER_GRASP));
        assertEquals(20.0F, mob.getHealth());

        player.method_36456(0);
        // Facing the mob, a stone at (0, 65, 5) blocks the line and still no cooldown is set.
        Stage.WORLD.method_8501(stage.pos(0, 65, 5), class_2246.STONE.method_9564());
        Stage.use(player, TelvaVio.NETHER_GRASP);
        assertEquals(20.0F, mob.getHealth());
        assertFalse(player.method_7357().method_7904(TelvaVio.NETHER_GRASP));

        Stage.WORLD.method_8501(stage.pos(0, 65, 5), class_2246.field_10124.method_9564());
        Stage.use(player, TelvaVio.NETHER_GRASP);
        // The clear hit deals 6, burns for 60 ticks, applies both effects at amplifier 9, and only
        // then starts the cooldown.
        assertEquals(14.0F, mob.getHealth());
        assertEquals(60, mob.getFireTicks());
        assertEquals(9, mob.method_6112(class_1294.field_5909).getAmplifier());
        assertEquals(9, mob.method_6112(class_1294.field_5911).getAmplifier());
        assertTrue(player.method_7357().method_7904(TelvaVio.NETHER_GRASP));
    }

    @Test
    void hellfireBladePullsTheTargetInLineNotThroughAWallWithACooldownEitherWay() {
        Stage stage = new Stage();
        class_3222 missing = stage.player(5, 0, 180, 0);
        class_3222 pulling = stage.player(0, 0, 0, 0);
        Stage.Mob mob = stage.mob(0, 8);
        Stage.use(missing, TelvaVio.SCORPION_HELLFIRE);
        assertEquals(class_243.field_1353, mob.method_18798());
        assertEquals(0, mob.getFireTicks());
        Stage.Mob walled = stage.mob(-5, 8);
        Stage.WORLD.method_8501(stage.pos(-5, 65, 4), class_2246.STONE.method_9564());
        Stage.use(stage.player(-5, 0, 0, 0), TelvaVio.SCORPION_HELLFIRE);
        assertEquals(class_243.field_1353, walled.method_18798());
        assertEquals(0, walled.getFireTicks());

        Stage.use(pulling, TelvaVio.SCORPION_HELLFIRE);
        // The pull sets velocity (0, 0.16, -0.9) and 40 fire ticks but deals no damage.
        assertVelocity(0, 0.16, -0.9, mob);
        assertEquals(40, mob.getFireTicks());
        assertEquals(20.0F, mob.getHealth());
        // Both users, the one that missed included, wait exactly 100 ticks.
        Stage.tick(99);
        assertTrue(missing.method_7357().method_7904(TelvaVio.SCORPION_HELLFIRE));
        assertTrue(pulling.method_7357().method_7904(TelvaVio.SCORPION_HELLFIRE));
        Stage.tick(1);
        assertFalse(missing.method_7357().method_7904(TelvaVio.SCORPION_HELLFIRE));
        assertFalse(pulling.method_7357().method_7904(TelvaVio.SCORPION_HELLFIRE));
    }

    @Test
    void rageHitsAroundBuildsTheArenaAndRestoresItAfter200TicksEvenUnderAnother() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob mob = stage.mob(3, 0);
        Stage.use(player, TelvaVio.SCORPION_RAGE);
        assertTrue(player.method_6059(class_1294.field_5918));
        assertTrue(player.method_6059(class_1294.field_5910));
        // The mob 3 blocks off loses 10, burns for 100 ticks and is pushed to (0.55, 0.18, 0).
        assertEquals(10.0F, mob.getHealth());
        assertEquals(100, mob.getFireTicks());
        assertVelocity(0.55, 0.18, 0, mob);

        Set<class_2248> arena = Set.of(class_2246.field_10164, class_2246.field_10092, class_2246.field_10515);
        // Each column with dx² + dz² ≤ 49 has an arena floor at y 63, with field_10036 above
        // field_10515 and air above the others.
        for (int dx = -7; dx <= 7; dx++) {
            for (int dz = -7; dz <= 7; dz++) {
                if (dx * dx + dz * dz <= 49) {
                    class_2248 floor = block(stage, dx, 63, dz);
                    assertTrue(arena.contains(floor));
                    assertEquals(floor == class_2246.field_10515 ? class_2246.field_10036 : class_2246.field_10124, block(stage, dx, 64, dz));
                }
            }
        }

        // The arena lasts through tick 199; on tick 200 the 15-by-15 square is stone under air
        // again.
        Stage.tick(199);
        assertTrue(arena.contains(block(stage, 0, 63, 0)));
        assertTrue(player.method_6059(class_1294.field_5918));
        Stage.tick(1);
        assertGroundBack(stage, 7);

        // The second rage at x 4 starts 100 ticks into the first; after it ends the ground from x
        // -7 to 11 (4 + 7) is back.
        Stage.use(stage.player(0, 0, 0, 0), TelvaVio.SCORPION_RAGE);
        Stage.tick(100);
        Stage.use(stage.player(4, 0, 0, 0), TelvaVio.SCORPION_RAGE);
        Stage.tick(200);
        assertGroundBack(stage, 11);
    }

    @Test
    void infernalRiftBurnsItsPathAndDetonatesAtTheFarEnd() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob onPath = stage.mob(0, 9);
        Stage.Mob farEnd = stage.mob(0, 20);
        Stage.use(player, TelvaVio.SCORPION_INFERNAL_RIFT);

        // By tick 13 onPath has taken 6.75, 160 fire ticks, field_5909, and a push of length 0.3
        // along (0, 0.18, -1) normalised, since 0.054 = 0.3 × 0.18 and 1.0324 = 1 + 0.18².
        Stage.tick(13);
        assertEquals(20.0F - 6.75F, onPath.getHealth());
        assertVelocity(0, 0.054 / Math.sqrt(1.0324), -0.3 / Math.sqrt(1.0324), onPath);
        assertEquals(160, onPath.getFireTicks());
        assertTrue(onPath.method_6059(class_1294.field_5909));
        assertEquals(20.0F, farEnd.getHealth());
        Stage.tick(12);
        assertEquals(6.0F, farEnd.getHealth());
        assertEquals(160, farEnd.getFireTicks());

        // A mob placed at 5 blocks after tick 32 is unhurt, so the rift is over; its user was
        // never harmed.
        Stage.tick(7);
        Stage.Mob late = stage.mob(0, 5);
        Stage.tick(10);
        assertEquals(20.0F, late.getHealth());
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void hellfireChakramHitsOnceEachWayAndBlastsAtTheFarEnd() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0, 0, 0);
        Stage.Mob onPath = stage.mob(0.5, 2.0);
        Stage.Mob nearEnd = stage.mob(2.5, 15.4);
        Stage.use(player, TelvaVio.SCORPION_HELLFIRE_CHAKRAM);

        // By tick 19 onPath has been hit once for 8 and nearEnd blasted for 7 and set burning.
        Stage.tick(19);
        assertEquals(12.0F, onPath.getHealth());
        assertEquals(13.0F, nearEnd.getHealth());
        assertTrue(nearEnd.getFireTicks() > 0);
        // By tick 37 the return takes onPath to 6; five more ticks change nothing.
        Stage.tick(18);
        assertEquals(6.0F, onPath.getHealth());
        Stage.tick(5);
        assertEquals(6.0F, onPath.getHealth());
        assertEquals(13.0F, nearEnd.getHealth());
    }

    @Test
    void hellfireChakramDetonatesAtASolidBlockAndEnds() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0, 0, 0);
        // A stone column at z 12 stops the chakram: byWall takes the 7 blast and beyond nothing.
        for (int y = 64; y <= 68; y++) {
            Stage.WORLD.method_8501(stage.pos(0, y, 12), class_2246.STONE.method_9564());
        }
        Stage.Mob byWall = stage.mob(0.5, 11.0);
        Stage.Mob beyond = stage.mob(0.5, 15.4);
        Stage.use(player, TelvaVio.SCORPION_HELLFIRE_CHAKRAM);

        Stage.tick(40);
        assertEquals(13.0F, byWall.getHealth());
        assertEquals(20.0F, beyond.getHealth());
    }

    @Test
    void hellfireJudgementStrikesAroundTheSealAndPunishesTheMarked() {
        Stage stage = new Stage();
        // The aim drops 1.53 per 10 forward; the outer mobs sit 2.35 from the seal, 120° apart
        // (2.035 ≈ 2.35 × sin 60°, 1.175 = 2.35 × cos 60°).
        class_3222 player = stage.player(0.5, 0, 0, (float) Math.toDegrees(Math.atan(1.53 / 10)));
        double cz = 9.8;
        Stage.Mob centre = stage.mob(0.5, cz);
        List<Stage.Mob> outer = List.of(stage.mob(0.5, cz - 2.35),
                stage.mob(0.5 + 2.035, cz + 1.175), stage.mob(0.5 - 2.035, cz + 1.175));
        Stage.use(player, TelvaVio.SCORPION_HELLFIRE_JUDGEMENT);

        Stage.tick(24);
        Stage.Mob unmarked = stage.mob(0.5, cz);
        outer.forEach(mob -> assertEquals(15.5F, mob.getHealth()));
        Stage.tick(6);
        assertEquals(20.0F, centre.getHealth());
        // The centre strike lands on tick 31: 10 for unmarked, 12.5 for mobs present from the
        // start, so outer ones fall from 15.5 to 3.
        Stage.tick(1);
        assertEquals(7.5F, centre.getHealth());
        assertEquals(10.0F, unmarked.getHealth());
        assertEquals(100, centre.getFireTicks());
        assertTrue(centre.method_6059(class_1294.field_5909));
        outer.forEach(mob -> assertEquals(3.0F, mob.getHealth()));
    }

    @Test
    void hellChainRitualFiresEightPointsThenOneWaveAndEnds() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        List<Stage.Mob> ring = new ArrayList<>();
        // Sixteen 100-health mobs on a radius-12 ring, 22.5° apart; inner at 2 blocks lies inside
        // it.
        for (int i = 0; i < 16; i++) {
            double angle = Math.PI * 2 * i / 16;
            ring.add(stage.tough(Math.cos(angle) * 12, Math.sin(angle) * 12));
        }
        Stage.Mob inner = stage.tough(2, 0);
        Stage.use(player, TelvaVio.SCORPION_ULTIMATE_SKILL);

        long hurt = 0;
        // After each 8 ticks the count at 93.5 (6.5 damage) must grow, and no ring mob holds any
        // other health.
        for (int point = 0; point < 8; point++) {
            Stage.tick(8);
            long now = ring.stream().filter(mob -> mob.getHealth() == 93.5F).count();
            assertTrue(now > hurt);
            assertTrue(ring.stream().allMatch(mob -> mob.getHealth() == 93.5F || mob.getHealth() == 100.0F));
            hurt = now;
        }
        assertEquals(100.0F, inner.getHealth());

        // At tick 90 the wave deals 20 to all: 73.5 for ring mobs already hit, 80 for the rest and
        // for inner, which also burns with field_5909 at amplifier 1.
        Stage.tick(26);
        assertEquals(hurt, ring.stream().filter(mob -> mob.getHealth() == 73.5F).count());
        assertEquals(16 - hurt, ring.stream().filter(mob -> mob.getHealth() == 80.0F).count());
        assertEquals(80.0F, inner.getHealth());
        assertTrue(inner.getFireTicks() > 0);
        assertEquals(1, inner.method_6112(class_1294.field_5909).getAmplifier());
        assertEquals(20.0F, player.getHealth());

        Stage.tick(1);
        // A mob placed after the wave stays whole, so the ritual has ended.
        Stage.Mob late = stage.tough(3, 0);
        Stage.tick(20);
        assertEquals(100.0F, late.getHealth());
    }

    /** Stone floor and air above, from -7 to lastDx across and -7 to 7 along z. */
    private static void assertGroundBack(Stage stage, int lastDx) {
        for (int dx = -7; dx <= lastDx; dx++) {
            for (int dz = -7; dz <= 7; dz++) {
                assertEquals(class_2246.STONE, block(stage, dx, 63, dz));
                for (int y = 64; y <= 66; y++) {
                    assertEquals(class_2246.field_10124, block(stage, dx, y, dz));
                }
            }
        }
    }

    private static class_2248 block(Stage stage, int dx, int y, int dz) {
        return Stage.WORLD.method_8320(stage.pos(dx, y, dz)).block();
    }

    /**
     * Each axis is compared within 1e-9, enough for the square-root values of the rift test.
     */
    private static void assertVelocity(double x, double y, double z, class_1309 entity) {
        class_243 v = entity.method_18798();
        assertEquals(x, v.field_1352, 1e-9);
        assertEquals(y, v.field_1351, 1e-9);
        assertEquals(z, v.field_1350, 1e-9);
    }
}
