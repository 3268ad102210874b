/*
 * Calls BattleTowerManager.lockInTeam directly with hand-built settings to check the rules that
 * decide a lock-in. These are the number of healthy members each mode needs, a cap of three for
 * co-op, no second lock-in, and Mythical or Ultra Beast species only when legendaries are allowed,
 * which then lowers the BP a win pays.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.battle.BattleTowerManager;
import battle.tower.data.BattleSettings;

import org.junit.jupiter.api.Test;

class LockInRulesTest extends TowerTestBase {

    /**
     * Every other setting stays as new BattleSettings leaves it, so the cases differ only in mode
     * and the legendaries flag.
     */
    private boolean lockIn(String name, BattleSettings.BattleMode mode, boolean legendaries) {
        BattleSettings settings = new BattleSettings();
        settings.setBattleMode(mode);
        settings.setAllowLegendaries(legendaries);
        return BattleTowerManager.lockInTeam(player(name), settings);
    }

    @Test
    void partySizeAndHealthFollowTheMode() {
        // With three of four members fainted only one is healthy, one short of the two that
        // Doubles needs.
        run("join Ivy pikachu:50 eevee:50 gengar:50 snorlax:50", "faint Ivy 0", "faint Ivy 1", "faint Ivy 2");
        assertFalse(lockIn("Ivy", BattleSettings.BattleMode.DOUBLES, false));
        assertEquals("§cYou need at least 2 Pokemon for Doubles!", lastChat("Ivy"));

        run("faint Ivy 3");
        assertFalse(lockIn("Ivy", BattleSettings.BattleMode.SINGLES, false));
        assertEquals("§cYou need at least one healthy Pokemon!", lastChat("Ivy"));

        run("party Ivy pikachu:50 eevee:50 gengar:50 snorlax:50");
        assertFalse(lockIn("Ivy", BattleSettings.BattleMode.COOP_DOUBLES, false));
        assertEquals("§cYou can have at most 3 Pokemon for Co-Op!", lastChat("Ivy"));
        assertFalse(data("Ivy").isPartyLockedIn());

        assertTrue(lockIn("Ivy", BattleSettings.BattleMode.DOUBLES, false));
        assertFalse(lockIn("Ivy", BattleSettings.BattleMode.DOUBLES, false));
        assertEquals("§cYour team is already locked in!", lastChat("Ivy"));
    }

    @Test
    void restrictedSpeciesNeedLegendariesAllowed() {
        run("join Rex pikachu:50 jirachi:50");
        assertFalse(lockIn("Rex", BattleSettings.BattleMode.SINGLES, false));
        assertTrue(chat("Rex").contains("§cJirachi is restricted (Mythical)!"));
        run("party Rex pikachu:50 nihilego:50");
        assertFalse(lockIn("Rex", BattleSettings.BattleMode.SINGLES, false));
        assertTrue(chat("Rex").contains("§cNihilego is restricted (Ultra Beast)!"));

        assertTrue(lockIn("Rex", BattleSettings.BattleMode.SINGLES, true));
        run("use 0 64 0", BATTLE, "win");
        // In BattleResultTest a floor-1 win without legendaries pays 3 BP.
        assertEquals(1, data("Rex").getBpBalance(), "1 BP a win with legendaries allowed");
    }
}
