// Stand-in for Minecraft's ServerWorld (intermediary class_3218): a world on the stand-in server.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server, class_5321<class_1937> registryKey) {
        super(registryKey, false);
        this.server = server;
    }

    public MinecraftServer method_8503() {
        return server;
    }

    /** Particles are not drawn; the count asked for is returned. */
    public int method_14199(class_2394 particle, double x, double y, double z, int count,
                            double dx, double dy, double dz, double speed) {
        // The game returns how many players the particles were sent to.
        return count;
    }
}
