// Stand-in for Minecraft's class_3218 (ServerWorld), for building and running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;

    public class_3218(MinecraftServer server) { super(false); this.server = server; }

    public class_1297 method_14190(UUID uuid) { return entities.get(uuid); }
    public Iterable<class_1297> method_27909() { return new ArrayList<>(entities.values()); }
}
