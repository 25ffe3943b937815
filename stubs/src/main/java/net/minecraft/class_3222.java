// Stand-in for Minecraft's ServerPlayerEntity (intermediary class_3222): a player on the stand-in server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world) {
        super(class_1299.PLAYER, world);
        this.server = server;
    }

    public MinecraftServer getServer() {
        return server;
    }
}
