/*
 * Wins 21 floors in a row with one player and, on each floor, checks the battle's item-use limit
 * and the opponent AI's move bias against a tier table keyed by floor.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.battle.BattleTowerManager;

import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;

import org.junit.jupiter.api.Test;

class FloorTiersTest extends TowerTestBase {

    @Test
    void itemLimitsAndAIGrowWithTheFloor() {
        run("join Zed pikachu:50");
        for (int floor = 1; floor <= 21; floor++) {
            // Lock In does nothing once the run has locked the team.
            run("use 0 64 0", LOCK_IN, BATTLE);
            var session = BattleTowerManager.getSession(player("Zed").method_5667());
            assertEquals(floor, session.floor);
            var state = BattleTower.getRCTApi().getBattleManager().getState(session.battleId);
            // For example, floor 7 expects 3 uses and bias 0.4, floor 16 expects 1 use and 0.75,
            // and floor 21 is the only floor past 20, giving 0.95.
            int items = floor <= 5 ? -1 : floor <= 10 ? 3 : floor <= 15 ? 2 : 1;
            assertEquals(items, state.getRules().getMaxItemUses(), "item limit on floor " + floor);
            double moveBias = floor <= 5 ? 0.15 : floor <= 10 ? 0.4 : floor <= 20 ? 0.75 : 0.95;
            var trainer = (TrainerNPC) state.getParticipants2().get(0);
            assertEquals(moveBias, trainer.getAI().getConfig().getMoveBias(), "AI on floor " + floor);
            run("win");
        }
    }
}
