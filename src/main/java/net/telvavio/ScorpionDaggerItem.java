/*
 * A sword-type weapon whose attribute modifiers come from the tool material with base damage 2 and
 * attack speed -1.8. It sets each target it hits on fire before the normal sword hit handling
 * runs.
 */
package net.telvavio;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;

public class ScorpionDaggerItem extends class_1829 {
    public ScorpionDaggerItem(class_1832 toolMaterial, class_1792.class_1793 settings) {
        super(toolMaterial, settings.method_57348(class_1829.method_57394(toolMaterial, 2, -1.8F)));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // The target burns for 3 seconds; then the sword's usual hit handling runs and its result
        // is returned.
        target.method_5639(3.0F);
        return super.method_7873(stack, target, attacker);
    }
}
