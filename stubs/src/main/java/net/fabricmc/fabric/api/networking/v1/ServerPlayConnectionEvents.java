// Stand-in for Fabric API's ServerPlayConnectionEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_5629;
import net.minecraft.server.MinecraftServer;

public final class ServerPlayConnectionEvents {
    /** A player has joined and can be sent payloads; the stand-in has no packet sender to hand on. */
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, server) ->
            listeners.forEach(l -> l.onPlayReady(handler, sender, server)));

    private ServerPlayConnectionEvents() {
    }

    @FunctionalInterface
    public interface Join {
        void onPlayReady(class_5629 handler, Object sender, MinecraftServer server);
    }
}
