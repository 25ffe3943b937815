/*
 * Checks what melee weapons do on a hit or while mining, and what the Sub-Zero and Scorpion armour
 * sets do for their wearer. Each test builds a fresh Stage, calls the item's hit method directly
 * or lets the player take damage, then reads freeze ticks, fire ticks, health, effects and
 * velocity. wear swaps the whole set in one call, so a test can drop a piece and check again.
 */
package net.telvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.class_1294;
import net.minecraft.class_1304;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_3222;
import org.junit.jupiter.api.Test;

class MeleeAndArmourTest {
    /**
     * Kept in the same order as the pieces passed to wear, mask first and boots last.
     */
    private static final class_1304[] ARMOUR_SLOTS = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};

    /**
     * Returns the mob after one direct method_7873 call with a fresh stack, so the caller reads
     * only that hit's effect.
     */
    private static Stage.Mob hit(class_1792 weapon) {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob mob = stage.mob(0, 2);
        weapon.method_7873(new class_1799(weapon), mob, player);
        return mob;
    }

    private static void wear(class_3222 player, class_1792... pieces) {
        for (int i = 0; i < ARMOUR_SLOTS.length; i++) {
            // Slots past the given pieces are set empty, so three pieces clear the fourth slot.
            player.equipStack(ARMOUR_SLOTS[i], i < pieces.length ? new class_1799(pieces[i]) : class_1799.EMPTY);
        }
    }

    @Test
    void iceAxeHitFreezesTheTargetAndMiningLeavesItUnworn() {
        assertEquals(400, hit(TelvaVio.ICE_AXE_ITEM).method_32312());

        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        class_1799 axe = new class_1799(TelvaVio.ICE_AXE_ITEM);
        // Mining stone through method_7879 must cost no durability and leave the stack at one.
        TelvaVio.ICE_AXE_ITEM.method_7879(axe, Stage.WORLD, class_2246.STONE.method_9564(), stage.pos(1, 63, 1), player);
        assertEquals(0, axe.getDamage());
        assertEquals(1, axe.getCount());
    }

    @Test
    void iceSwordHitFreezesTheTarget() {
        assertEquals(400, hit(TelvaVio.ICE_SWORD_ITEM).method_32312());
    }

    @Test
    void scorpionKatanaHitSetsTheTargetOnFireForFourSeconds() {
        // 80 ticks is four seconds at 20 ticks a second; the dagger's 60 below is three.
        assertEquals(80, hit(TelvaVio.SCORPION_KATANA).getFireTicks());
    }

    @Test
    void scorpionDaggerHitSetsTheTargetOnFireForThreeSeconds() {
        assertEquals(60, hit(TelvaVio.SCORPION_DAGGER).getFireTicks());
    }

    @Test
    void scorpionHellfireBladeHitSetsTheTargetOnFireForFourSeconds() {
        assertEquals(80, hit(TelvaVio.SCORPION_HELLFIRE).getFireTicks());
    }

    @Test
    void iceHammerHitWhileFallingHurtsAndSlowsThoseAroundTheTarget() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob target = stage.mob(0, 2);
        Stage.Mob near = stage.mob(3, 2);
        Stage.Mob far = stage.mob(5, 7);
        class_1799 hammer = new class_1799(TelvaVio.ICE_HAMMER);

        // With field_6017 at 1.5 the hit takes the area path: near, 3 blocks off, loses 3 and gets
        // field_5909, field_6017 drops to 0, and neither the struck target nor far is touched.
        player.field_6017 = 1.5f;
        TelvaVio.ICE_HAMMER.method_7873(hammer, target, player);
        assertEquals(1, hammer.getDamage());
        assertEquals(17f, near.getHealth());
        assertTrue(near.method_6059(class_1294.field_5909));
        assertEquals(0f, player.field_6017);
        assertEquals(20f, target.getHealth());
        assertEquals(20f, far.getHealth());
        assertFalse(far.method_6059(class_1294.field_5909));

        // field_6017 is now 0, yet raised to y 66 and moving down at 0.3 the player triggers the
        // area path again, taking near from 17 to 14.
        player.method_5859(player.method_23317(), 66, player.method_23321());
        player.method_18800(0, -0.3, 0);
        TelvaVio.ICE_HAMMER.method_7873(hammer, target, player);
        assertEquals(2, hammer.getDamage());
        assertEquals(14f, near.getHealth());
    }

    @Test
    void iceHammerHitOnTheGroundOnlyWearsIt() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob target = stage.mob(0, 2);
        Stage.Mob near = stage.mob(3, 2);
        class_1799 hammer = new class_1799(TelvaVio.ICE_HAMMER);

        // field_6017 of 0.3 with a descent of 0.1 does not trigger it: only one durability point
        // is used and field_6017 is left as it was.
        player.field_6017 = 0.3f;
        player.method_18800(0, -0.1, 0);
        TelvaVio.ICE_HAMMER.method_7873(hammer, target, player);
        assertEquals(1, hammer.getDamage());
        assertEquals(20f, near.getHealth());
        assertFalse(near.method_6059(class_1294.field_5909));
        assertEquals(0.3f, player.field_6017);
    }

    @Test
    void subZeroSetClearsFreezingAndFreezesAttackersOnlyWhenComplete() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob attacker = stage.mob(0, 2);
        wear(player, TelvaVio.SUB_ZERO_MASK, TelvaVio.SUB_ZERO_CHESTPLATE, TelvaVio.SUB_ZERO_LEGGINGS, TelvaVio.SUB_ZERO_BOOTS);

        // With all four pieces one tick clears 100 freeze ticks; the attacker then gets 360 freeze
        // ticks, field_5909 and its x velocity zeroed.
        player.method_32317(100);
        Stage.tick(1);
        assertEquals(0, player.method_32312());
        attacker.method_18800(0.3, 0, 0);
        player.method_5643(attacker.method_48923().method_48811(attacker, attacker), 2f);
        assertEquals(360, attacker.method_32312());
        assertTrue(attacker.method_6059(class_1294.field_5909));
        assertEquals(0.0, attacker.method_18798().field_1352);

        Stage.Mob second = stage.mob(0, -2);
        // Without boots the 100 freeze ticks survive the tick and the second attacker keeps its
        // 0.3 x velocity, so only the complete set counts.
        wear(player, TelvaVio.SUB_ZERO_MASK, TelvaVio.SUB_ZERO_CHESTPLATE, TelvaVio.SUB_ZERO_LEGGINGS);
        player.method_32317(100);
        Stage.tick(1);
        assertEquals(100, player.method_32312());
        second.method_18800(0.3, 0, 0);
        player.method_5643(second.method_48923().method_48811(second, second), 2f);
        assertEquals(0, second.method_32312());
        assertFalse(second.method_6059(class_1294.field_5909));
        assertEquals(0.3, second.method_18798().field_1352);
    }

    @Test
    void scorpionSetGivesFireResistanceAndBurnsLivingAttackers() {
        Stage stage = new Stage();
        class_3222 player = stage.player(0, 0, 0, 0);
        Stage.Mob attacker = stage.mob(0, 2);
        wear(player, TelvaVio.SCORPION_MASK, TelvaVio.SCORPION_CHESTPLATE, TelvaVio.SCORPION_LEGGINGS, TelvaVio.SCORPION_BOOTS);

        Stage.tick(3);
        assertTrue(player.method_6059(class_1294.field_5918));
        player.method_5643(attacker.method_48923().method_48811(attacker, attacker), 2f);
        assertEquals(60, attacker.getFireTicks());

        // Health 16 is 20 less the attacker's 2 and these two hits of 1, so these hits still land,
        // and no fire is left on the player.
        player.method_5643(player.method_48923().method_48802(player), 1f);
        player.method_5643(player.method_48923().method_48831(), 1f);
        assertEquals(0, player.getFireTicks());
        assertEquals(16f, player.getHealth());

        // Dropping the boots takes field_5918 away within one tick.
        wear(player, TelvaVio.SCORPION_MASK, TelvaVio.SCORPION_CHESTPLATE, TelvaVio.SCORPION_LEGGINGS);
        Stage.tick(1);
        assertFalse(player.method_6059(class_1294.field_5918));
    }
}
