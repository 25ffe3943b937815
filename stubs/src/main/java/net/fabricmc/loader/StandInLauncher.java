// Stand-in for Fabric Loader and the game's start: runs the mod's entrypoints from fabric.mod.json, then a stand-in server.
package net.fabricmc.loader;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class StandInLauncher {
    private static MinecraftServer server;

    private StandInLauncher() {
    }

    /** Once per JVM: the main entrypoints, the client entrypoints, then a server with the overworld. */
    public static synchronized MinecraftServer start() throws Exception {
        if (server != null) {
            return server;
        }
        JsonObject entrypoints;
        // Reads only this mod's fabric.mod.json from the class path, where Fabric Loader gathers
        // every mod's.
        try (Reader reader = new InputStreamReader(
                StandInLauncher.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Each entry must be a plain class name with a no-argument constructor; Fabric Loader also
        // takes object entries and method or field references, and runs client entrypoints only on
        // a client.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) create(name)).onInitialize();
        }
        for (JsonElement name : entrypoints.getAsJsonArray("client")) {
            ((ClientModInitializer) create(name)).onInitializeClient();
        }
        MinecraftServer started = new MinecraftServer();
        started.method_3735();
        server = started;
        return server;
    }

    private static Object create(JsonElement name) throws Exception {
        return Class.forName(name.getAsString()).getConstructor().newInstance();
    }

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        server.connect(new class_3222(server, server.method_3847(class_1937.OVERWORLD)));
        for (int i = 0; i < 20; i++) {
            server.tick();
        }
        System.out.println("Blocks: " + class_7923.field_41175.entries().keySet());
        System.out.println("Items: " + class_7923.field_41178.entries().keySet());
        System.out.println("Entity types: " + class_7923.field_41177.entries().keySet());
        class_7923.field_44687.entries().forEach((id, group) -> System.out.println("Creative tab " + id + " \""
                + group.getDisplayName().getString() + "\" (icon " + group.getIcon() + "): " + group.getDisplayStacks()));
        System.out.println("Entity renderers: " + EntityRendererRegistry.factories().keySet());
        System.out.println("Client received on join: " + ClientPlayNetworking.received());
    }
}
