// Stand-in for Minecraft's MobEntity (intermediary class_1308): a living entity with a target; its AI is not built.
package net.minecraft;

public abstract class class_1308 extends class_1309 {
    private class_1309 target;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public static class_5132.class_5133 method_26828() {
        // Starts empty here; Minecraft's builder already holds max health and follow range.
        return new class_5132.class_5133();
    }

    public void method_5980(class_1309 target) {
        this.target = target;
    }

    public class_1309 getTarget() {
        return target;
    }
}
