// Stand-in host playing Minecraft + Fabric Loader (an integrated server and its client), not part of the mod.
// It loads the mod through fabric.mod.json and takes one input line at a time (see line()).
package standin.host;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.api.events.CobblemonEvents;
import com.cobblemon.mod.common.api.events.battles.BattleVictoryEvent;
import com.cobblemon.mod.common.api.pokemon.PokemonProperties;
import com.cobblemon.mod.common.api.storage.party.PlayerPartyStore;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.*;
import net.minecraft.server.MinecraftServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

public class StandInHost {
    private static boolean modLoaded;

    private final Path runDir;
    private final class_310 client;
    private final Set<UUID> ops = new LinkedHashSet<>();
    private MinecraftServer server;
    private CommandDispatcher<class_2168> dispatcher;
    private double mouseX = -1, mouseY = -1;
    private boolean stopped;

    public StandInHost(Path runDir) {
        this.runDir = runDir;
        loadMod();
        client = class_310.method_1551();
        client.method_1507(null);
        client.field_1724 = null;
        startServer();
    }

    public static void main(String[] args) throws IOException {
        StandInHost host = new StandInHost(Path.of(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String l; (l = in.readLine()) != null; ) {
            try {
                host.line(l);
            } catch (RuntimeException e) {
                System.out.println("(error: " + e + ")");
                e.printStackTrace();
            }
            if (host.stopped) return;
        }
        host.stop();
    }

    public MinecraftServer server() { return server; }
    public class_310 client() { return client; }
    public CommandDispatcher<class_2168> dispatcher() { return dispatcher; }

    public class_3222 player(String name) {
        for (class_3222 p : server.method_3760().method_14571())
            if (p.method_5477().getString().equals(name)) return p;
        return null;
    }

    // ---- Fabric Loader's part: the mod's entrypoints, once per JVM ----
    private static void loadMod() {
        if (modLoaded) return;
        modLoaded = true;
        Objects.requireNonNull(Cobblemon.INSTANCE); // Cobblemon loads first
        JsonObject json;
        try (InputStream in = StandInHost.class.getResourceAsStream("/fabric.mod.json")) {
            if (in == null) throw new IllegalStateException("fabric.mod.json not on the classpath");
            json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject entries = json.has("entrypoints") ? json.getAsJsonObject("entrypoints") : new JsonObject();
        // Only this jar's main and client entrypoints run, each as a class built with its
        // no-argument constructor; Fabric Loader also runs other entrypoint kinds, other mods'
        // entrypoints, and field or method references written with ::.
        for (String c : entryClasses(entries, "main")) ((ModInitializer) instantiate(c)).onInitialize();
        new class_310();
        for (String c : entryClasses(entries, "client")) ((ClientModInitializer) instantiate(c)).onInitializeClient();
    }

    private static List<String> entryClasses(JsonObject entries, String kind) {
        List<String> out = new ArrayList<>();
        if (entries.has(kind))
            for (JsonElement e : entries.getAsJsonArray(kind))
                out.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
        return out;
    }

    private static Object instantiate(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create entrypoint " + className, e);
        }
    }

    // ---- Minecraft's part ----
    private void startServer() {
        try {
            Files.createDirectories(runDir);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server = new MinecraftServer(runDir, runDir.resolve("world"));
        client.setServer(server);
        client.field_1687 = new class_638();
        dispatcher = new CommandDispatcher<>();
        CommandRegistrationCallback.EVENT.invoker().register(dispatcher, new class_7157() {}, class_2170.class_5364.field_25421);
        // Only SERVER_STARTED fires here; the game's server fires SERVER_STARTING before it.
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(server);
        stopped = false;
        pump();
    }

    /** Runs the server's and the client's queued work; each may queue work for the other. */
    public void pump() {
        // Sixteen rounds of draining both queues stand in for the game's continuous ticking, so
        // work passed back and forth more times than that stays queued until the next pump.
        for (int i = 0; i < 16; i++) {
            server.method_5383();
            client.method_5383();
        }
    }

    public void stop() {
        if (stopped) return;
        stopped = true;
        // Only SERVER_STOPPING fires; the game also saves its worlds and then fires
        // SERVER_STOPPED.
        ServerLifecycleEvents.SERVER_STOPPING.invoker().onServerStopping(server);
    }

    static UUID uuidOf(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    private class_3222 clientServerPlayer() {
        return client.field_1724 == null ? null : server.method_3760().method_14602(client.field_1724.method_5667());
    }

    private class_3222 join(String name) {
        class_3222 p = player(name);
        if (p == null) {
            p = new class_3222(server, server.method_30002(), name);
            server.method_3760().join(p);
        }
        if (client.field_1724 == null) client.field_1724 = new class_746(client.field_1687, p.method_5667(), name);
        return p;
    }

    /** Fills the party from `species:level[:shiny]` tokens (none: the party is kept). */
    private void fillParty(class_3222 p, List<String> tokens) {
        if (tokens.isEmpty()) return;
        PlayerPartyStore party = Cobblemon.INSTANCE.getStorage().getParty(p);
        party.clearParty();
        for (String t : tokens) {
            String[] s = t.split(":");
            String props = "species=" + s[0] + (s.length > 1 ? " level=" + s[1] : "")
                    + (s.length > 2 && s[2].equals("shiny") ? " shiny" : "");
            party.add(PokemonProperties.Companion.parse(props, " ", "=").create());
        }
    }

    public void line(String l) {
        l = l.trim();
        if (l.isEmpty() || l.startsWith("#")) return;
        if (l.startsWith("/")) { command(l.substring(1)); pump(); return; }
        List<String> w = new ArrayList<>(Arrays.asList(l.split("\\s+")));
        String cmd = w.remove(0);
        switch (cmd) {
            case "join" -> fillParty(join(w.get(0)), w.subList(1, w.size()));
            case "op" -> { UUID u = uuidOf(w.get(0)); ops.add(u); server.method_3760().setOpLevel(u, 4); }
            case "as" -> client.field_1724 = new class_746(client.field_1687, uuidOf(w.get(0)), w.get(0));
            case "console" -> console(l.substring("console".length()).trim().replaceFirst("^/", ""));
            case "use" -> use(new class_2338(Integer.parseInt(w.get(0)), Integer.parseInt(w.get(1)), Integer.parseInt(w.get(2))));
            case "click", "scroll" -> mouse(cmd, w);
            case "shot" -> shot(w.get(0));
            case "party" -> {
                class_3222 p = online(w.get(0));
                if (p != null) fillParty(p, w.subList(1, w.size()));
            }
            case "faint" -> faint(w.get(0), Integer.parseInt(w.get(1)));
            case "win", "lose" -> endBattle(cmd.equals("win"));
            case "tick" -> {
                for (int i = Integer.parseInt(w.get(0)); i > 0; i--) {
                    // A tick here is only the END_SERVER_TICK callbacks and a pump:
                    // START_SERVER_TICK does not fire, and worlds and entities are not ticked,
                    // unlike a game tick.
                    ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(server);
                    pump();
                }
            }
            case "inv" -> inv(w.get(0));
            case "restart" -> restart();
            case "quit" -> { stop(); return; }
            default -> System.out.println("(unknown line: " + l + ")");
        }
        pump();
    }

    private class_3222 online(String name) {
        class_3222 p = player(name);
        if (p == null) System.out.println("(not online: " + name + ")");
        return p;
    }

    private void command(String input) {
        class_3222 sp = clientServerPlayer();
        if (sp == null) { System.out.println("(no player)"); return; }
        try {
            dispatcher.execute(input, sp.method_5671());
        } catch (CommandSyntaxException e) {
            sp.method_43496(class_2561.method_43470("§c" + e.getMessage()));
        }
    }

    private void console(String input) {
        class_2168 src = new class_2168("Server", null, 4, server,
                t -> System.out.println("[Server] " + t.getString().replaceAll("§.", "")));
        try {
            dispatcher.execute(input, src);
        } catch (CommandSyntaxException e) {
            src.method_9213(class_2561.method_43470(e.getMessage()));
        }
    }

    private void use(class_2338 pos) {
        class_3222 sp = clientServerPlayer();
        if (sp == null) { System.out.println("(no player)"); return; }
        class_2248 block = null;
        // The block used is the first one registered outside the minecraft namespace, whatever pos
        // holds, and its use runs on the client world and then straight on the server world, where
        // the game sends the use to the server in a packet.
        for (class_2960 id : class_7923.field_41175.method_10235())
            if (!id.method_12836().equals("minecraft")) { block = class_7923.field_41175.method_10223(id); break; }
        if (block == null) { System.out.println("(no mod block)"); return; }
        class_2680 state = block.method_9564();
        class_3965 hit = new class_3965(pos, class_2350.field_11036);
        state.method_55781(client.field_1687, client.field_1724, hit);
        state.method_55781(sp.method_37908(), sp, hit);
    }

    private void render(BufferedImage image) {
        // Frames are drawn at a fixed GUI scale of 2, where the game's scale follows its settings
        // and window size.
        class_332 ctx = new class_332(client, image, 2);
        client.field_1755.method_25394(ctx, (int) Math.floor(mouseX), (int) Math.floor(mouseY), 0f);
    }

    private BufferedImage frame() {
        return new BufferedImage(client.guiWidth * 2, client.guiHeight * 2, BufferedImage.TYPE_INT_ARGB);
    }

    private void mouse(String cmd, List<String> w) {
        if (client.field_1755 == null) { System.out.println("(no screen)"); return; }
        mouseX = Double.parseDouble(w.get(0));
        mouseY = Double.parseDouble(w.get(1));
        render(frame());
        if (cmd.equals("click")) client.field_1755.method_25402(mouseX, mouseY, 0);
        else client.field_1755.method_25401(mouseX, mouseY, 0, Double.parseDouble(w.get(2)));
    }

    private void shot(String file) {
        if (client.field_1755 == null) { System.out.println("(no screen)"); return; }
        BufferedImage image = frame();
        render(image);
        try {
            Path out = Path.of(file).toAbsolutePath();
            Files.createDirectories(out.getParent());
            ImageIO.write(image, "png", out.toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("(saved " + file + ")");
    }

    private void faint(String name, int slot) {
        class_3222 p = online(name);
        if (p == null) return;
        Pokemon mon = Cobblemon.INSTANCE.getStorage().getParty(p).get(slot);
        if (mon == null) System.out.println("(no Pokemon in slot " + slot + ")");
        else mon.setCurrentHealth(0);
    }

    private void endBattle(boolean win) {
        class_3222 sp = clientServerPlayer();
        PokemonBattle battle = sp == null ? null : BattleRegistry.INSTANCE.getBattleByParticipatingPlayer(sp);
        if (battle == null) { System.out.println("(no battle)"); return; }
        boolean mineFirst = hasPlayer(battle.getSide1(), sp.method_5667());
        BattleSide mine = mineFirst ? battle.getSide1() : battle.getSide2();
        BattleSide other = mineFirst ? battle.getSide2() : battle.getSide1();
        List<BattleActor> winners = List.of((win ? mine : other).getActors());
        List<BattleActor> losers = List.of((win ? other : mine).getActors());
        battle.end();
        CobblemonEvents.BATTLE_VICTORY.emit(new BattleVictoryEvent(battle, winners, losers, false));
    }

    private static boolean hasPlayer(BattleSide side, UUID uuid) {
        for (BattleActor a : side.getActors())
            for (UUID u : a.getPlayerUUIDs()) if (u.equals(uuid)) return true;
        return false;
    }

    private void inv(String name) {
        class_3222 p = online(name);
        if (p == null) return;
        List<String> items = new ArrayList<>(), dropped = new ArrayList<>();
        for (class_1799 s : p.method_31548().field_7547) if (!s.method_7960()) items.add(s.toString());
        for (class_1297 e : server.method_30002().method_27909())
            if (e instanceof class_1542 item && !item.method_31481()) dropped.add(item.method_6983().toString());
        System.out.println("[inv " + name + "] " + (items.isEmpty() ? "empty" : String.join(", ", items))
                + (dropped.isEmpty() ? "" : " | dropped: " + String.join(", ", dropped)));
    }

    private void restart() {
        stop();
        class_3324 pm = server.method_3760();
        List<String> names = new ArrayList<>();
        for (class_3222 p : new ArrayList<>(pm.method_14571())) {
            names.add(p.method_5477().getString());
            pm.method_14611(p);
        }
        client.method_1507(null);
        startServer();
        for (String n : names) join(n);
        for (UUID u : ops) server.method_3760().setOpLevel(u, 4);
    }
}
