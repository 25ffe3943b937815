package net.telvavio;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.fabricmc.loader.StandInLauncher;
import net.minecraft.class_1268;
import net.minecraft.class_1271;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1588;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5134;
import net.minecraft.server.MinecraftServer;

/**
 * Shared set-up: the mod started once as the host starts it, and a fresh patch of stone floor in
 * the overworld for each test, far from the others, with players and a plain hostile mob on it.
 */
final class Stage {
    /**
     * Started once, when Stage is first loaded, and shared by every test class that uses it.
     * Ticking it advances every stage at once.
     */
    static final MinecraftServer SERVER = start();
    static final class_3218 WORLD = SERVER.method_3847(class_1937.OVERWORLD);
    private static int nextOrigin;

    /** Centre of this stage's floor; the floor's top is at y 64. */
    final int x = (nextOrigin += 1000);
    final int z = 0;

    Stage() {
        // This fills a 49 by 49 stone square at y 63, from -24 to 24 on each axis. Players and
        // mobs placed at y 64 stand on it.
        for (int dx = -24; dx <= 24; dx++) {
            for (int dz = -24; dz <= 24; dz++) {
                WORLD.method_8501(new class_2338(x + dx, 63, z + dz), class_2246.STONE.method_9564());
            }
        }
    }

    private static MinecraftServer start() {
        try {
            return StandInLauncher.start();
        } catch (Exception e) {
            // A static field initializer cannot throw a checked exception, so a failed start is
            // wrapped here and Stage then fails to load.
            throw new IllegalStateException(e);
        }
    }

    /** A player that has joined, standing on the floor at (dx, dz) from the centre, looking along yaw and pitch. */
    class_3222 player(double dx, double dz, float yaw, float pitch) {
        class_3222 player = new class_3222(SERVER, WORLD);
        player.method_5808(x + dx, 64, z + dz, yaw, pitch);
        SERVER.connect(player);
        return player;
    }

    /** A hostile mob with 20 health, standing on the floor at (dx, dz) from the centre. */
    Mob mob(double dx, double dz) {
        return spawn(Mob.TYPE, dx, dz);
    }

    /** A hostile mob with 100 health, to outlast several hits. */
    Mob tough(double dx, double dz) {
        return spawn(Mob.TOUGH, dx, dz);
    }

    private Mob spawn(class_1299<Mob> type, double dx, double dz) {
        Mob mob = new Mob(type, WORLD);
        mob.method_5808(x + dx, 64, z + dz, 0, 0);
        WORLD.method_8649(mob);
        return mob;
    }

    class_2338 pos(int dx, int y, int dz) {
        return new class_2338(x + dx, y, z + dz);
    }

    /** The player right-clicks with the item in the main hand, as the game calls Item.use. */
    static class_1271<class_1799> use(class_3222 player, class_1792 item) {
        // A fresh one-item stack is equipped only when the hand holds something else, so a stack a
        // test set up, such as two axes, is kept.
        if (!player.method_5998(class_1268.MAIN_HAND).method_31574(item)) {
            player.equipStack(net.minecraft.class_1304.field_6173, new class_1799(item));
        }
        // The item is called directly, so the result is whatever the item returns, including PASS
        // when it does nothing.
        return item.method_7836(WORLD, player, class_1268.MAIN_HAND);
    }

    /**
     * Each tick advances the whole server, so all stages move together.
     */
    static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            SERVER.tick();
        }
    }

    static class Mob extends class_1588 {
        static final class_1299<Mob> TYPE = class_1299.class_1300.method_5903(Mob::new, class_1311.field_17715)
                .method_17687(0.6f, 1.95f).method_5905("test:mob");
        static final class_1299<Mob> TOUGH = class_1299.class_1300.method_5903(Mob::new, class_1311.field_17715)
                .method_17687(0.6f, 1.95f).method_5905("test:tough_mob");

        static {
            // Only TOUGH gets max health 100 here. This runs when Mob is first loaded, after both
            // types are built.
            FabricDefaultAttributeRegistry.register(TOUGH, class_1308.method_26828().method_26868(class_5134.field_23716, 100.0));
        }

        Mob(class_1299<? extends class_1588> type, class_1937 world) {
            super(type, world);
        }
    }
}
