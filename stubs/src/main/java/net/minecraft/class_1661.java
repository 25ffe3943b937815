// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): the player's 36 main slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final List<class_1799> main = new ArrayList<>();

    /** Moves the stack into the inventory; false when the 36 slots are full. */
    public boolean method_7394(class_1799 stack) {
        if (stack.isEmpty() || main.size() >= 36) {
            return false;
        }
        main.add(stack.method_7972());
        stack.method_7939(0);
        return true;
    }

    public int count(class_1792 item) {
        return main.stream().filter(s -> s.method_31574(item)).mapToInt(class_1799::getCount).sum();
    }
}
