package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Right-click throws an IceBallEntity the way a snowball is thrown.
 */
public class IceBallItem extends class_1792 {

    public IceBallItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        // Only the server spawns the ball; it carries the held stack as its item.
        if (!world.method_8608()) {
            IceBallEntity iceBall = new IceBallEntity(world, user);
            iceBall.method_16940(stack);
            // Speed 1.5 with divergence 1.0, slower than the dagger's 2.5.
            iceBall.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 1.5F, 1.0F);
            world.method_8649(iceBall);
        }

        // One ball is used, unless in creative.
        if (!user.method_31549().field_7477) {
            stack.method_7934(1);
        }

        return class_1271.method_29237(stack, world.method_8608());
    }
}
