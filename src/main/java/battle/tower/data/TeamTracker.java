package battle.tower.data;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Remembers, per player, the opponent teams met in the current run, in the order they were met.
 */
public class TeamTracker {
    private static final Map<UUID, Set<String>> usedTeams = new ConcurrentHashMap<>();

    static Set<String> getUsedTeams(UUID playerId) {
        return usedTeams.computeIfAbsent(playerId, id -> new LinkedHashSet<>());
    }

    public static void clearUsedTeams(UUID playerId) {
        usedTeams.remove(playerId);
    }
}
