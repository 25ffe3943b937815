// Stand-in for Minecraft's EntityAttributes (intermediary class_5134).
package net.minecraft;

public final class class_5134 {
    /**
     * Only names, lacking the game's default values and limits.
     */
    public static final class_6880<String> field_23716 = class_6880.method_40223("generic.max_health");
    public static final class_6880<String> field_23719 = class_6880.method_40223("generic.movement_speed");
    public static final class_6880<String> field_23721 = class_6880.method_40223("generic.attack_damage");
    public static final class_6880<String> field_23723 = class_6880.method_40223("generic.attack_speed");

    private class_5134() {
    }
}
