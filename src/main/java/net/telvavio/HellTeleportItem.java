/*
 * Implements the item that fires a HellTeleportEntity. Every use starts a 150-tick cooldown on
 * both sides. The server side then creates the projectile with the user as owner and places it
 * 0.15 below the user's method_23320 height, using their yaw and pitch. It launches the projectile
 * at speed 2.5 with divergence 0.5, adds it to the world and plays a sound.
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

public class HellTeleportItem extends class_1792 {

    private static final int COOLDOWN_TICKS = 150;
    private static final float PROJECTILE_SPEED = 2.5F;
    private static final float PROJECTILE_DIVERGENCE = 0.5F;

    public HellTeleportItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        // The cooldown is set before anything else, and this method has no early return for an
        // active cooldown.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);

        if (!world.method_8608()) {
            HellTeleportEntity projectile = new HellTeleportEntity(world, user);

            projectile.method_5808(
                    user.method_23317(),
                    user.method_23320() - 0.15,
                    user.method_23321(),
                    user.method_36454(),
                    user.method_36455()
            );

            // This call takes pitch before yaw, unlike method_5808 above, and passes 0.0F for the
            // remaining angle.
            projectile.method_24919(
                    user,
                    user.method_36455(),
                    user.method_36454(),
                    0.0F,
                    PROJECTILE_SPEED,
                    PROJECTILE_DIVERGENCE
            );

            // The projectile joins the world only after its position and velocity are set.
            world.method_8649(projectile);

            world.method_43128(
                    null,
                    user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_14879,
                    class_3419.field_15248,
                    0.8f,
                    1.2f
            );
        }

        return class_1271.method_29237(stack, world.method_8608());
    }
}
