// Stand-in for Minecraft's SnowballEntity (intermediary class_1680): a thrown item removed by whatever it hits.
package net.minecraft;

public class class_1680 extends class_3857 {
    public class_1680(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    public class_1680(class_1937 world, class_1309 owner) {
        super(class_1299.SNOWBALL, owner, world);
    }

    public class_1680(class_1937 world, double x, double y, double z) {
        this(class_1299.SNOWBALL, world);
        setPosition(x, y, z);
    }

    @Override
    protected class_1792 method_16942() {
        return class_1802.SNOWBALL;
    }

    /**
     * Struck entities take no damage here, though Minecraft's snowball hurts blazes.
     */
    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        if (!method_37908().method_8608()) {
            method_31472();
        }
    }
}
