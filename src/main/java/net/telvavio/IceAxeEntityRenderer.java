package net.telvavio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_5617;
import net.minecraft.class_953;

/**
 * Client-only renderer; it draws the flying IceAxeEntity as its item.
 */
@Environment(EnvType.CLIENT)
public class IceAxeEntityRenderer extends class_953<IceAxeEntity> {

    /**
     * Adds nothing to its parent. The test only checks that its factory builds this class.
     */
    public IceAxeEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }
}
