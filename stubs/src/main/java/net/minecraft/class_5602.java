// Stand-in for Minecraft's EntityModelLayers (intermediary class_5602).
package net.minecraft;

public final class class_5602 {
    /** The player model's layer. */
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60655("minecraft", "player"), "main");

    private class_5602() {
    }
}
