/*
 * Defines the Sub-Zero armor material: protection values per armor type, a value of 12, an equip
 * sound, a repair ingredient, one texture layer and two float values. It then wraps the material
 * in a class_6880 entry through method_40223 for code that needs an entry, not the raw object.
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

public class SubZeroArmorMaterials {

    /**
     * One layer, whose id is built from TelvaVio.MOD_ID and "sub_zero", with an empty suffix and
     * the flag false.
     */
    private static final List<class_1741.class_9196> SUB_ZERO_LAYERS =
            List.of(
                    new class_1741.class_9196(
                            class_2960.method_60655(TelvaVio.MOD_ID, "sub_zero"),
                            "",
                            false
                    )
            );

    /**
     * The four class_8051 types map to 4, 8, 6 and 3; the ingredient is given as a supplier, so it
     * is built only when asked for.
     */
    public static final class_1741 SUB_ZERO = new class_1741(
            Map.of(
                    class_1738.class_8051.field_41934,
                    4,
                    class_1738.class_8051.field_41935,
                    8,
                    class_1738.class_8051.field_41936,
                    6,
                    class_1738.class_8051.field_41937,
                    3
            ),
            12,
            class_3417.field_15103,
            () -> class_1856.method_8091(class_1802.field_8426),
            SUB_ZERO_LAYERS,
            2.0f,
            0.0f
    );

    /**
     * Built straight from the object rather than looked up in a registry.
     */
    public static final class_6880<class_1741> SUB_ZERO_ENTRY = class_6880.method_40223(SUB_ZERO);

    private SubZeroArmorMaterials() {
    }

}
