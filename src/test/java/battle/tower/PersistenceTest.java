/*
 * Builds up BP, a Doubles lock-in and a floor-1 win, then restarts the host in the same run
 * folder. It checks that balance, floor, streak, the run and lock-in flags, the mode and the saved
 * team snapshot are all reloaded, and then starts the next battle from that state.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.battle.BattleTowerManager;
import battle.tower.data.BattleSettings;

import java.util.List;

import org.junit.jupiter.api.Test;

class PersistenceTest extends TowerTestBase {

    @Test
    void towerDataAndTheLockedTeamSurviveARestart() {
        run("join Pia pikachu:50 eevee:50", "op Pia", "/bp 5", "/bp -2", "use 0 64 0", MODE, LOCK_IN, BATTLE, "win", "restart");
        var data = data("Pia");
        // The /bp lines give 3 and the win adds 3, for 6.
        assertEquals(6, data.getBpBalance());
        assertEquals(2, data.getCurrentFloor());
        assertEquals(1, data.getCurrentStreak());
        assertTrue(data.isRunActive());
        assertTrue(data.isPartyLockedIn());
        assertEquals(BattleSettings.BattleMode.DOUBLES, data.getBattleSettings().getBattleMode());
        assertEquals(List.of("Pikachu", "Eevee"),
            data.getTeamSnapshot().getTeam(player("Pia").method_5667()).stream().map(p -> p.getSpecies().getName()).toList());

        // The reloaded snapshot still matches the party, so the run goes on.
        run("use 0 64 0", BATTLE);
        assertEquals(2, BattleTowerManager.getSession(player("Pia").method_5667()).floor);
    }
}
