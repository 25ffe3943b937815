// Stand-in for Minecraft's Heightmap (intermediary class_2902).
package net.minecraft;

public final class class_2902 {
    private class_2902() {
    }

    /** Heightmap.Type; every non-air block counts. */
    public enum class_2903 {
        field_13203
    }
}
