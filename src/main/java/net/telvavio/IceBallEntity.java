/*
 * A thrown ice ball whose entity hit, on the server, gives a living target a 200-tick effect at
 * amplifier 6 and sets its velocity to zero.
 */
package net.telvavio;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3966;

public class IceBallEntity extends class_1680 {

    public IceBallEntity(class_1299<? extends class_1680> type, class_1937 world) {
        super(type, world);
    }

    public IceBallEntity(class_1937 world, class_1309 owner) {
        super(world, owner);
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        
        // Non-living targets, and any hit on the client side, get only the default handling from
        // super.
        if (!this.method_37908().method_8608() && entityHitResult.method_17782() instanceof class_1309 target) {
            // Apply freeze effect (200 ticks = 10 seconds)
            target.method_6092(new class_1293(class_1294.field_5909, 200, 6, false, true));
            target.method_18799(class_243.field_1353); // Stop movement immediately
            target.field_6037 = true; // Ensure the velocity change is processed
        }
    }
}
