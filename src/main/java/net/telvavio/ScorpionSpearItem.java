/*
 * An item that, on use, starts a 200-tick cooldown and, where method_8608() is false, spawns a
 * ScorpionSpearEntity at the user's eye height minus 0.15, launches it along the user's look at
 * speed 2.5 with divergence 1.0, and plays a sound.
 */
package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ScorpionSpearItem extends class_1792 {

    private static final int COOLDOWN_TICKS = 200;
    private static final float SPEAR_SPEED = 2.5f;
    private static final float SPEAR_DIVERGENCE = 1.0f;


    public ScorpionSpearItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // Set on both sides and before the spawn; use does not check the cooldown itself.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);

        if (!world.method_8608()) {
            ScorpionSpearEntity spearEntity = new ScorpionSpearEntity(world, user);
            spearEntity.method_5808(
                    user.method_23317(),
                    user.method_23320() - 0.15,
                    user.method_23321(),
                    user.method_36454(),
                    user.method_36455()
            );
            // Pitch comes before yaw in this call, with 0 as the extra angle.
            spearEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0f, SPEAR_SPEED, SPEAR_DIVERGENCE);
            world.method_8649(spearEntity);

            world.method_43128(null, user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14600, class_3419.field_15248, 1.0f, 0.8f);
        }

        // Passes method_8608() as the flag, so each side returns its own form of success.
        return class_1271.method_29237(stack, world.method_8608());
    }

}
