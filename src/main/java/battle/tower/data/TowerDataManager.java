/*
 * Loads each player's tower data on first request, keeps it in a concurrent cache, and writes it
 * back when savePlayerData is called. Plain fields go through Gson. The team snapshot is a
 * transient field that Gson skips, so it is stored under a separate teamSnapshot key using
 * Cobblemon's own Pokemon JSON. init must run with the started server before any other call,
 * because file paths and registries both come from it.
 */
package battle.tower.data;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_5218;
import net.minecraft.class_5455;
import net.minecraft.server.MinecraftServer;

/**
 * Player tower data, cached in memory and kept as one JSON file per player in the world's save
 * folder.
 */
public class TowerDataManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Map<UUID, PlayerTowerData> cache = new ConcurrentHashMap<>();
    private static MinecraftServer server;

    /**
     * Called when a server starts; data of an earlier server is forgotten.
     */
    public static void init(MinecraftServer startedServer) {
        server = startedServer;
        cache.clear();
    }

    static class_5455 getRegistries() {
        return server.method_30611();
    }

    private static Path dataFile(UUID playerId) {
        return server.method_27050(class_5218.field_24188).resolve(BattleTower.MOD_ID).resolve(playerId + ".json");
    }

    public static PlayerTowerData getPlayerData(UUID playerId) {
        // A player is loaded once per server start; later calls return the same object, and
        // changes made to it are what savePlayerData writes.
        return cache.computeIfAbsent(playerId, TowerDataManager::load);
    }

    private static PlayerTowerData load(UUID playerId) {
        Path file = dataFile(playerId);
        // A player with no file starts with a new PlayerTowerData: floor 1, no streak and no BP.
        if (!Files.exists(file)) {
            return new PlayerTowerData();
        }
        try (Reader reader = Files.newBufferedReader(file)) {
            JsonObject json = GSON.fromJson(reader, JsonObject.class);
            PlayerTowerData data = GSON.fromJson(json, PlayerTowerData.class);
            if (json.has("teamSnapshot")) {
                data.teamSnapshot = TeamSnapshot.fromJson(getRegistries(), json.getAsJsonObject("teamSnapshot"));
            }
            return data;
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to load tower data of {}: {}", playerId, e.getMessage());
            return new PlayerTowerData();
        }
    }

    public static void savePlayerData(UUID playerId) {
        PlayerTowerData data = cache.get(playerId);
        // Nothing is written for a player who has not been loaded into the cache since the server
        // started.
        if (data == null) {
            return;
        }
        try {
            JsonObject json = GSON.toJsonTree(data).getAsJsonObject();
            if (data.getTeamSnapshot() != null) {
                json.add("teamSnapshot", data.getTeamSnapshot().toJson(getRegistries()));
            }
            Path file = dataFile(playerId);
            Files.createDirectories(file.getParent());
            Files.writeString(file, GSON.toJson(json));
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to save tower data of {}: {}", playerId, e.getMessage());
        }
    }
}
