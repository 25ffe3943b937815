// Stand-in for Minecraft's Blocks (intermediary class_2246): the vanilla blocks the mod and the host name.
package net.minecraft;

public final class class_2246 {
    /** Air. */
    public static final class_2248 field_10124 = new class_2248(new class_4970.class_2251().replaceable());
    /** Ice. */
    public static final class_2248 field_10295 = new class_2248(new class_4970.class_2251());
    /** Fire. */
    public static final class_2248 field_10036 = new class_2248(new class_4970.class_2251().replaceable());
    /** Lava, one of the rage arena's floor blocks. */
    public static final class_2248 field_10164 = new class_2248(new class_4970.class_2251().replaceable());
    /** Magma, one of the rage arena's floor blocks. */
    public static final class_2248 field_10092 = new class_2248(new class_4970.class_2251());
    /** Netherrack, the rage arena's wall and burning floor block. */
    public static final class_2248 field_10515 = new class_2248(new class_4970.class_2251());
    /** Stone, the stand-in world's ground. */
    public static final class_2248 STONE = new class_2248(new class_4970.class_2251());

    private class_2246() {
    }
}
