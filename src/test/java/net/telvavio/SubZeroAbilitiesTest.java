/*
 * Drives each Sub-Zero ability through the server tick loop on its own stone floor and pins down
 * the numbers it must produce: health left, the count method_32312 returns, velocities, and which
 * cells become temporary ice or field_10295 blocks, and when. Each test uses an item through
 * Stage.use, advances the shared server with Stage.tick and checks state at exact tick boundaries,
 * so the asserted timings shift with any change of one tick. The private helpers at the end scan
 * fixed windows around a stage centre for blocks and entities.
 */
package net.telvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1271;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2680;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class SubZeroAbilitiesTest {
    private static final class_2680 AIR = class_2246.field_10124.method_9564();

    @Test
    void frostCoreHurtsFreezesAndStopsHostilesAndBuildsAnIceArena() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        // The player stands at 0.5 and the mobs at 8.5 and 10.5, so they are 8 and 10 blocks away,
        // and only the first is expected to be in reach.
        Stage.Mob near = stage.mob(8.5, 0.5);
        Stage.Mob far = stage.mob(10.5, 0.5);
        near.method_18800(0.4, 0.2, 0.4);

        Stage.use(player, TelvaVio.FROST_CORE);

        // That is 20 health minus 8 damage. The velocity set above must be zeroed, not just
        // reduced.
        assertEquals(12.0F, near.getHealth());
        assertEquals(500, near.method_32312());
        assertTrue(near.method_6059(class_1294.field_5909));
        assertEquals(0.0, near.method_18798().method_1027());
        assertEquals(20.0F, far.getHealth());
        // Floor cells at the centre and 9 blocks out, and wall cells 9 out at y 64 and 66, become
        // ice, while a cell 5 out above the floor stays air, so the arena is a ring with an open
        // middle.
        assertTrue(isTemporaryIce(stage.pos(0, 63, 0)) && isTemporaryIce(stage.pos(-9, 63, 0)));
        assertTrue(isTemporaryIce(stage.pos(9, 64, 0)) && isTemporaryIce(stage.pos(9, 66, 0)));
        assertTrue(Stage.WORLD.method_8320(stage.pos(5, 64, 0)).method_26215());

        // An immediate second use passes and deals no more damage.
        assertEquals(class_1271.Result.PASS, Stage.use(player, TelvaVio.FROST_CORE).result());
        assertEquals(12.0F, near.getHealth());
    }

    @Test
    void iceSlideDashesLaysAtMostSevenIceBlocksInAirAndKnocksAlongWhatItPasses() {
        Stage stage = new Stage();
        // Removes the floor along the dash line so the slide has air below it to lay ice in.
        for (int dx = 0; dx <= 20; dx++) {
            Stage.WORLD.method_8501(stage.pos(dx, 63, 0), AIR);
        }
        class_3222 player = stage.player(0.5, 0.5, -90, 0);
        Stage.Mob beside = stage.mob(9.5, 1.5);

        Stage.use(player, TelvaVio.ICE_SLIDE);
        assertEquals(1.8, player.method_18798().field_1352, 1e-6);
        // The position is advanced by hand from the velocity before each tick. Twelve steps at 1.8
        // cover about 21.6 blocks, past the cleared run.
        for (int i = 0; i < 12; i++) {
            player.method_5859(player.method_23317() + player.method_18798().field_1352, player.method_23318(),
                    player.method_23321() + player.method_18798().field_1350);
            Stage.tick(1);
        }

        // Seven is the cap: the dash crosses more than seven air cells, but only seven become ice.
        assertEquals(7, temporaryIceAt(stage, 63));
        // The mob stands a block and a half to the side of the path, yet it still takes 8 damage
        // and a push of 1.5 along x with a 0.4 lift.
        assertEquals(12.0F, beside.getHealth());
        assertEquals(1.5, beside.method_18798().field_1352, 1e-9);
        assertEquals(0.4, beside.method_18798().field_1351, 1e-9);
    }

    @Test
    void iceBoostBuildsTheBaseHitsAndFreezesNearbyLaunchesAndGrowsAPillar() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        Stage.Mob near = stage.mob(5.5, 0.5);
        Stage.Mob far = stage.mob(7.5, 0.5);

        Stage.use(player, TelvaVio.ICE_BOOST);

        // Twenty-one cells of the floor layer become temporary ice, replacing the stone there.
        assertEquals(21, temporaryIceAt(stage, 63));
        // Of the mobs 5 and 7 blocks away, only the nearer one is hit for 8 and set to 600.
        assertEquals(12.0F, near.getHealth());
        assertEquals(600, near.method_32312());
        assertEquals(20.0F, far.getHealth());
        assertEquals(1.25, player.method_18798().field_1351);

        // After 10 ticks the pillar is eight ice cells, from y 64 to 71, with air at 72, and the
        // player stands exactly on its top at 72.0.
        Stage.tick(10);
        for (int y = 64; y < 72; y++) {
            assertTrue(isTemporaryIce(stage.pos(0, y, 0)));
        }
        assertTrue(Stage.WORLD.method_8320(stage.pos(0, 72, 0)).method_26215());
        assertEquals(72.0, player.method_23318());
    }

    @Test
    void iceCloneDrawsHostilesThenExplodesAfter100TicksSparingItsOwner() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        // The mobs are 5 and 12 blocks away on +z, the way a yaw of 0 faces; the player is pushed
        // back at -1.0 along z.
        Stage.Mob near = stage.mob(0.5, 5.5);
        Stage.Mob far = stage.mob(0.5, 12.5);

        Stage.use(player, TelvaVio.ICE_CLONE);
        IceCloneEntity clone = clone(stage);
        assertEquals(0.0, clone.method_19538().method_1020(player.method_19538()).method_1027());
        assertEquals(-1.0, player.method_18798().field_1350, 1e-9);

        Stage.tick(20);
        assertSame(clone, near.getTarget());
        assertNull(far.getTarget());

        // Together with the 20 ticks above, this leaves the clone alive at tick 99, and it is gone
        // at tick 100.
        Stage.tick(79);
        assertFalse(clone.method_31481());
        Stage.tick(1);
        assertTrue(clone.method_31481());
        // The blast does 6 damage, sets 650 and throws the near mob 1.5 along +z; the far mob and
        // the owner's health and method_32312 count are untouched.
        assertEquals(14.0F, near.getHealth());
        assertEquals(650, near.method_32312());
        assertEquals(1.5, near.method_18798().field_1350, 1e-9);
        assertEquals(20.0F, far.getHealth());
        assertEquals(20.0F, player.getHealth());
        assertEquals(0, player.method_32312());
    }

    @Test
    void iceCloneIgnoresItsOwnersHitButExplodesOnceWhenAnotherHitsIt() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        Stage.Mob mob = stage.mob(0.5, 3.5);
        Stage.use(player, TelvaVio.ICE_CLONE);
        IceCloneEntity clone = clone(stage);

        clone.method_5643(player.method_48923().method_48802(player), 5.0F);
        assertFalse(clone.method_31481());

        clone.method_5643(new class_1282("mob", mob, mob), 5.0F);
        assertTrue(clone.method_31481());
        assertEquals(14.0F, mob.getHealth());
        assertEquals(20.0F, player.getHealth());

        // Two owners 2 blocks apart each place a clone, and a mob stands between them.
        Stage.use(stage.player(10.5, 0.5, 0, 0), TelvaVio.ICE_CLONE);
        Stage.use(stage.player(12.5, 0.5, 0, 0), TelvaVio.ICE_CLONE);
        Stage.Mob between = stage.mob(11.5, 3.5);
        // clone(stage) takes whichever clone the world query lists first. No clone may remain
        // afterwards, and the mob losing 12 health, twice the 6 of one blast, shows that each
        // clone exploded once.
        clone(stage).method_5643(new class_1282("mob", between, between), 5.0F);
        assertTrue(Stage.WORLD.method_8390(IceCloneEntity.class, area(stage), entity -> true).isEmpty());
        assertEquals(8.0F, between.getHealth());
    }

    @Test
    void frozenAuraHoldsNearbyFrozenHurtsThemEvery20TicksFreezesAttackersThenEnds() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        Stage.Mob near = stage.mob(2.5, 0.5);
        Stage.Mob attacker = stage.mob(6.5, 0.5);

        Stage.use(player, TelvaVio.FROZEN_AURA);
        Stage.tick(19);
        assertEquals(140, near.method_32312());
        assertEquals(20.0F, near.getHealth());
        // Clearing the count before the 20th tick shows that the aura sets it back to 140, and
        // that same tick deals the first point of damage.
        near.method_32317(0);
        Stage.tick(1);
        assertEquals(140, near.method_32312());
        assertEquals(19.0F, near.getHealth());

        assertEquals(0, attacker.method_32312());
        // The attacker stands outside the aura and gets 360 and the effect only through hitting
        // the player.
        player.method_5643(new class_1282("mob", attacker, attacker), 2.0F);
        assertEquals(360, attacker.method_32312());
        assertTrue(attacker.method_6059(class_1294.field_5909));

        // Ticks 21 to 160 bring seven more pulses of 1 damage, one every 20 ticks, taking health
        // from 19 down to 12.
        Stage.tick(140);
        assertEquals(12.0F, near.getHealth());
        near.method_32317(0);
        attacker.method_32317(0);
        // By tick 180 the aura has ended: there is no pulse and no re-freeze, and an attack no
        // longer freezes the attacker.
        Stage.tick(20);
        player.method_5643(new class_1282("mob", attacker, attacker), 2.0F);
        assertEquals(12.0F, near.getHealth());
        assertEquals(0, near.method_32312());
        assertEquals(0, attacker.method_32312());
    }

    @Test
    void iceCeilingDropDropsIceOnTheTargetThenHitsAndHoldsItFrozen() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        Stage.Mob target = stage.tough(0.5, 10.5);

        Stage.use(player, TelvaVio.ICE_CEILING_DROP);
        // The cooldown starts at use, before any ice appears.
        assertTrue(player.method_7357().method_7904(TelvaVio.ICE_CEILING_DROP));
        Stage.tick(19);
        assertEquals(0, fallingIce(stage).size());
        Stage.tick(1);
        // At exactly tick 20, 25 falling field_10295 blocks appear at y 72, each within 2 blocks
        // of the target along x.
        List<class_1540> ice = fallingIce(stage);
        assertEquals(25, ice.size());
        assertTrue(ice.stream().allMatch(block -> block.method_23318() == 72.0
                && Math.abs(block.method_31477() - target.method_31477()) <= 2));

        // They land on tick 35, dealing 20 damage and setting 140.
        Stage.tick(14);
        assertEquals(100.0F, target.getHealth());
        Stage.tick(1);
        assertEquals(80.0F, target.getHealth());
        assertEquals(140, target.method_32312());
        // Clearing the count each time shows it is set again on every tick up to 139 ticks after
        // the hit, and left alone on the 140th.
        target.method_32317(0);
        Stage.tick(139);
        assertEquals(140, target.method_32312());
        target.method_32317(0);
        Stage.tick(1);
        assertEquals(0, target.method_32312());
    }

    @Test
    void iceCeilingDropWithNoTargetInRangeOrBehindAWallPassesWithoutCooldown() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        // A mob 22 blocks away is out of range, so the use passes and sets no cooldown.
        stage.mob(0.5, 22.5);

        assertEquals(class_1271.Result.PASS, Stage.use(player, TelvaVio.ICE_CEILING_DROP).result());
        assertFalse(player.method_7357().method_7904(TelvaVio.ICE_CEILING_DROP));

        class_3222 walled = stage.player(10.5, 0.5, 0, 0);
        stage.mob(10.5, 10.5);
        // A single stone block at y 65, halfway to the mob and above the floor's top, is enough to
        // make the use pass.
        Stage.WORLD.method_8501(stage.pos(10, 65, 5), class_2246.STONE.method_9564());
        assertEquals(class_1271.Result.PASS, Stage.use(walled, TelvaVio.ICE_CEILING_DROP).result());
    }

    @Test
    void iceWallStandsSixWideThreeHighAheadFor200Ticks() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);

        Stage.use(player, TelvaVio.ICE_WALL);
        // The wall covers eighteen cells: x from -3 to 2, y from 64 to 66, three blocks ahead on
        // z.
        List<class_2338> wall = wallSpots(stage);
        assertTrue(wall.stream().allMatch(pos -> Stage.WORLD.method_8320(pos).method_27852(class_2246.field_10295)));
        // The cells just past each end and just above the top stay air, so the wall is bounded to
        // six by three.
        assertTrue(Stage.WORLD.method_8320(stage.pos(-4, 64, 3)).method_26215());
        assertTrue(Stage.WORLD.method_8320(stage.pos(3, 64, 3)).method_26215());
        assertTrue(Stage.WORLD.method_8320(stage.pos(0, 67, 3)).method_26215());

        // The wall still stands at tick 199, and every cell is air at tick 200.
        Stage.tick(199);
        assertTrue(wall.stream().allMatch(pos -> Stage.WORLD.method_8320(pos).method_27852(class_2246.field_10295)));
        Stage.tick(1);
        assertTrue(wall.stream().allMatch(pos -> Stage.WORLD.method_8320(pos).method_26215()));
    }

    @Test
    void iceWallWhereEverySpotIsFilledPlacesNothingAndSetsNoCooldown() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        List<class_2338> wall = wallSpots(stage);
        wall.forEach(pos -> Stage.WORLD.method_8501(pos, class_2246.STONE.method_9564()));

        // With no spot free, the use passes, sets no cooldown and leaves the stone as it was.
        assertEquals(class_1271.Result.PASS, Stage.use(player, TelvaVio.ICE_WALL).result());
        assertFalse(player.method_7357().method_7904(TelvaVio.ICE_WALL));
        assertTrue(wall.stream().allMatch(pos -> Stage.WORLD.method_8320(pos).method_27852(class_2246.STONE)));
    }

    @Test
    void subZeroUltimateLaunchesBurstsAndStrikesEvery20TicksUntilTheStormEnds() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0.5, 0.5, 0, 0);
        Stage.Mob target = stage.tough(3.5, 0.5);

        Stage.use(player, TelvaVio.SUBZERO_ULTIMATE_SKILL);
        // The use itself launches the player 1.25 upward and at once deals 8 damage to the
        // 100-health target and sets 120.
        assertEquals(1.25, player.method_18798().field_1351);
        assertEquals(92.0F, target.getHealth());
        assertEquals(120, target.method_32312());
        class_2338 roof = stage.pos(3, 72, 0);
        // This stone block sits in the target's column at y 72, where the ice spawns.
        Stage.WORLD.method_8501(roof, class_2246.STONE.method_9564());

        Stage.tick(20);
        List<class_1540> ice = fallingIce(stage);
        // There are 80 falling blocks, all at y 72, and the roof block stays stone.
        assertEquals(80, ice.size());
        assertEquals(class_2246.STONE, Stage.WORLD.method_8320(roof).block());
        assertTrue(ice.stream().allMatch(block -> block.method_23318() == 72.0));
        // These mobs are placed near the x and z edges of the ice field, at 7.85 and 4.85, and
        // must die from the same drop.
        Stage.Mob lastColumn = stage.mob(7.85, 0.5);
        Stage.Mob lastRow = stage.mob(3.5, 4.85);
        Stage.tick(14);
        assertEquals(92.0F, target.getHealth());
        Stage.tick(1);
        // The drop lands on tick 35 for 25 damage, sets 140 and gives slowness at amplifier 2 for
        // 140 ticks; another 25 damage follows 20 ticks later.
        assertEquals(67.0F, target.getHealth());
        assertFalse(lastColumn.method_5805());
        assertFalse(lastRow.method_5805());
        assertEquals(140, target.method_32312());
        class_1293 slowness = target.method_6112(class_1294.field_5909);
        assertEquals(2, slowness.getAmplifier());
        assertEquals(140, slowness.getDuration());
        Stage.tick(20);
        assertEquals(42.0F, target.getHealth());

        // By tick 380 the storm is over: a mob placed then is untouched after 40 more ticks, and
        // the caster took no damage throughout.
        Stage.tick(325);
        Stage.Mob late = stage.mob(3.5, 0.5);
        Stage.tick(40);
        assertEquals(20.0F, late.getHealth());
        assertFalse(late.method_6059(class_1294.field_5909));
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void temporaryIceTurnsBackToAir200TicksAfterItIsPlaced() {
        Stage stage = new Stage();
        Stage.use(stage.player(0.5, 0.5, 0, 0), TelvaVio.FROST_CORE);
        class_2338 floor = stage.pos(0, 63, 0);

        // Temporary ice lasts exactly 200 ticks: it is still ice at 199 and air at 200.
        Stage.tick(199);
        assertTrue(isTemporaryIce(floor));
        Stage.tick(1);
        assertTrue(Stage.WORLD.method_8320(floor).method_26215());
    }

    private static boolean isTemporaryIce(class_2338 pos) {
        return Stage.WORLD.method_8320(pos).method_27852(TelvaVio.TEMPORARY_ICE);
    }

    /**
     * Counts temporary ice over the 49 by 49 floor window at a single height.
     */
    private static int temporaryIceAt(Stage stage, int y) {
        int count = 0;
        for (int dx = -24; dx <= 24; dx++) {
            for (int dz = -24; dz <= 24; dz++) {
                count += isTemporaryIce(stage.pos(dx, y, dz)) ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Lists the eighteen wall cells, ordered by x and then by y.
     */
    private static List<class_2338> wallSpots(Stage stage) {
        List<class_2338> spots = new ArrayList<>();
        for (int dx = -3; dx <= 2; dx++) {
            for (int y = 64; y <= 66; y++) {
                spots.add(stage.pos(dx, y, 3));
            }
        }
        return spots;
    }

    /**
     * The box is 49 blocks wide on x and z and runs from y 40 to 100. Stages are 1000 apart, so
     * the box never reaches another stage.
     */
    private static class_238 area(Stage stage) {
        return new class_238(stage.x - 24, 40, stage.z - 24, stage.x + 25, 100, stage.z + 25);
    }

    /**
     * Returns the first clone in the box, and get(0) throws if there is none.
     */
    private static IceCloneEntity clone(Stage stage) {
        return Stage.WORLD.method_8390(IceCloneEntity.class, area(stage), entity -> true).get(0);
    }

    /**
     * Keeps only the falling block entities whose carried state is field_10295.
     */
    private static List<class_1540> fallingIce(Stage stage) {
        return Stage.WORLD.method_8390(class_1540.class, area(stage),
                block -> block.getBlockState().method_27852(class_2246.field_10295));
    }
}
