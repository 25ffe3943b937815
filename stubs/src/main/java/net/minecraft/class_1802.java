// Stand-in for Minecraft's Items (intermediary class_1802): the vanilla items the mod and the host name.
package net.minecraft;

public final class class_1802 {
    /** Ice, the Sub-Zero armour's repair item. */
    public static final class_1792 field_8426 = new class_1792(new class_1792.class_1793());
    /** The Scorpion armour's repair item. */
    public static final class_1792 field_8135 = new class_1792(new class_1792.class_1793());
    /** The snowball, a snowball entity's default item. */
    public static final class_1792 SNOWBALL = new class_1792(new class_1792.class_1793());

    private class_1802() {
    }
}
