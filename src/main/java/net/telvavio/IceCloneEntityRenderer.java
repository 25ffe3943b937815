/*
 * Client-only renderer for IceCloneEntity. Its constructor builds a class_572 model from the
 * render context's class_5602.field_27577 part and passes 0.5f to the superclass. method_3931
 * answers every texture request with the one shared TEXTURE location, whatever entity is passed.
 */
package net.telvavio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5602;
import net.minecraft.class_5617;
import net.minecraft.class_572;
import net.minecraft.class_927;

@Environment(EnvType.CLIENT)
public class IceCloneEntityRenderer extends class_927<IceCloneEntity, class_572<IceCloneEntity>> {
    private static final class_2960 TEXTURE = class_2960.method_60655(TelvaVio.MOD_ID, "textures/entity/ice_clone.png");

    public IceCloneEntityRenderer(class_5617.class_5618 context) {
        super(context, new class_572<>(context.method_32167(class_5602.field_27577)), 0.5f);
    }

    @Override
    public class_2960 method_3931(IceCloneEntity entity) {
        return TEXTURE;
    }
}
