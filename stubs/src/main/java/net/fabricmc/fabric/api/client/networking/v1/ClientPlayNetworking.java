// Stand-in for Fabric API's ClientPlayNetworking: the stand-in client, which speaks for the last player that joined.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static final List<class_8710> RECEIVED = new ArrayList<>();
    private static class_3222 player;

    private ClientPlayNetworking() {
    }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(id, handler) == null;
    }

    /**
     * Unlike Fabric API, which sends over the connection, this hands the payload straight to the
     * server side for the last joined player.
     */
    public static void send(class_8710 payload) {
        ServerPlayNetworking.receive(player, PayloadTypeRegistry.sendToServer(payload));
    }

    public static void connect(class_3222 joined) {
        player = joined;
    }

    /** An S2C payload has arrived: the registered receiver gets it. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context());
            RECEIVED.add(payload);
        }
    }

    /** The payloads the client's receivers have been handed, oldest first. */
    public static List<class_8710> received() {
        return RECEIVED;
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    /** The client's context; the stand-in client has no game client to hand on. */
    public record Context() {
    }
}
