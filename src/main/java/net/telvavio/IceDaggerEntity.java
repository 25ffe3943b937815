/*
 * Projectile whose entity-hit handling runs the superclass logic first and then applies a fixed
 * payload to living targets, but only when method_8608 is false. The target takes 8.0 damage
 * attributed to this projectile and method_24921. It gets a 100-tick class_1294.field_5909 effect
 * at amplifier 1, has method_32317 set to 200, and has its velocity zeroed. Afterwards the
 * projectile discards itself on the server, whether or not the thing it hit was living.
 */
package net.telvavio;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1680;
import net.minecraft.class_1792;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_3966;

/**
 * Thrown ice dagger that returns TelvaVio.ICE_DAGGER_ITEM as its item.
 */
public class IceDaggerEntity extends class_1680 {
    public IceDaggerEntity(class_1299<? extends class_1680> entityType, class_1937 world) {
        super(entityType, world);
    }

    public IceDaggerEntity(class_1937 world, class_1309 owner) {
        super(world, owner);
    }

    @Override
    protected class_1792 method_16942() {
        return TelvaVio.ICE_DAGGER_ITEM;
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        class_1297 target = entityHitResult.method_17782();
        if (!method_37908().method_8608() && target instanceof class_1309 livingEntity) {
            livingEntity.method_5643(method_48923().method_48811(this, method_24921()), 8.0f);
            livingEntity.method_6092(new class_1293(class_1294.field_5909, 100, 1, false, true));
            livingEntity.method_32317(200);
            // Zeroing velocity after the damage step cancels any motion that step gave the target.
            // field_6037 is set right after, as it is after every velocity change in these files.
            livingEntity.method_18799(class_243.field_1353);
            livingEntity.field_6037 = true;
        }
        if (!method_37908().method_8608()) {
            method_31472();
        }
    }
}
