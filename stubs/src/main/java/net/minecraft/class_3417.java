// Stand-in for Minecraft's SoundEvents (intermediary class_3417): the sounds the mod plays; sounds are not played here.
package net.minecraft;

public final class class_3417 {
    /**
     * Each sound holds only its field name as id and none is registered.
     */
    public static final class_3414 field_14576 = new class_3414("field_14576");
    public static final class_3414 field_14588 = new class_3414("field_14588");
    public static final class_3414 field_14600 = new class_3414("field_14600");
    public static final class_3414 field_14698 = new class_3414("field_14698");
    public static final class_3414 field_14792 = new class_3414("field_14792");
    public static final class_3414 field_14843 = new class_3414("field_14843");
    public static final class_3414 field_14879 = new class_3414("field_14879");
    public static final class_3414 field_14970 = new class_3414("field_14970");
    public static final class_3414 field_15013 = new class_3414("field_15013");
    public static final class_3414 field_15016 = new class_3414("field_15016");
    public static final class_3414 field_15081 = new class_3414("field_15081");
    public static final class_3414 field_15102 = new class_3414("field_15102");
    public static final class_3414 field_15163 = new class_3414("field_15163");
    public static final class_3414 field_23116 = new class_3414("field_23116");
    public static final class_3414 field_24065 = new class_3414("field_24065");
    public static final class_3414 field_27848 = new class_3414("field_27848");
    public static final class_3414 field_27853 = new class_3414("field_27853");
    // Sounds that the game holds as registry entries.
    public static final class_6880<class_3414> field_15103 = class_6880.method_40223(new class_3414("field_15103"));
    public static final class_6880<class_3414> field_15152 = class_6880.method_40223(new class_3414("field_15152"));
    public static final class_6880<class_3414> field_21866 = class_6880.method_40223(new class_3414("field_21866"));
    public static final class_6880<class_3414> field_23117 = class_6880.method_40223(new class_3414("field_23117"));

    private class_3417() {
    }
}
