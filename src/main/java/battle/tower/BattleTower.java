package battle.tower;

import com.gitlab.srcmc.rctapi.api.RCTApi;

import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Common state of the mod: its id, its logger, its RCTAPI instance and the bookkeeping of the
 * tower's battles.
 */
public class BattleTower {
    public static final String MOD_ID = "cobblemon_battle_tower";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    private static RCTApi rctApi;

    // Battles in progress, each with the Pokemon that take part in it.
    private static final Map<UUID, Set<UUID>> trackedBattles = new ConcurrentHashMap<>();
    // Floor each battle was started on, for its gimmicks.
    private static final Map<UUID, Integer> battleGimmickFloors = new ConcurrentHashMap<>();
    // The latest trainer entity spawned for each player; the next one replaces it.
    private static final Map<UUID, class_1297> trainerEntities = new ConcurrentHashMap<>();
    private static UUID lastTrackedBattle;

    /**
     * Common init, called by the platform entrypoint before anything else.
     */
    public static void init() {
        rctApi = RCTApi.initInstance(MOD_ID);
        LOGGER.info("Battle Tower initialized");
    }

    public static RCTApi getRCTApi() {
        return rctApi;
    }

    public static void trackBattle(UUID battleId) {
        trackedBattles.put(battleId, ConcurrentHashMap.newKeySet());
        lastTrackedBattle = battleId;
    }

    public static void registerBattleGimmicks(UUID battleId, int floor) {
        battleGimmickFloors.put(battleId, floor);
    }

    /**
     * Pokemon are tracked right after their battle, so they are filed under the battle tracked last.
     */
    public static void trackPokemon(UUID pokemonId) {
        Set<UUID> pokemon = lastTrackedBattle == null ? null : trackedBattles.get(lastTrackedBattle);
        if (pokemon != null) {
            pokemon.add(pokemonId);
        }
    }

    public static void trackTrainerEntity(UUID playerId, class_1297 entity) {
        trainerEntities.put(playerId, entity);
    }

    public static void cleanupBattle(UUID battleId) {
        trackedBattles.remove(battleId);
        battleGimmickFloors.remove(battleId);
    }
}
