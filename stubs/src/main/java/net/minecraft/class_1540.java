// Stand-in for Minecraft's FallingBlockEntity (intermediary class_1540): a block that falls and, on landing, is placed.
package net.minecraft;

public class class_1540 extends class_1297 {
    private class_2680 state = class_2246.field_10124.method_9564();
    private boolean destroyedOnLanding;
    public boolean field_7193 = true;

    public class_1540(class_1299<? extends class_1540> type, class_1937 world) {
        super(type, world);
    }

    /** Takes the block at pos out of the world and drops it from there. */
    public static class_1540 method_40005(class_1937 world, class_2338 pos, class_2680 state) {
        class_1540 entity = new class_1540(class_1299.FALLING_BLOCK, world);
        entity.state = state;
        entity.setPosition(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5);
        world.method_8501(pos, class_2246.field_10124.method_9564());
        world.method_8649(entity);
        return entity;
    }

    public class_2680 getBlockState() {
        return state;
    }

    /** Landing hurts no one in the stand-in. */
    public void method_6965(float fallHurtAmount, int fallHurtMax) {
    }

    public void method_49181() {
        destroyedOnLanding = true;
    }

    @Override
    public void method_5773() {
        super.method_5773();
        method_18799(method_18798().method_1031(0.0, -0.04, 0.0).method_1021(0.98));
        class_243 next = method_19538().method_1019(method_18798());
        class_2338 below = class_2338.ofFloored(next.field_1352, next.field_1351, next.field_1350);
        if (next.field_1351 < -64) {
            method_31472();
        } else if (method_37908().method_8320(below).method_26215()) {
            setPosition(next.field_1352, next.field_1351, next.field_1350);
        } else {
            class_2338 landing = below.method_10084();
            // If the landing spot cannot be replaced, the block is simply lost; Minecraft drops it
            // as an item instead, unless the entity is set not to.
            if (!destroyedOnLanding && method_37908().method_8320(landing).method_45474()) {
                method_37908().method_8501(landing, state);
            }
            method_31472();
        }
    }
}
