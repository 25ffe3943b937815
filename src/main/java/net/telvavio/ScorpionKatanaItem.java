/*
 * A sword whose attack stats come from its material with modifiers 3 and -2.4; on every hit it
 * ignites the target before the inherited handling runs.
 */
package net.telvavio;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;

public class ScorpionKatanaItem extends class_1829 {
    public ScorpionKatanaItem(class_1832 toolMaterial, class_1792.class_1793 settings) {
        super(toolMaterial, settings.method_57348(class_1829.method_57394(toolMaterial, 3, -2.4F)));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        // Passes 4.0F to method_5639, in the same way the rift passes FIRE_SECONDS.
        target.method_5639(4.0F);
        return super.method_7873(stack, target, attacker);
    }

}
