package net.telvavio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

/**
 * The Sub-Zero twin of FlameAuraItem: for 160 ticks everything near the user is held frozen and
 * hurt every 20 ticks, and attackers of the user are frozen.
 */
public class FrozenAuraItem extends class_1792 {

    /**
     * 160 ticks with a pulse every 20, counted from 0, gives pulses on ticks 20, 40, …, 160: eight
     * hits of 1.0. The 160th tick still pulses because the pulse is applied before the countdown.
     */
    private static final int AURA_DURATION = 160;
    private static final int COOLDOWN = 300;
    private static final double RANGE = 3.0;
    private static final int DAMAGE_INTERVAL = 20;
    private static final float DAMAGE = 1.0f;
    /**
     * Set again every tick, so targets stay fully frozen while in range, as IceCeilingDropItem
     * holds its target.
     */
    private static final int FREEZE_TICKS = 140;

    /**
     * One aura per player UUID, holding ticks left. Using the item again overwrites the entry, so
     * it restarts at 160.
     */
    private static final Map<UUID, Integer> ACTIVE_AURAS = new HashMap<>();
    /**
     * Ticks since the last damage pulse, per player; removed together with its ACTIVE_AURAS entry.
     */
    private static final Map<UUID, Integer> DAMAGE_TIMERS = new HashMap<>();

    public FrozenAuraItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608()) {
            if (user.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }

            ACTIVE_AURAS.put(user.method_5667(), AURA_DURATION);
            // Reset together with ACTIVE_AURAS, so a restarted aura waits a full 20 ticks before
            // its first pulse.
            DAMAGE_TIMERS.put(user.method_5667(), 0);
            user.method_7357().method_7906(this, COOLDOWN);
        }

        return class_1271.method_22427(stack);
    }

    /**
     * This must run once per server tick. It counts each aura down and drops it when it runs out or
     * its player is gone.
     */
    public static void tickAuras(MinecraftServer server) {
        // An explicit iterator lets entries be removed and updated during the loop without a
        // ConcurrentModificationException.
        Iterator<Map.Entry<UUID, Integer>> iterator = ACTIVE_AURAS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID playerUuid = entry.getKey();

            class_1657 player = server.method_3760().method_14602(playerUuid);
            // A player who has left, or who is not in a class_3218 world, ends the aura at once.
            // Its timer goes with it so DAMAGE_TIMERS never keeps an orphan.
            if (player == null || !(player.method_37908() instanceof class_3218 serverWorld)) {
                DAMAGE_TIMERS.remove(playerUuid);
                iterator.remove();
                continue;
            }

            // getOrDefault treats a missing timer as 0 rather than failing on unboxing null.
            int damageTimer = DAMAGE_TIMERS.getOrDefault(playerUuid, 0) + 1;
            boolean dealDamageThisTick = damageTimer >= DAMAGE_INTERVAL;
            freezeNearbyEntities(serverWorld, player, dealDamageThisTick);
            DAMAGE_TIMERS.put(playerUuid, dealDamageThisTick ? 0 : damageTimer);

            int ticksRemaining = entry.getValue() - 1;
            if (ticksRemaining <= 0) {
                DAMAGE_TIMERS.remove(playerUuid);
                iterator.remove();
            } else {
                entry.setValue(ticksRemaining);
            }
        }
    }

    /**
     * A player whose aura is active freezes whoever hurts them, with the Sub-Zero armour's reflect.
     */
    public static void registerDamageEvent() {
        // Each call adds another listener, so this must be registered once.
        ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, baseDamageTaken, damageTaken, blocked) -> {
            if (entity instanceof class_1657 player && ACTIVE_AURAS.containsKey(player.method_5667())) {
                SubZeroArmorEvents.applyReflectFreeze(source, player);
            }
        });
    }

    private static void freezeNearbyEntities(class_3218 world, class_1657 player, boolean dealDamage) {
        class_243 center = player.method_19538();

        // The cube of side 2 × RANGE only narrows the search. The filter below trims it to a
        // sphere.
        class_238 searchBox = new class_238(
                center.field_1352 - RANGE, center.field_1351 - RANGE, center.field_1350 - RANGE,
                center.field_1352 + RANGE, center.field_1351 + RANGE, center.field_1350 + RANGE
        );

        // Squared distance against RANGE × RANGE (9.0) avoids a square root. Dead entities and the
        // user are skipped.
        for (class_1309 entity : world.method_8390(
                class_1309.class,
                searchBox,
                target ->
                        target.method_5805()
                                && target != player
                                && target.method_5707(center) <= RANGE * RANGE
        )) {
            entity.method_32317(FREEZE_TICKS);

            if (dealDamage) {
                entity.method_5643(player.method_48923().method_48802(player), DAMAGE);
            }
        }
    }
}
