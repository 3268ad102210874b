/*
 * Plays tower battles to their end with the win and lose input lines and checks what each result
 * does to the stored run. After a win it checks floor, streak, best floor and BP, and after a loss
 * it checks the reset. It also checks that a party no longer matching the locked team is refused,
 * that a fainted member at lock-in is accepted, and that the trainer renderer is registered.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.battle.BattleTowerManager;
import battle.tower.entity.BattleTowerTrainerEntity;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.class_1068;
import net.minecraft.class_5617;

import org.junit.jupiter.api.Test;

class BattleResultTest extends TowerTestBase {

    /**
     * Needs an open session, because a null from getSession makes the field access throw.
     */
    private String trainerName(String player) {
        return BattleTowerManager.getSession(player(player).method_5667()).trainerEntity.method_5477().getString();
    }

    @Test
    void winClimbsAFloorAndPaysBPThenALossEndsTheRun() {
        run("join Wes pikachu:50 eevee:50", "use 0 64 0", LOCK_IN, BATTLE);
        // The entity is kept before the win so that it can still be checked after the session
        // ends.
        var trainer = BattleTowerManager.getSession(player("Wes").method_5667()).trainerEntity;
        String firstOpponent = trainerName("Wes");

        // One win on floor 1 moves the run to floor 2 with streak 1 and credits 3 BP.
        run("win");
        assertTrue(trainer.method_31481(), "the trainer is removed after the battle");
        assertEquals(2, data("Wes").getCurrentFloor());
        assertEquals(1, data("Wes").getCurrentStreak());
        assertEquals(2, data("Wes").getHighestFloor());
        assertEquals(3, data("Wes").getBpBalance());

        run("use 0 64 0", BATTLE);
        assertNotEquals(firstOpponent, trainerName("Wes"), "floor 2 brings another trainer");
        // The loss ends the run and resets floor and streak, while the best floor and the BP
        // already earned stay.
        run("lose");
        assertFalse(data("Wes").isRunActive());
        assertEquals(1, data("Wes").getCurrentFloor());
        assertEquals(0, data("Wes").getCurrentStreak());
        assertEquals(2, data("Wes").getHighestFloor());
        assertEquals(3, data("Wes").getBpBalance());
        assertEquals("§6+§e3 BP §7earned from this run!", lastChat("Wes"));
    }

    @Test
    void aChangedPartyIsRefusedWithoutForfeitingTheRun() {
        run("join Cora pikachu:50 eevee:50", "use 0 64 0", LOCK_IN, BATTLE, "win");
        // Swapping eevee for gengar after lock-in makes the team check fail before any session
        // opens, and the run and floor are kept.
        run("party Cora pikachu:50 gengar:50", "use 0 64 0", BATTLE);
        assertTrue(chat("Cora").contains("§cYour party has changed from the locked-in team!"));
        assertNull(BattleTowerManager.getSession(player("Cora").method_5667()));
        assertTrue(data("Cora").isRunActive());
        assertEquals(2, data("Cora").getCurrentFloor());
    }

    @Test
    void aMemberFaintedAtLockInDoesNotBlockTheBattle() {
        run("join Uma pikachu:50 eevee:50", "faint Uma 1", "use 0 64 0", LOCK_IN, BATTLE);
        assertNotNull(BattleTowerManager.getSession(player("Uma").method_5667()));
    }

    @Test
    void theRegisteredRendererDrawsTheTrainerInTheDefaultSkinItsUUIDPicks() {
        run("join Ivy pikachu:50", "use 0 64 0", LOCK_IN, BATTLE);
        BattleTowerTrainerEntity trainer = BattleTowerManager.getSession(player("Ivy").method_5667()).trainerEntity;
        // The renderer is made through the registry entry for the trainer type, so the test covers
        // the registration as well as the renderer.
        var renderer = EntityRendererRegistry.get(BattleTowerEntities.BATTLE_TOWER_TRAINER.get()).create(new class_5617.class_5618());
        assertEquals(class_1068.method_4648(trainer.method_5667()).comp_1626(), renderer.method_3931(trainer));
    }
}
