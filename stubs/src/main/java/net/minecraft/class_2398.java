// Stand-in for Minecraft's ParticleTypes (intermediary class_2398): the particle kinds the mod spawns.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11204 = new class_2394("cloud");
    public static final class_2394 field_11205 = new class_2394("smoke");
    public static final class_2394 field_11236 = new class_2394("explosion");
    public static final class_2394 field_11239 = new class_2394("lava");
    public static final class_2394 field_11240 = new class_2394("flame");
    public static final class_2394 field_11251 = new class_2394("large_smoke");
    public static final class_2394 field_22246 = new class_2394("soul_fire_flame");
    public static final class_2394 field_28013 = new class_2394("snowflake");

    private class_2398() {
    }
}
