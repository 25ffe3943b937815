// Stand-in for Minecraft's DispenserBlock (intermediary class_2315): a block facing a direction that fires items.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2315 extends class_2248 {
    public static final class_2753 field_10918 = new class_2753("facing");
    private static final Map<class_1792, class_2357> BEHAVIORS = new HashMap<>();

    public class_2315(class_4970.class_2251 settings) {
        super(settings);
    }

    public static void method_10009(class_1935 item, class_2357 behavior) {
        BEHAVIORS.put(item.asItem(), behavior);
    }

    /** The point just in front of the dispenser's face where items leave it. */
    public static class_2374 method_58682(class_2342 pointer) {
        class_2350 facing = pointer.comp_1969().method_11654(field_10918);
        return new class_243(pointer.pos().method_10263() + 0.5 + 0.7 * facing.method_10148(),
                pointer.pos().method_10264() + 0.5 + 0.7 * facing.method_10164(),
                pointer.pos().method_10260() + 0.5 + 0.7 * facing.method_10165());
    }

    /** The host firing the dispenser at pos: the behaviour registered for the stack's item runs. */
    public static class_1799 fire(class_3218 world, class_2338 pos, class_1799 stack) {
        class_2680 state = world.method_8320(pos);
        class_2357 behavior = BEHAVIORS.getOrDefault(stack.getItem(), new class_2347());
        return behavior.dispense(new class_2342(world, pos, state), stack);
    }
}
