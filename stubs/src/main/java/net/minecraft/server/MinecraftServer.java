// Stand-in for Minecraft's MinecraftServer: worlds, players, the server tick and its task queue.
package net.minecraft.server;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1937;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3324;
import net.minecraft.class_5321;
import net.minecraft.class_5629;

public class MinecraftServer {
    private final Map<class_5321<class_1937>, class_3218> worlds = new LinkedHashMap<>();
    private final class_3324 playerManager = new class_3324();

    /** Creates the overworld. */
    public void method_3735() {
        worlds.put(class_1937.OVERWORLD, new class_3218(this, class_1937.OVERWORLD));
    }

    public Iterable<class_3218> method_3738() {
        return worlds.values();
    }

    public class_3218 method_3847(class_5321<class_1937> key) {
        return worlds.get(key);
    }

    public class_3324 method_3760() {
        return playerManager;
    }

    /**
     * Runs the task at once on the caller's thread; Minecraft queues tasks from other threads for
     * its server thread.
     */
    public void execute(Runnable task) {
        task.run();
    }

    /** A player joins: it enters its world and the player list, the stand-in client speaks for it, JOIN fires. */
    public void connect(class_3222 player) {
        player.method_37908().method_8649(player);
        playerManager.method_14571().add(player);
        ClientPlayNetworking.connect(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(new class_5629(player), null, this);
    }

    /** One server tick: each world ticks, then the END_SERVER_TICK listeners run. */
    public void tick() {
        for (class_3218 world : worlds.values()) {
            world.tick();
        }
        playerManager.method_14571().removeIf(class_3222::method_31481);
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
