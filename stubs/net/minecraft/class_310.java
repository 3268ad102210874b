// Stand-in for Minecraft's class_310 (MinecraftClient), for building and running the mod here.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.server.MinecraftServer;

public class class_310 implements Executor {
    private static class_310 instance;

    public class_437 field_1755;
    public class_746 field_1724;
    public class_638 field_1687;
    public final class_327 field_1772 = new class_327();
    // GUI size: a 960x540 window at GUI scale 2.
    public int guiWidth = 480, guiHeight = 270;
    private final class_1144 soundManager = new class_1144();
    private final Queue<Runnable> tasks = new ArrayDeque<>();
    private MinecraftServer server;
    private class_634 networkHandler;

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // Current before init, as in the game, so a screen that closes itself during init stays closed.
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, guiWidth, guiHeight);
    }

    public class_1144 method_1483() { return soundManager; }
    public MinecraftServer method_1576() { return server; }
    // Connects to the integrated server, as single player does.
    public void setServer(MinecraftServer server) { this.server = server; networkHandler = new class_634(server); }
    public class_634 method_1562() { return networkHandler; }

    @Override public void execute(Runnable task) { synchronized (tasks) { tasks.add(task); } }

    public void method_5383() {
        Runnable task;
        while ((task = poll()) != null) task.run();
    }

    private Runnable poll() { synchronized (tasks) { return tasks.poll(); } }
}
