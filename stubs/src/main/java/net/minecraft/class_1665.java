// Stand-in for Minecraft's PersistentProjectileEntity (intermediary class_1665): an arrow-like projectile that carries its item.
package net.minecraft;

public abstract class class_1665 extends class_1676 {
    /**
     * Starts allowed, unlike Minecraft, which starts it disallowed.
     */
    public class_1666 field_7572 = class_1666.ALLOWED;
    private final class_1799 stack;

    protected class_1665(class_1299<? extends class_1665> type, class_1937 world) {
        super(type, world);
        this.stack = method_57314();
    }

    protected class_1665(class_1299<? extends class_1665> type, class_1309 owner, class_1937 world, class_1799 stack, class_1799 shotFrom) {
        super(type, world);
        this.stack = stack.method_7972();
        setPosition(owner.method_23317(), owner.method_23320() - 0.1, owner.method_23321());
        method_7432(owner);
    }

    public class_1799 method_54759() {
        return stack;
    }

    protected abstract class_1799 method_57314();

    /** PersistentProjectileEntity.PickupPermission; field_7592 means it can never be picked up. */
    public enum class_1666 {
        field_7592, ALLOWED
    }
}
