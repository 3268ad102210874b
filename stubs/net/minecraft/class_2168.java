// Stand-in for Minecraft's class_2168 (ServerCommandSource), for building and running the mod here.
package net.minecraft;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final String name;
    private final class_1297 entity;
    private final int level;
    private final MinecraftServer server;
    private final Consumer<class_2561> output;

    public class_2168(String name, class_1297 entity, int level, MinecraftServer server, Consumer<class_2561> output) {
        this.name = name; this.entity = entity; this.level = level; this.server = server; this.output = output;
    }

    public boolean method_9259(int level) { return this.level >= level; }
    public class_1297 method_9228() { return entity; }
    public class_3222 method_44023() { return entity instanceof class_3222 player ? player : null; }
    public MinecraftServer method_9211() { return server; }
    public void method_9213(class_2561 message) { output.accept(class_2561.method_43470("§c" + message.getString())); }
    /**
     * broadcastToOps is ignored here; the game also relays this feedback to online operators when
     * it is true.
     */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { output.accept(feedback.get()); }
}
