/*
 * Checks co-op matchmaking through the screen. A first co-op player waits in CoopMatchmaking's
 * queue without a session, and a second player on the same floor is paired into one shared battle
 * whose win moves both up. A queue entry older than five minutes is removed on a tick, and the
 * player gets a timeout message.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.battle.BattleTowerManager;
import battle.tower.battle.CoopMatchmaking;

import java.util.Map;

import org.junit.jupiter.api.Test;

class CoopTest extends TowerTestBase {
    /**
     * Clicks MODE twice, since one click gives DOUBLES in the other tests, and the second reaches
     * the co-op mode that queues the player.
     */
    private static final String[] QUEUE_FOR_COOP = {"use 0 64 0", MODE, MODE, LOCK_IN, BATTLE};

    @Test
    void twoCoopPlayersOnTheSameFloorArePairedIntoOneBattle() {
        run("join Ann pikachu:50 eevee:50", "join Bob charizard:50 snorlax:50");
        run(QUEUE_FOR_COOP);
        assertEquals("§eWaiting for other player...", lastChat("Ann"));
        assertNull(BattleTowerManager.getSession(player("Ann").method_5667()));

        // The input lines that follow act for Bob.
        run("as Bob");
        run(QUEUE_FOR_COOP);
        var annSession = BattleTowerManager.getSession(player("Ann").method_5667());
        var bobSession = BattleTowerManager.getSession(player("Bob").method_5667());
        assertEquals(annSession.battleId, bobSession.battleId);
        assertEquals("§7Partner: §bBob", lastChat("Ann"));
        var battle = BattleTower.getRCTApi().getBattleManager().getState(annSession.battleId).getBattle();
        assertEquals(2, battle.getSide1().getActors().length);
        assertEquals(2, battle.getSide2().getActors().length);

        run("win");
        assertEquals(2, data("Ann").getCurrentFloor());
        assertEquals(2, data("Bob").getCurrentFloor());
    }

    @Test
    void queueEntriesOlderThanFiveMinutesAreDroppedByTheTickCleanup() throws Exception {
        run("join Gus pikachu:50");
        run(QUEUE_FOR_COOP);
        // Twenty ticks leave a fresh entry queued.
        run("tick 20");
        assertEquals(1, CoopMatchmaking.getQueueSize());

        var queueField = CoopMatchmaking.class.getDeclaredField("waitingPlayers");
        queueField.setAccessible(true);
        Object entry = ((Map<?, ?>) queueField.get(null)).get(player("Gus").method_5667());
        var joinTime = entry.getClass().getDeclaredField("joinTime");
        joinTime.setAccessible(true);
        // Backdates the private joinTime by 300000 ms plus 1, so the entry is just past the
        // five-minute limit when the next tick cleans up.
        joinTime.setLong(entry, System.currentTimeMillis() - 5 * 60 * 1000 - 1);

        run("tick 20");
        assertEquals(0, CoopMatchmaking.getQueueSize());
        assertEquals("§cMatchmaking timed out. Please try again.", lastChat("Gus"));
    }
}
