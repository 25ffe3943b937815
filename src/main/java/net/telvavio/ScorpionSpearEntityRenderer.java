/*
 * Supplies the client renderer for ScorpionSpearEntity; the projectile renderer base class draws
 * each spear with the single texture that method_3931 returns.
 */
package net.telvavio;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2960;
import net.minecraft.class_5617;
import net.minecraft.class_876;

/**
 * Client-only renderer; it draws ScorpionSpearEntity as a projectile with its own texture.
 */
@Environment(EnvType.CLIENT)
public class ScorpionSpearEntityRenderer extends class_876<ScorpionSpearEntity> {
    /**
     * One shared identifier under textures/entity/, whose file NetworkAndClientTest looks up among
     * the resources.
     */
    private static final class_2960 TEXTURE = class_2960.method_60655(TelvaVio.MOD_ID, "textures/entity/scorpion_spear.png");

    public ScorpionSpearEntityRenderer(class_5617.class_5618 context) {
        super(context);
    }

    @Override
    public class_2960 method_3931(ScorpionSpearEntity entity) {
        return TEXTURE;
    }
}
