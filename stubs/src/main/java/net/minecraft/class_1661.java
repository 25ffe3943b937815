// Stand-in for Minecraft's PlayerInventory (intermediary class_1661): the player's 36 main slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_1661 {
    private final List<class_1799> main = new ArrayList<>();
    private final class_1657 player;

    public class_1661(class_1657 player) {
        this.player = player;
    }

    /** Moves the stack into the inventory; false when the 36 slots are full. */
    public boolean method_7394(class_1799 stack) {
        if (stack.isEmpty() || main.size() >= 36) {
            return false;
        }
        // Never merges into matching stacks as Minecraft does; each takes a slot.
        main.add(stack.method_7972());
        stack.method_7939(0);
        return true;
    }

    /** Moves the stack into the inventory, or drops it at the player's feet when it is full. */
    public void method_7398(class_1799 stack) {
        if (!method_7394(stack) && !stack.isEmpty()) {
            player.method_37908().method_8649(new class_1542(player.method_37908(),
                    player.method_23317(), player.method_23318(), player.method_23321(), stack));
        }
    }

    public int method_18861(class_1792 item) {
        return main.stream().filter(s -> s.method_31574(item)).mapToInt(class_1799::getCount).sum();
    }
}
