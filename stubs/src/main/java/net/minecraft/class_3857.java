// Stand-in for Minecraft's ThrownItemEntity (intermediary class_3857): a thrown projectile that carries an item.
package net.minecraft;

public abstract class class_3857 extends class_1676 implements class_3856 {
    /**
     * Kept in a plain field rather than the game's tracked data.
     */
    private class_1799 item = class_1799.EMPTY;

    protected class_3857(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    protected class_3857(class_1299<? extends class_3857> type, class_1309 owner, class_1937 world) {
        this(type, world);
        setPosition(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
    }

    public void method_16940(class_1799 stack) {
        item = stack.method_7972();
        item.method_7939(1);
    }

    protected abstract class_1792 method_16942();

    @Override
    public class_1799 method_7495() {
        return item.isEmpty() ? new class_1799(method_16942()) : item;
    }
}
