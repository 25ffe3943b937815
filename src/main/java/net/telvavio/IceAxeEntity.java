/*
 * A thrown axe that flies out and then switches to returning mode, after which each update steers
 * it back toward its player owner. It enters that mode when it strikes an entity, hits a block, or
 * when either of two state flags is set. The returning flag is shared by the update, entity-hit
 * and block-hit paths. The hit handlers set it, and the update reads it to home in, give the item
 * back within two blocks, or discard the axe after 100 returning updates. Entity hits deal 10
 * damage on the server, unless the axe is already coming back and touches its owner.
 */
package net.telvavio;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3857;
import net.minecraft.class_3966;

public class IceAxeEntity extends class_3857 {

    /**
     * Latches true and nothing here clears it, so once set the axe homes on every update until it
     * is picked up or times out.
     */
    private boolean returning = false;
    /**
     * Counts only the updates spent returning. Past 100, the axe is discarded without reaching the
     * inventory.
     */
    private int returnTimer = 0;

    public IceAxeEntity(class_1299<? extends class_3857> type, class_1937 world) {
        super(type, world);
    }

    public IceAxeEntity(class_1937 world, class_1309 owner, class_1799 stack) {
        super(TelvaVio.ICE_AXE_ENTITY, world);
        method_7432(owner);
        method_16940(stack);
    }

    @Override
    protected class_1792 method_16942() {
        return TelvaVio.ICE_AXE_ITEM;
    }

    @Override
    public void method_5773() {
        super.method_5773();

        // field_5960 is true only while field_6012 is 2 or less, and every later update clears it.
        if (this.field_6012 <= 2) {
            this.field_5960 = true;
        } else {
            this.field_5960 = false;
        }

        // Handle returning
        if (method_24921() instanceof class_1657 owner) {
            // Any of the three conditions switches returning on for good, so the axe keeps homing
            // even after field_5976 or field_5992 turn false.
            if (returning || this.field_5976 || this.field_5992) {
                returning = true;
                
                // Calculate direction to owner, aiming at half the owner's eye height
                class_243 ownerPos = owner.method_19538().method_1031(0, owner.method_18381(owner.method_18376()) / 2.0F, 0);
                // Normalising and then scaling by 1.5 gives a fixed speed of 1.5 whatever the
                // distance, so the axe does not slow as it nears the owner.
                class_243 dir = ownerPos.method_1020(method_19538()).method_1029();
                
                // Set velocity towards owner
                this.method_18799(dir.method_1021(1.5));
                
                // Check distance to pick up
                if (this.method_5858(owner) < 4.0 && !this.method_37908().method_8608()) {
                    // A creative thrower kept the held axe, so only others get it back; a full
                    // inventory drops it at their feet.
                    if (!owner.method_31549().field_7477) {
                        owner.method_31548().method_7398(this.method_7495());
                    }
                    // On pickup the axe is removed for every owner, creative included. This runs
                    // only where method_8608 is false and the squared distance is under 4, that is
                    // within 2 blocks.
                    this.method_31472();
                }
                
                // Safety timeout
                returnTimer++;
                // Because the counter is raised first, the 101st returning update is the one that
                // discards the axe.
                if (returnTimer > 100) {
                    this.method_31472();
                }
            }
        }
    }

    @Override
    protected void method_7454(class_3966 entityHitResult) {
        super.method_7454(entityHitResult);
        
        class_1297 target = entityHitResult.method_17782();
        
        // If we are already returning, don't hit the owner
        if (returning && target.equals(method_24921())) {
            // Leaving here means a returning axe that touches its owner deals no damage from this
            // method and plays no sound.
            return;
        }

        if (!this.method_37908().method_8608() && target instanceof class_1309 livingEntity) {
            // The damage source names the axe as the direct cause and its owner as attacker, with
            // 10 damage, on the server side only.
            livingEntity.method_5643(this.method_48923().method_48811(this, this.method_24921()), 10.0F);
        }
        
        this.returning = true;
        // The sound plays on both sides with no player excluded.
        this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14698, class_3419.field_15248, 1.0F, 1.0F);
    }
    
    @Override
    protected void method_7488(class_239 hitResult) {
        super.method_7488(hitResult);
        // Unlike an entity hit, a block hit sets returning and plays the sound only where
        // method_8608 is false.
        if (!this.method_37908().method_8608()) {
            this.returning = true;
             this.method_37908().method_43128(null, this.method_23317(), this.method_23318(), this.method_23321(), class_3417.field_14698, class_3419.field_15248, 1.0F, 1.0F);
        }
    }
}
