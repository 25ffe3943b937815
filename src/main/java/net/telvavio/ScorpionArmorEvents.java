/*
 * Adds two server hooks for the full Scorpion armour set, both built on isWearingFullScorpionSet.
 * At the end of each server tick it keeps a hidden fire-resistance effect on every online player
 * wearing all four pieces, and removes it from others under the condition shown. After damage to a
 * player in the full set, a living attacker is set on fire. Each call to init registers both
 * callbacks again, so it is meant to run once.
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
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

public class ScorpionArmorEvents {
    /**
     * Seconds, passed straight to the ignite call.
     */
    private static final int REFLECT_FIRE_SECONDS = 3;

    public static void init() {
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            // Every online player is checked at the end of every server tick.
            for (class_3222 player : server.method_3760().method_14571()) {
                if (isWearingFullScorpionSet(player)) {
                    // Reapplied each tick with 220 ticks, amplifier 0, and the ambient, particle
                    // and icon flags off, so it never runs out while the set is worn.
                    player.method_6092(new class_1293(
                            class_1294.field_5918,
                            220,
                            0,
                            false,
                            false,
                            false
                    ));
                } else if (player.method_6059(class_1294.field_5918)
                        // Only the set's own hidden effect goes; fire resistance from elsewhere runs on.
                        && !player.method_6112(class_1294.field_5918).method_5592()) {
                    player.method_6016(class_1294.field_5918);
                }
            }
        });

        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            // Only server players are handled, so other living entities wearing the set get no
            // reflected fire.
            if (!(entity instanceof class_3222 player)) {
                return;
            }

            if (!isWearingFullScorpionSet(player)) {
                return;
            }

            applyReflectFire(source, player);
        });
    }

    private static void applyReflectFire(class_1282 source, class_1309 victim) {
        class_1297 attacker = source.method_5529();
        // Nothing happens when the source has no living attacker, or when the victim damaged
        // itself.
        if (!(attacker instanceof class_1309 livingAttacker) || livingAttacker == victim) {
            return;
        }

        livingAttacker.method_5639(REFLECT_FIRE_SECONDS);
        livingAttacker.method_37908().method_43128(
                null,
                livingAttacker.method_23317(),
                livingAttacker.method_23318(),
                livingAttacker.method_23321(),
                class_3417.field_15013,
                class_3419.field_15248,
                0.8F,
                1.0F
        );
    }

    /**
     * True only when all four slots hold the matching Scorpion items, checked by item type alone.
     * Public, so other code can test for the full set.
     */
    public static boolean isWearingFullScorpionSet(class_1309 entity) {
        class_1799 head = entity.method_6118(class_1304.field_6169);
        class_1799 chest = entity.method_6118(class_1304.field_6174);
        class_1799 legs = entity.method_6118(class_1304.field_6172);
        class_1799 feet = entity.method_6118(class_1304.field_6166);

        return head.method_31574(TelvaVio.SCORPION_MASK)
                && chest.method_31574(TelvaVio.SCORPION_CHESTPLATE)
                && legs.method_31574(TelvaVio.SCORPION_LEGGINGS)
                && feet.method_31574(TelvaVio.SCORPION_BOOTS);
    }

    private ScorpionArmorEvents() {
    }
}
