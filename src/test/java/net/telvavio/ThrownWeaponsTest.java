/*
 * Throws or dispenses each projectile item on its own stage and checks its effect a few server
 * ticks later: effects, health, the method_32312 count, velocity, teleport position, temporary
 * ice, and whether the thrown entity is gone. Players face along +x at yaw -90, so mobs and walls
 * sit at positive dx. Three helpers fire a dispenser, build a stone wall and query entities over a
 * wide box.
 */
package net.telvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2315;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_4970;
import org.junit.jupiter.api.Test;

class ThrownWeaponsTest {

    @Test
    void iceBallSlowsAndStopsTheMobItHits() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, -90, 0);
        Stage.Mob mob = stage.mob(4, 0);
        // The mob is already moving, so assertStopped proves that the hit zeroes its velocity.
        mob.method_18800(0.3, 0, 0.3);

        Stage.use(player, TelvaVio.ICE_BALL);
        Stage.tick(4);

        assertTrue(mob.method_6059(class_1294.field_5909));
        assertStopped(mob);
    }

    @Test
    void dispensedIceBallFreezesAMobOrIcesAroundTheWallItHits() {
        Stage stage = new Stage();
        class_3222 player = stage.player(-10, 0, 0, 0);
        Stage.Mob mob = stage.mob(2.5, -7.5);
        mob.method_18800(0.3, 0, 0.3);
        // The mob is given the player through method_5980, so the null target later shows that the
        // hit clears it.
        mob.method_5980(player);
        wall(stage, 3, 8);

        // Both dispensers face east: the first fires along the mob's row near z -8, the second at
        // the wall at z 8. The returned stack ends up empty, showing the shot used the one ball.
        class_1799 stack = dispense(stage.pos(0, 64, -8));
        dispense(stage.pos(0, 64, 8));
        Stage.tick(3);

        assertTrue(stack.isEmpty());
        // The mob ends with amplifier 10 on one effect, a second effect, 600, no motion and no
        // target.
        assertEquals(10, mob.method_6112(class_1294.field_5909).getAmplifier());
        assertTrue(mob.method_6059(class_1294.field_5911));
        assertEquals(600, mob.method_32312());
        assertStopped(mob);
        assertNull(mob.getTarget());

        // The air cell in front of the wall face becomes temporary ice, while the wall's stone and
        // the cell behind the dispenser stay as they were.
        assertTrue(Stage.WORLD.method_8320(stage.pos(2, 65, 8)).method_27852(TelvaVio.TEMPORARY_ICE));
        assertTrue(Stage.WORLD.method_8320(stage.pos(3, 64, 8)).method_27852(class_2246.STONE));
        assertTrue(Stage.WORLD.method_8320(stage.pos(-2, 64, 8)).method_26215());
    }

    @Test
    void iceDaggerHurtsSlowsAndFreezesTheMobAndIsGone() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, -90, 0);
        Stage.Mob mob = stage.mob(4, 0);

        Stage.use(player, TelvaVio.ICE_DAGGER_ITEM);
        Stage.tick(3);

        // That is 8 damage from 20 health.
        assertEquals(12.0f, mob.getHealth());
        assertTrue(mob.method_6059(class_1294.field_5909));
        assertEquals(200, mob.method_32312());
        assertTrue(around(stage, IceDaggerEntity.class).isEmpty());
    }

    @Test
    void thrownIceAxeHitsTheMobAndReturnsToTheThrowerOrDropsAtAFullInventory() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, -90, 0);
        Stage.Mob mob = stage.mob(4, 0);
        // With two axes in hand, one is thrown and the other stays.
        player.equipStack(class_1304.field_6173, new class_1799(TelvaVio.ICE_AXE_ITEM, 2));

        Stage.use(player, TelvaVio.ICE_AXE_ITEM);
        assertEquals(1, player.method_5998(class_1268.MAIN_HAND).getCount());
        Stage.tick(2);
        // The axe deals 10 damage two ticks after the throw.
        assertEquals(10.0f, mob.getHealth());

        // At tick 39 the axe entity is gone and the cooldown is still running; at tick 40 it has
        // ended.
        Stage.tick(37);
        assertEquals(1, player.method_31548().method_18861(TelvaVio.ICE_AXE_ITEM));
        assertTrue(around(stage, IceAxeEntity.class).isEmpty());
        assertTrue(player.method_7357().method_7904(TelvaVio.ICE_AXE_ITEM));
        Stage.tick(1);
        assertFalse(player.method_7357().method_7904(TelvaVio.ICE_AXE_ITEM));

        class_3222 atWall = stage.player(0, 8, -90, 0);
        // With a wall 5 blocks ahead, the axe strikes it and no axe entity is left within 20
        // ticks.
        wall(stage, 5, 8);
        Stage.use(atWall, TelvaVio.ICE_AXE_ITEM);
        Stage.tick(20);
        assertEquals(1, atWall.method_31548().method_18861(TelvaVio.ICE_AXE_ITEM));
        assertTrue(around(stage, IceAxeEntity.class).isEmpty());

        class_3222 full = stage.player(0, -8, -90, 0);
        // Thirty-six ice balls go into the inventory before use, and afterwards the only item
        // entity found must be the axe.
        for (int i = 0; i < 36; i++) {
            full.method_31548().method_7394(new class_1799(TelvaVio.ICE_BALL));
        }
        wall(stage, 5, -8);
        Stage.use(full, TelvaVio.ICE_AXE_ITEM);
        Stage.tick(20);
        assertEquals(List.of(TelvaVio.ICE_AXE_ITEM), around(stage, class_1542.class).stream().map(item -> item.method_6983().getItem()).toList());
    }

    @Test
    void iceAxeThatCannotGetBackIsRemovedAndCreativeKeepsTheStack() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, -90, 0);
        player.method_31549().field_7477 = true;
        stage.mob(4, 0);

        Stage.use(player, TelvaVio.ICE_AXE_ITEM);
        assertEquals(1, player.method_5998(class_1268.MAIN_HAND).getCount());
        Stage.tick(2);
        // Moving the owner to y 400 leaves the axe unable to get back. The entity still exists at
        // tick 101 and is gone at tick 102.
        player.method_5859(player.method_23317(), 400, player.method_23321());
        Stage.tick(99);
        assertEquals(1, around(stage, IceAxeEntity.class).size());
        Stage.tick(1);
        assertTrue(around(stage, IceAxeEntity.class).isEmpty());
        assertEquals(0, player.method_31548().method_18861(TelvaVio.ICE_AXE_ITEM));
    }

    @Test
    void scorpionSpearMarksAndPullsTheMobTowardTheThrower() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, -90, 0);
        Stage.Mob mob = stage.mob(6, 0);

        Stage.use(player, TelvaVio.SCORPION_SPEAR);
        Stage.tick(3);

        assertTrue(mob.method_6059(class_1294.field_5909));
        assertTrue(mob.method_6059(class_1294.field_5911));
        // The pull sends the mob back along -x toward the thrower faster than 1.4, with a lift
        // near 0.2.
        assertTrue(mob.method_18798().field_1352 < -1.4);
        assertEquals(0.2, mob.method_18798().field_1351, 0.05);
        assertTrue(around(stage, ScorpionSpearEntity.class).isEmpty());
    }

    @Test
    void scorpionSpearEndsOnABlockOrPastItsRange() {
        Stage stage = new Stage();
        class_3222 atWall = stage.player(0, 8, -90, 0);
        class_3222 inOpen = stage.player(0, -8, -90, 0);
        wall(stage, 5, 8);

        Stage.use(atWall, TelvaVio.SCORPION_SPEAR);
        Stage.use(inOpen, TelvaVio.SCORPION_SPEAR);
        // Of the two spears, exactly one remains at tick 9 and none at tick 11.
        Stage.tick(9);
        assertEquals(1, around(stage, ScorpionSpearEntity.class).size());
        Stage.tick(2);
        assertTrue(around(stage, ScorpionSpearEntity.class).isEmpty());
    }

    @Test
    void hellTeleportPutsTheThrowerBehindTheMobAndBlindsIt() {
        Stage stage = new Stage();
        // Pitch 5 looks slightly down, and the mob's yaw of 90 turns it back toward the thrower.
        class_3222 player = stage.player(0, 0, -90, 5);
        Stage.Mob mob = stage.mob(6, 0);
        mob.method_36456(90);

        Stage.use(player, TelvaVio.HELL_TELEPORT);
        Stage.tick(3);

        // The player lands 1.25 past the mob's x of 6, behind it, at floor height and on the
        // stage's z, with yaw and pitch unchanged.
        assertEquals(stage.x + 7.25, player.method_23317(), 1e-6);
        assertEquals(64.0, player.method_23318(), 1e-6);
        assertEquals(stage.z, player.method_23321(), 1e-6);
        assertEquals(-90f, player.method_36454());
        assertEquals(5f, player.method_36455());
        assertTrue(mob.method_6059(class_1294.field_5919));
        assertTrue(mob.method_6059(class_1294.field_5909));
    }

    @Test
    void hellTeleportMovesToTheBlockHitAndNotPastItsRange() {
        Stage stage = new Stage();
        class_3222 atWall = stage.player(0, 8, -90, 0);
        class_3222 inOpen = stage.player(0, -8, -90, 0);
        wall(stage, 5, 8);

        Stage.use(atWall, TelvaVio.HELL_TELEPORT);
        Stage.use(inOpen, TelvaVio.HELL_TELEPORT);
        Stage.tick(13);

        // The walled thrower ends close to the wall's x, with y between 65 and 66; the thrower in
        // the open does not move at all.
        assertEquals(stage.x + 5, atWall.method_23317(), 0.1);
        assertEquals(65.0, Math.floor(atWall.method_23318()));
        assertEquals(stage.x, inOpen.method_23317());
        assertEquals(64.0, inOpen.method_23318());
        assertTrue(around(stage, HellTeleportEntity.class).isEmpty());
    }

    private static class_1799 dispense(class_2338 pos) {
        // Places a dispenser facing east and fires one ice ball from it. The stack is returned so
        // the caller can check it was used.
        Stage.WORLD.method_8501(pos, new class_2315(new class_4970.class_2251()).method_9564().with(class_2315.field_10918, class_2350.EAST));
        return class_2315.fire(Stage.WORLD, pos, new class_1799(TelvaVio.ICE_BALL));
    }

    private static <T extends class_1297> List<T> around(Stage stage, Class<T> type) {
        // The box is 80 wide on x and z and runs from y 0 to 512, taking in every player and wall
        // placed on the stage.
        return Stage.WORLD.method_8390(type, new class_238(stage.x - 40, 0, stage.z - 40, stage.x + 40, 512, stage.z + 40), e -> true);
    }

    /**
     * Builds a stone wall one block thick at dx, five wide from dz-2 to dz+2 and three high from y
     * 64 to 66.
     */
    private static void wall(Stage stage, int dx, int dz) {
        for (int y = 64; y <= 66; y++) {
            for (int z = dz - 2; z <= dz + 2; z++) {
                Stage.WORLD.method_8501(stage.pos(dx, y, z), class_2246.STONE.method_9564());
            }
        }
    }

    private static void assertStopped(Stage.Mob mob) {
        // Demands a speed of exactly zero, not just a slowdown.
        assertEquals(0.0, mob.method_18798().method_1033());
    }
}
