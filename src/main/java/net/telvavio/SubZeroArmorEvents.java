/*
 * Registers two Fabric server hooks for players wearing all four Sub-Zero pieces: after every
 * server tick their frozen ticks are reset to zero, and after such a player takes damage, the
 * living attacker in the damage source is frozen, slowed, stopped and given a sound. init must run
 * once; each extra call registers both hooks again.
 */
package net.telvavio;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1309;
import net.minecraft.class_1799;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class SubZeroArmorEvents {

    private static final int REFLECT_FREEZE_TICKS = 360; // 18 seconds

    public static void init() {
        // Clear freezing for players wearing a full Sub-Zero armor set.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (class_3222 player : server.method_3760().method_14571()) {
                // Sets the value only when it is above zero, so unfrozen players are left alone.
                if (isWearingFullSubZeroSet(player) && player.method_32312() > 0) {
                    player.method_32317(0);
                }
            }
        });

        // Freeze attackers when a Sub-Zero wearer is hit.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (entity instanceof class_3222 player && isWearingFullSubZeroSet(player)) {
                applyReflectFreeze(source, player);
            }
        });
    }

    static void applyReflectFreeze(class_1282 source, class_1309 victim) {
        class_1297 attacker = source.method_5529();
        // Damage with no attacker, a non-living one, or self-inflicted damage fails this test and
        // freezes nothing.
        if (!(attacker instanceof class_1309 livingAttacker) || livingAttacker == victim) {
            return;
        }

        livingAttacker.method_32317(REFLECT_FREEZE_TICKS);

        livingAttacker.method_6092(new class_1293(class_1294.field_5909, 100, 1, false, true));

        // The velocity is overwritten with class_243.field_1353, and field_6037 is set next to it
        // as the other velocity changes in these files do.
        livingAttacker.method_18799(class_243.field_1353);
        livingAttacker.field_6037 = true;

        livingAttacker.method_37908().method_43128(
                null,
                livingAttacker.method_23317(), livingAttacker.method_23318(), livingAttacker.method_23321(),
                class_3417.field_15081,
                class_3419.field_15248,
                0.6f, 1.4f
        );
    }

    /**
     * Each of the four slots must hold the exact matching item; an empty slot or any other item
     * makes the result false.
     */
    public static boolean isWearingFullSubZeroSet(class_1309 entity) {
        class_1799 head = entity.method_6118(class_1304.field_6169);
        class_1799 chest = entity.method_6118(class_1304.field_6174);
        class_1799 legs = entity.method_6118(class_1304.field_6172);
        class_1799 feet = entity.method_6118(class_1304.field_6166);

        return head.method_31574(TelvaVio.SUB_ZERO_MASK)
                && chest.method_31574(TelvaVio.SUB_ZERO_CHESTPLATE)
                && legs.method_31574(TelvaVio.SUB_ZERO_LEGGINGS)
                && feet.method_31574(TelvaVio.SUB_ZERO_BOOTS);
    }

    private SubZeroArmorEvents() {
    }
}
