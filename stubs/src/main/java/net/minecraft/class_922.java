// Stand-in for Minecraft's LivingEntityRenderer (intermediary class_922).
package net.minecraft;

public abstract class class_922<T extends class_1309, M> extends class_897<T> {
    /**
     * Model, shadowRadius ignored, unlike Minecraft.
     */
    protected class_922(class_5617.class_5618 context, M model, float shadowRadius) {
        super(context);
    }
}
