// Stand-in for Minecraft's class_3222 (ServerPlayerEntity), for building and running the mod here.
package net.minecraft;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    private final MinecraftServer server;
    public final List<String> messages = new ArrayList<>();

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        // Offline-mode UUID: the same name gives the same UUID across restarts.
        super(world, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.server = server;
    }

    public void method_43496(class_2561 text) {
        // Keeps the text in messages and prints it without § codes, where the game's player sends
        // it to its client.
        messages.add(text.getString());
        System.out.println("[" + method_5477().getString() + "] " + text.getString().replaceAll("§.", ""));
    }

    public class_3218 method_51469() { return (class_3218) method_37908(); }
    public MinecraftServer method_5682() { return server; }
    public int method_5691() { return server.method_3760().getOpLevel(method_5667()); }

    public class_2168 method_5671() {
        return new class_2168(method_5477().getString(), this, method_5691(), server, this::method_43496);
    }
}
