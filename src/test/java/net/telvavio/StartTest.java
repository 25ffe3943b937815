/*
 * Starts the mod and checks what it left in the game's global registries: one block by id, the
 * number of entries in its namespace, the exact entity types in order, the creative tab's name and
 * stack order, and which entity types got renderer factories. Each check reads shared static state
 * after the start call.
 */
package net.telvavio;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.StandInLauncher;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;
import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void startRegistersTheBlockItemsEntityTypesTabAndRenderers() throws Exception {
        StandInLauncher.start();
        assertSame(TelvaVio.TEMPORARY_ICE, class_7923.field_41175.get(TelvaVio.id("temporary_ice")));
        // Counts only entries under the telvavio namespace in this registry, and 34 matches the
        // number of stacks the tab lists below.
        assertEquals(34, class_7923.field_41178.entries().keySet().stream().filter(id -> id.namespace().equals("telvavio")).count());
        // There is no namespace filter here, so the whole registry must hold exactly these five
        // paths in this order, and any other entity type registered there fails it.
        assertEquals(List.of("ice_dagger", "ice_axe", "ice_clone", "scorpion_spear", "hell_teleport"),
                class_7923.field_41177.entries().keySet().stream().map(class_2960::path).toList());

        class_1761 tab = class_7923.field_44687.get(TelvaVio.id("mortal_kombat_group"));
        assertEquals("Mortal Pack", tab.getDisplayName().getString());
        List<class_1792> order = List.of(TelvaVio.ICE_BALL, TelvaVio.ICE_DAGGER_ITEM, TelvaVio.ICE_AXE_ITEM, TelvaVio.ICE_SWORD_ITEM,
                TelvaVio.FROST_CORE, TelvaVio.ICE_SLIDE, TelvaVio.ICE_BOOST, TelvaVio.ICE_CLONE, TelvaVio.ICE_HAMMER,
                TelvaVio.FROZEN_AURA, TelvaVio.ICE_CEILING_DROP, TelvaVio.ICE_WALL, TelvaVio.SUBZERO_ULTIMATE_SKILL,
                TelvaVio.SUB_ZERO_MASK, TelvaVio.SUB_ZERO_CHESTPLATE, TelvaVio.SUB_ZERO_LEGGINGS, TelvaVio.SUB_ZERO_BOOTS,
                TelvaVio.SCORPION_SPEAR, TelvaVio.HELL_TELEPORT, TelvaVio.SCORPION_KATANA, TelvaVio.SCORPION_DAGGER,
                TelvaVio.SCORPION_HELLFIRE, TelvaVio.DEMON_BREATH, TelvaVio.FLAME_AURA, TelvaVio.NETHER_GRASP,
                TelvaVio.SCORPION_RAGE, TelvaVio.SCORPION_INFERNAL_RIFT, TelvaVio.SCORPION_HELLFIRE_CHAKRAM,
                TelvaVio.SCORPION_HELLFIRE_JUDGEMENT, TelvaVio.SCORPION_ULTIMATE_SKILL, TelvaVio.SCORPION_MASK,
                TelvaVio.SCORPION_CHESTPLATE, TelvaVio.SCORPION_LEGGINGS, TelvaVio.SCORPION_BOOTS);
        // Items are compared in display order, so reordering the tab's entries breaks this even
        // when the set of items is unchanged.
        assertEquals(order, tab.getDisplayStacks().stream().map(class_1799::getItem).toList());

        // The keys are compared as a list, in the order the registry returns them, and must be
        // exactly these four.
        assertEquals(List.of(TelvaVio.ICE_AXE_ENTITY, TelvaVio.ICE_CLONE_ENTITY, TelvaVio.SCORPION_SPEAR_ENTITY, TelvaVio.HELL_TELEPORT_ENTITY),
                List.copyOf(EntityRendererRegistry.factories().keySet()));
    }
}
