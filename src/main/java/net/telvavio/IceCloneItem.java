/*
 * Item whose method_7836 leaves an IceCloneEntity where the user stands and pushes the user away
 * from the look direction. An active cooldown returns early before anything else happens. The
 * clone is created and spawned only when field_9236 is false and the world is a class_3218. The
 * backward velocity and the 120-tick cooldown are applied on both branches.
 */
package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3218;

public class IceCloneItem extends class_1792 {
    private static final int COOLDOWN_TICKS = 120;
    private static final double BACKWARD_DASH_STRENGTH = 1.0;

    public IceCloneItem(class_1792.class_1793 settings) {
        super(settings);
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);
        if (user.method_7357().method_7904(this)) {
            return class_1271.method_22430(stack);
        }

        if (!world.field_9236 && world instanceof class_3218 serverWorld) {
            IceCloneEntity clone = new IceCloneEntity(TelvaVio.ICE_CLONE_ENTITY, serverWorld);
            // The clone copies the user's position and yaw, but its pitch is always 0.
            clone.method_5808(user.method_23317(), user.method_23318(), user.method_23321(), user.method_36454(), 0f);
            clone.setOwner(user);
            serverWorld.method_8649(clone);
        }

        // Scaling the look vector by -1.0 reverses it. For example, facing (0, 0, 1) gives a dash
        // of (0, 0, -1).
        class_243 dash = user.method_5828(1f).method_1021(-BACKWARD_DASH_STRENGTH);
        // Vertical speed is raised to at least 0.15, which gives a standing user a small lift
        // while a faster upward speed is kept.
        user.method_18800(dash.field_1352, Math.max(user.method_18798().field_1351, 0.15), dash.field_1350);
        user.field_6037 = true;

        user.method_7357().method_7906(this, COOLDOWN_TICKS);
        return class_1271.method_29237(stack, world.method_8608());
    }
}
