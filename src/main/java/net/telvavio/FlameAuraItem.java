/*
 * Implements a held item that turns on a timed fire aura. A server-side use records the player in
 * two static maps, applies a status effect for the aura's length, and starts a cooldown. tickAuras
 * must run once per server tick. For each aura it spawns particles, ignites living entities within
 * 3 blocks of the player, and on every 20th tick also damages them. ACTIVE_AURAS holds the ticks
 * remaining and DAMAGE_TIMERS counts toward the next damage tick. Both entries are dropped
 * together when the aura ends, the player lookup returns null, or the world is not a server world.
 * The effect is removed only on normal expiry.
 */
package net.telvavio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.server.MinecraftServer;

public class FlameAuraItem extends class_1792 {

    /**
     * 160 calls with damage on every 20th gives 8 damage pulses: calls 20, 40, ..., 160.
     */
    private static final int AURA_DURATION = 160;
    private static final int COOLDOWN = 300;
    private static final double RANGE = 3.0;
    private static final int DAMAGE_INTERVAL = 20;
    private static final float DAMAGE = 1.0f;


    // Keeps track of active auras
    private static final Map<UUID, Integer> ACTIVE_AURAS = new HashMap<>();
    /**
     * Counts ticks since the last damage pulse for each player, kept in step with ACTIVE_AURAS.
     */
    private static final Map<UUID, Integer> DAMAGE_TIMERS = new HashMap<>();

    public FlameAuraItem(class_1792.class_1793 settings) {
        super(settings.method_7889(1));
    }

    @Override
    public class_1271<class_1799> method_7836(class_1937 world, class_1657 user, class_1268 hand) {
        class_1799 stack = user.method_5998(hand);

        if (!world.method_8608()) {
            if (user.method_7357().method_7904(this)) {
                return class_1271.method_22431(stack);
            }

            // Once the cooldown has passed, a new use overwrites both entries, so the aura
            // restarts at full length and the damage counter restarts at 0.
            ACTIVE_AURAS.put(user.method_5667(), AURA_DURATION);
            DAMAGE_TIMERS.put(user.method_5667(), 0);
            user.method_6092(new class_1293(class_1294.field_5904, AURA_DURATION, 0));

            user.method_7357().method_7906(this, COOLDOWN);

            world.method_43128(
                    null,
                    user.method_23317(), user.method_23318(), user.method_23321(),
                    class_3417.field_15013,
                    class_3419.field_15248,
                    1.0f,
                    0.8f
            );
        }

        // The client never touches the maps, but it gets the same result.
        return class_1271.method_22427(stack);
    }

    public static void tickAuras(MinecraftServer server) {
        Iterator<Map.Entry<UUID, Integer>> iterator = ACTIVE_AURAS.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<UUID, Integer> entry = iterator.next();
            UUID playerUuid = entry.getKey();
            int ticksRemaining = entry.getValue();

            class_1657 player = server.method_3760().method_14602(playerUuid);
            if (player == null) {
                DAMAGE_TIMERS.remove(playerUuid);
                iterator.remove();
                continue;
            }

            if (!(player.method_37908() instanceof class_3218 serverWorld)) {
                DAMAGE_TIMERS.remove(playerUuid);
                iterator.remove();
                continue;
            }

            spawnAuraParticles(serverWorld, player);

            // getOrDefault starts from zero if the timer entry is missing.
            int damageTimer = DAMAGE_TIMERS.getOrDefault(playerUuid, 0);
            damageTimer++;

            // Example: a stored 19 becomes 20, so this call deals damage and the timer is reset to
            // 0. Ignition happens on every call either way.
            boolean dealDamageThisTick = damageTimer >= DAMAGE_INTERVAL;
            damageNearbyEntities(serverWorld, player, dealDamageThisTick);

            if (dealDamageThisTick) {
                damageTimer = 0;
            }

            DAMAGE_TIMERS.put(playerUuid, damageTimer);
            // The count is decremented after this tick's work, so the final call still spawns
            // particles and can deal damage before the entry is dropped and method_6016 removes
            // the effect.
            ticksRemaining--;

            if (ticksRemaining <= 0) {
                DAMAGE_TIMERS.remove(playerUuid);
                player.method_6016(class_1294.field_5904);
                iterator.remove();
            } else {
                entry.setValue(ticksRemaining);
            }
        }
    }

    private static void damageNearbyEntities(class_3218 world, class_1657 player, boolean dealDamage) {
        // Centered on method_19538. The cube query is narrowed to a sphere by a squared distance
        // of 9 or less.
        class_243 center = player.method_19538();

        class_238 searchBox = new class_238(
                center.field_1352 - RANGE, center.field_1351 - RANGE, center.field_1350 - RANGE,
                center.field_1352 + RANGE, center.field_1351 + RANGE, center.field_1350 + RANGE
        );

        for (class_1309 entity : world.method_8390(
                class_1309.class,
                searchBox,
                target ->
                        target.method_5805()
                                && target != player
                                && target.method_5707(center) <= RANGE * RANGE
        )) {
            // Called on every tick for every entity in range, so the fire keeps being reapplied
            // while they stay close.
            entity.method_5639(3.0F);

            if (dealDamage) {
                entity.method_5643(player.method_48923().method_48802(player), DAMAGE);
            }
        }
    }

    private static void spawnAuraParticles(class_3218 world, class_1657 player) {
        // The center is raised 0.8. Particle heights then run from center − 0.7 to center + 1.3,
        // which is 0.1 to 2.1 above the player's position.
        class_243 center = player.method_19538().method_1031(0.0, 0.8, 0.0);

        for (int i = 0; i < 12; i++) {
            double angle = world.field_9229.method_43058() * Math.PI * 2.0;
            // Radius runs from 0.5 to 3.0, keeping the ring clear of the player and within RANGE.
            double radius = 0.5 + world.field_9229.method_43058() * 2.5;

            double x = center.field_1352 + Math.cos(angle) * radius;
            double z = center.field_1350 + Math.sin(angle) * radius;
            double y = center.field_1351 - 0.7 + world.field_9229.method_43058() * 2.0;

            world.method_14199(
                    class_2398.field_11240,
                    x, y, z,
                    1,
                    0.04, 0.12, 0.04,
                    0.01
            );

            // method_43048(3) == 0 adds a field_11251 particle above roughly one ring particle in
            // three.
            if (world.field_9229.method_43048(3) == 0) {
                world.method_14199(
                        class_2398.field_11251,
                        x, y + 0.1, z,
                        1,
                        0.04, 0.08, 0.04,
                        0.01
                );
            }
        }

        world.method_14199(
                class_2398.field_11240,
                center.field_1352, center.field_1351 - 0.65, center.field_1350,
                5,
                0.55, 0.08, 0.55,
                0.02
        );
    }
}
