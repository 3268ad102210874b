// Stand-in for Minecraft's class_634 (ClientPlayNetworkHandler), for building and running the mod here.
// The client shares the process with its integrated server, so its player list is the server's online players.
package net.minecraft;

import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_634 {
    private final MinecraftServer server;

    public class_634(MinecraftServer server) { this.server = server; }

    public class_640 method_2871(UUID uuid) {
        return server.method_3760().method_14602(uuid) == null ? null : new class_640(uuid);
    }
}
