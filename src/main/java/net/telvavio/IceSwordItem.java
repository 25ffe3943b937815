/*
 * Sword whose attribute settings come from class_1829.method_57394 with toolMaterial, 3 and -2.4f.
 * Its method_7873 only calls method_32317(400) on the target and returns true without calling the
 * superclass. method_7879 simply returns true.
 */
package net.telvavio;

import net.minecraft.class_1309;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1832;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2680;

public class IceSwordItem extends class_1829 {
    public IceSwordItem(class_1832 toolMaterial, class_1792.class_1793 settings) {
        super(toolMaterial, settings.method_57348(class_1829.method_57394(toolMaterial, 3, -2.4f)));
    }

    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        target.method_32317(400);
        return true;
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        return true;
    }
}
