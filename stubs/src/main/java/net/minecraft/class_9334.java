// Stand-in for Minecraft's DataComponentTypes (intermediary class_9334).
package net.minecraft;

public final class class_9334 {
    /** Forces the enchantment glint on or off. */
    public static final class_9331<Boolean> field_49641 = new class_9331<>("enchantment_glint_override");

    private class_9334() {
    }
}
