/*
 * Checks the tower screen a player opens by using the block at 0 64 0. It covers the balance,
 * floor and party that get synced into the screen, and the settings its buttons toggle, which
 * carry through lock-in into a started run against a spawned trainer. It also covers the forfeit
 * button, which ends the run and clears the session.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.battle.BattleTowerManager;
import battle.tower.client.BattleTowerScreen;
import battle.tower.data.BattleSettings;
import battle.tower.entity.BattleTowerTrainerEntity;
import battle.tower.network.BattleTowerNetwork;

import java.util.List;

import org.junit.jupiter.api.Test;

class TowerScreenTest extends TowerTestBase {

    @Test
    void usingTheBlockOpensTheScreenWithSyncedData() {
        // The :shiny suffix on charizard makes the second party entry carry true in its last
        // field.
        run("join Sam pikachu:50 charizard:50:shiny", "op Sam", "/bp 7", "use 0 64 0");
        BattleTowerScreen screen = screen();
        assertNotNull(screen);
        assertEquals(7, (int) field(screen, "bpBalance"));
        assertEquals(1, (int) field(screen, "currentFloor"));
        List<BattleTowerNetwork.PartyEntry> party = field(screen, "partyData");
        assertEquals(List.of(new BattleTowerNetwork.PartyEntry(0, "Pikachu", "cobblemon:pikachu", 50, false),
            new BattleTowerNetwork.PartyEntry(1, "Charizard", "cobblemon:charizard", 50, true)), party);
    }

    @Test
    void settingsLockInAndBattleStartARunAgainstASpawnedTrainer() {
        // One click each on LEVEL, LEGENDS and MODE sets the level mode to LEVEL_100, allows
        // legendaries and picks DOUBLES.
        run("join Tess pikachu:50 charizard:50 mewtwo:70", "use 0 64 0", LEVEL, LEGENDS, MODE, LOCK_IN, BATTLE);
        assertNull(host.client().field_1755, "Battle closes the screen");

        BattleSettings settings = data("Tess").getBattleSettings();
        assertEquals(BattleSettings.LevelMode.LEVEL_100, settings.getLevelMode());
        assertTrue(settings.isAllowLegendaries());
        assertEquals(BattleSettings.BattleMode.DOUBLES, settings.getBattleMode());
        assertTrue(data("Tess").isRunActive());
        assertEquals(3, data("Tess").getTeamSnapshot().getOriginalTeam().size());

        var session = BattleTowerManager.getSession(player("Tess").method_5667());
        assertEquals(1, session.floor);
        // The opponent team has six members, while the player brings three.
        assertEquals(6, session.opponentTeam.length);
        BattleTowerTrainerEntity trainer = session.trainerEntity;
        // The trainer is looked up in the player's world by its method_5667 value, so it must have
        // been added to that world, not only created.
        assertSame(trainer, player("Tess").method_51469().method_14190(trainer.method_5667()));
        assertFalse(trainer.method_5477().getString().isEmpty());
        var battle = BattleTower.getRCTApi().getBattleManager().getState(session.battleId).getBattle();
        assertEquals(100, battle.getFormat().getAdjustLevel());
        assertTrue(lastChat("Tess").contains("Floor 1"));
    }

    @Test
    void forfeitFromTheScreenEndsTheRun() {
        // The second use reopens the screen during the battle, and FORFEIT there ends the run;
        // since no floor was won, the message reports floor 0.
        run("join Finn pikachu:50", "use 0 64 0", LOCK_IN, BATTLE, "use 0 64 0", FORFEIT);
        assertFalse(data("Finn").isRunActive());
        assertFalse(data("Finn").isPartyLockedIn());
        assertNull(BattleTowerManager.getSession(player("Finn").method_5667()));
        assertEquals("§eRun forfeited. You reached floor 0.", lastChat("Finn"));
        assertFalse((boolean) field(screen(), "runActive"));
    }
}
