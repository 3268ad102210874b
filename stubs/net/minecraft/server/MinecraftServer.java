// Stand-in for Minecraft's MinecraftServer (the integrated/dedicated server), for building and running the mod here.
package net.minecraft.server;

import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.Executor;
import net.minecraft.class_3218;
import net.minecraft.class_3324;
import net.minecraft.class_5218;
import net.minecraft.class_5455;

public class MinecraftServer implements Executor {
    private final Path runDirectory, worldDirectory;
    private final class_3324 playerManager = new class_3324();
    private final class_5455.class_6890 registryManager = new class_5455.class_6890() { };
    private final class_3218 overworld = new class_3218(this);
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public MinecraftServer(Path runDirectory, Path worldDirectory) {
        this.runDirectory = runDirectory;
        this.worldDirectory = worldDirectory;
    }

    public Path method_3831() { return runDirectory; }
    public Path method_27050(class_5218 path) { return worldDirectory.resolve(path.method_27423()).normalize(); }
    public class_3324 method_3760() { return playerManager; }
    public class_5455.class_6890 method_30611() { return registryManager; }
    public class_3218 method_30002() { return overworld; }

    /**
     * Queued tasks run only when method_5383 is called, on the caller's thread, where the game's
     * server drains its queue on its own thread.
     */
    @Override public void execute(Runnable task) { synchronized (tasks) { tasks.add(task); } }

    // Runs queued tasks until none is left (a task may queue more).
    public void method_5383() {
        Runnable task;
        while ((task = poll()) != null) task.run();
    }

    private Runnable poll() { synchronized (tasks) { return tasks.poll(); } }
}
