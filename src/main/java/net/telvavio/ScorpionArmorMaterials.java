/*
 * Defines the Scorpion armour material as a constant, then wraps it in a direct registry entry for
 * armour items to refer to.
 */
package net.telvavio;

import java.util.List;
import java.util.Map;

import net.minecraft.class_1738;
import net.minecraft.class_1741;
import net.minecraft.class_1802;
import net.minecraft.class_1856;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_6880;

/**
 * Armour material for the Scorpion set: a single texture layer under the "telvavio:scorpion" id
 * with no suffix and no dye.
 */
public class ScorpionArmorMaterials {
    private static final List<class_1741.class_9196> SCORPION_LAYERS = List.of(
            new class_1741.class_9196(class_2960.method_60655(TelvaVio.MOD_ID, "scorpion"), "", false)
    );

    /**
     * Protection is 4 helmet, 8 chestplate, 6 leggings and 3 boots, with enchantability 12,
     * toughness 2.0 and no knockback resistance. The repair ingredient is built lazily by a
     * supplier.
     */
    public static final class_1741 SCORPION = new class_1741(
            Map.of(
                    class_1738.class_8051.field_41934, 4,
                    class_1738.class_8051.field_41935, 8,
                    class_1738.class_8051.field_41936, 6,
                    class_1738.class_8051.field_41937, 3
            ),
            12,
            class_3417.field_21866,
            () -> class_1856.method_8091(class_1802.field_8135),
            SCORPION_LAYERS,
            2.0F,
            0.0F
    );

    /**
     * A direct entry wraps this instance itself instead of looking it up in a registry.
     */
    public static final class_6880<class_1741> SCORPION_ENTRY = class_6880.method_40223(SCORPION);

    private ScorpionArmorMaterials() {
    }
}
