// Stand-in for Minecraft's Enchantments (intermediary class_1893): enchantment keys.
package net.minecraft;

public final class class_1893 {
    /** The enchantment the Ice Axe puts on its thrown copy. */
    public static final class_5321<class_1887> field_9120 = class_5321.of("minecraft", "loyalty");

    private class_1893() {
    }
}
