package battle.tower.battle;

import battle.tower.BattleTower;
import battle.tower.data.BattleSettings;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_2561;
import net.minecraft.class_3222;

/**
 * Handles matchmaking for Co-op battles.
 * Pairs two players together who want a Co-op battle with matching criteria.
 */
public class CoopMatchmaking {

    // Players waiting for a Co-op partner
    private static final Map<UUID, CoopQueueEntry> waitingPlayers = new ConcurrentHashMap<>();

    /**
     * Entry in the Co-op queue
     */
    private static class CoopQueueEntry {
        final class_3222 player;
        final BattleSettings settings;
        final int floor;
        final long joinTime;

        /**
         * joinTime is in milliseconds from System.currentTimeMillis, which is the clock
         * cleanupStaleEntries compares against.
         */
        CoopQueueEntry(class_3222 player, BattleSettings settings, int floor, long joinTime) {
            this.player = player;
            this.settings = settings;
            this.floor = floor;
            this.joinTime = joinTime;
        }
    }

    /**
     * Attempt to join the Co-op matchmaking queue.
     * If there's another player waiting with matching criteria, returns the partner.
     * Otherwise, adds this player to the queue and returns null.
     *
     * @param player The player wanting a Co-op battle
     * @param settings The prepared battle settings
     * @param floor The floor number
     * @return The partner player if matched, or null if waiting
     */
    public static class_3222 joinQueue(class_3222 player, BattleSettings settings, int floor) {
        UUID playerId = player.method_5667();

        // Check if already in queue
        if (waitingPlayers.containsKey(playerId)) {
            player.method_43496(class_2561.method_43470("§cYou are already in the matchmaking queue!"));
            // Null is also returned for a newly queued player, so callers cannot tell a refused
            // duplicate join from a fresh wait.
            return null;
        }

        // Try to find a matching partner
        class_3222 partner = findMatchingPartner(player, settings, floor);

        if (partner != null) {
            // Match found! Remove partner from queue and return them
            waitingPlayers.remove(partner.method_5667());
            BattleTower.LOGGER.info("Matched {} with {} for Co-op battle on floor {}",
                player.method_5477().getString(), partner.method_5477().getString(), floor);
            return partner;
        } else {
            // No match yet, add to queue
            waitingPlayers.put(playerId, new CoopQueueEntry(player, settings, floor, System.currentTimeMillis()));
            player.method_43496(class_2561.method_43470("§eWaiting for other player..."));
            BattleTower.LOGGER.info("{} joined Co-op matchmaking queue for floor {}",
                player.method_5477().getString(), floor);
            return null;
        }
    }

    /**
     * Remove a player from the queue
     */
    public static void leaveQueue(UUID playerId) {
        CoopQueueEntry removed = waitingPlayers.remove(playerId);
        if (removed != null) {
            BattleTower.LOGGER.info("{} left Co-op matchmaking queue", removed.player.method_5477().getString());
        }
    }

    /**
     * Remove a player from the queue by player object
     */
    public static void leaveQueue(class_3222 player) {
        leaveQueue(player.method_5667());
    }

    /**
     * Find a matching partner for the player
     */
    private static class_3222 findMatchingPartner(class_3222 player, BattleSettings settings, int floor) {
        // Iterating a ConcurrentHashMap view allows removing entries inside the loop without a
        // ConcurrentModificationException. The first compatible entry in map order wins, which is
        // not necessarily the one that has waited longest.
        for (CoopQueueEntry entry : waitingPlayers.values()) {
            // Skip self
            if (entry.player.method_5667().equals(player.method_5667())) {
                continue;
            }

            // Check compatibility (same floor, same level mode, same legendary setting)
            if (entry.floor == floor &&
                entry.settings.getLevelMode() == settings.getLevelMode() &&
                entry.settings.isAllowLegendaries() == settings.isAllowLegendaries()) {

                // Also check that the player is still online
                if (!entry.player.method_31481() && entry.player.method_5805()) {
                    // Only an entry passing this check is handed back. Failing entries that match
                    // the criteria are purged as the search passes them.
                    return entry.player;
                } else {
                    // Clean up stale entry
                    waitingPlayers.remove(entry.player.method_5667());
                }
            }
        }
        return null;
    }

    /**
     * Clean up stale queue entries (players who disconnected or waited too long)
     */
    public static void cleanupStaleEntries() {
        long currentTime = System.currentTimeMillis();
        // The limit is 300000 ms. An entry is dropped only once its age strictly exceeds this, at
        // the first cleanup run after that point.
        long maxWaitTime = 5 * 60 * 1000; // 5 minutes

        Iterator<Map.Entry<UUID, CoopQueueEntry>> iterator = waitingPlayers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<UUID, CoopQueueEntry> entry = iterator.next();
            CoopQueueEntry queueEntry = entry.getValue();

            // Remove if player disconnected or waiting too long
            if (queueEntry.player.method_31481() || !queueEntry.player.method_5805() ||
                (currentTime - queueEntry.joinTime) > maxWaitTime) {

                // Notify the player if they're still online
                if (!queueEntry.player.method_31481()) {
                    queueEntry.player.method_43496(class_2561.method_43470("§cMatchmaking timed out. Please try again."));
                }

                // Removing through the entry-set iterator also removes the entry from
                // waitingPlayers.
                iterator.remove();
                BattleTower.LOGGER.info("Removed stale Co-op queue entry for {}",
                    queueEntry.player.method_5477().getString());
            }
        }
    }

    /**
     * Get the number of players currently in the queue
     */
    public static int getQueueSize() {
        // This count can include stale entries that no cleanup has removed yet.
        return waitingPlayers.size();
    }
}
