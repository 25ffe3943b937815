/*
 * An ice axe that freezes a mob it hits for 400 ticks and can be thrown on use as an IceAxeEntity
 * carrying an enchanted one-item copy of the held stack. The projectile is built and spawned only
 * on the server, which also takes one item from non-creative players. The 40-tick cooldown is
 * applied on both sides, whether or not anything was thrown.
 */
package net.telvavio;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1743;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1832;
import net.minecraft.class_1887;
import net.minecraft.class_1893;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2680;
import net.minecraft.class_7924;
import net.minecraft.class_9334;

public class IceAxeItem extends class_1743 {

    /**
     * 40 ticks is two seconds at 20 ticks per second. The cooldown is keyed on the item itself, so
     * it blocks every stack of this item.
     */
    private static final int COOLDOWN_TICKS = 40;

    public IceAxeItem(class_1832 material, class_1792.class_1793 settings) {
        super(material, settings.method_57348(
                class_1743.method_57346(material, 6.0f, -3.0f))); // high attack damage
    }

    // Called when you hit a mob with the Ice Axe
    @Override
    public boolean method_7873(class_1799 stack, class_1309 target, class_1309 attacker) {
        target.method_32317(400); // ~20 seconds freeze
        return true;
    }

    // Called when you mine a block with the Ice Axe
    @Override
    public boolean method_7879(class_1799 stack, class_1937 world, class_2680 state,
                               class_2338 pos, class_1309 miner) {
        return true;
    }

    // Right-click to throw
    @Override
    public class_1271<class_1799> method_7836(class_1937 world,
                                              class_1657 user,
                                              class_1268 hand) {
        class_1799 itemStack = user.method_5998(hand);

        if (!world.field_9236) {
            // Copy one axe for flight
            class_1799 flyingStack = itemStack.method_7972();
            flyingStack.method_7939(1);

            // Enchant the flying copy and force the glint
            class_2378<class_1887> enchantmentRegistry = world.method_30349().method_30530(class_7924.field_41265);

            // Level 3 of the registry entry for class_1893.field_9120 is added only to the flying
            // copy; the held stack does not get it.
            flyingStack.method_7978(enchantmentRegistry.method_40290(class_1893.field_9120), 3);
            flyingStack.method_57379(class_9334.field_49641, true);

            IceAxeEntity iceAxeEntity = new IceAxeEntity(world, user, flyingStack);
            
            // Placed 0.2 below method_23320 at the user's x and z, facing the user's rotation.
            iceAxeEntity.method_5808(user.method_23317(), user.method_23320() - 0.2, user.method_23321(),
                    user.method_36454(), user.method_36455());
            // Launched along the user's rotation at speed 2.5 with divergence 1.0 and no extra
            // angle offset.
            iceAxeEntity.method_24919(user, user.method_36455(), user.method_36454(), 0.0F, 2.5F, 1.0F);

            world.method_8649(iceAxeEntity);
            
            // Consume one item from stack
            if (!user.method_31549().field_7477) {
                // This runs after the copy and spawn, so the count drop never affects the thrown
                // axe.
                itemStack.method_7934(1);
            }
        }
        
        // Apply cooldown to the item type
        user.method_7357().method_7906(this, COOLDOWN_TICKS);

        // The stack is returned as it stands (reduced on the server for non-creative users), and
        // method_8608 supplies the second argument.
        return class_1271.method_29237(itemStack, world.method_8608());
    }
}
