package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;

/**
 * Right-click throws an IceDaggerEntity from the user's eyes along the look.
 */
public class IceDaggerItem extends class_1792 {

    /**
     * 40 ticks between throws.
     */
    private static final int COOLDOWN_TICKS = 40;

    public IceDaggerItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.field_9236) {
            IceDaggerEntity dagger = new IceDaggerEntity(world, user);
            // Position and rotation are set from the user before the aim call, which uses the same
            // pitch and yaw.
            dagger.method_5808(user.method_23317(), user.method_23320(), user.method_23321(),
                    user.method_36454(), user.method_36455());
            // Speed 2.5 with divergence 1.0, as the Ice Axe is thrown.
            dagger.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 2.5F, 1.0F);
            world.method_8649(dagger);

            // Shrinking only here means the client-side stack is left alone.
            if (!user.method_31549().field_7477) {
                stack.method_7934(1);
            }
        }

        // The cooldown starts on both sides.
        user.method_7357().method_7906(this, COOLDOWN_TICKS);

        return class_1271.method_29237(stack, world.method_8608());
    }
}
