// Stand-in for Minecraft's StatusEffects (intermediary class_1294): the effects the mod gives, named from their use.
package net.minecraft;

public final class class_1294 {
    /**
     * Each entry wraps only a name string, where Minecraft's entries hold StatusEffect objects.
     */
    public static final class_6880<String> field_5904 = class_6880.method_40223("speed");
    public static final class_6880<String> field_5906 = class_6880.method_40223("slow_falling");
    public static final class_6880<String> field_5909 = class_6880.method_40223("slowness");
    public static final class_6880<String> field_5910 = class_6880.method_40223("strength");
    public static final class_6880<String> field_5911 = class_6880.method_40223("weakness");
    public static final class_6880<String> field_5912 = class_6880.method_40223("glowing");
    public static final class_6880<String> field_5918 = class_6880.method_40223("fire_resistance");
    public static final class_6880<String> field_5919 = class_6880.method_40223("blindness");

    private class_1294() {
    }
}
