// Stand-in for Minecraft's MiningToolItem (intermediary class_1766): a tool worn by one for each block mined.
package net.minecraft;

public class class_1766 extends class_1831 {
    public class_1766(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings);
    }

    public static class_9285 method_57346(class_1832 material, float baseAttackDamage, float attackSpeed) {
        return attackModifiers(baseAttackDamage, attackSpeed);
    }

    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state, class_2338 pos, class_1309 miner) {
        // Wears even on instant-break blocks, unlike Minecraft.
        stack.method_7970(1, miner, class_1304.field_6173);
        return true;
    }
}
