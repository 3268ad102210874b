/*
 * Starts the host once and checks what the mod's entrypoints registered. This covers the
 * battle_tower id in two class_7923 registries, with a class_1747 under the second, the trainer
 * entity type under its id, one client-to-server and one server-to-client payload type, the RCT
 * API, and the shop config file written into the run folder.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.network.BattleTowerNetwork;

import java.nio.file.Files;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.class_1747;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class StartTest extends TowerTestBase {

    @Test
    void hostLoadsTheModFromItsJsonAndEverythingIsRegistered() {
        class_2960 tower = class_2960.method_60655(BattleTower.MOD_ID, "battle_tower");
        assertTrue(class_7923.field_41175.method_10235().contains(tower));
        assertTrue(class_7923.field_41178.method_10223(tower) instanceof class_1747);
        assertSame(BattleTowerEntities.BATTLE_TOWER_TRAINER.get(),
            class_7923.field_41177.method_10223(class_2960.method_60655(BattleTower.MOD_ID, "battle_tower_trainer")));
        assertNotNull(PayloadTypeRegistry.playC2S().get(BattleTowerNetwork.START_BATTLE_TYPE));
        assertNotNull(PayloadTypeRegistry.playS2C().get(BattleTowerNetwork.SYNC_SNAPSHOT_TYPE));
        assertNotNull(BattleTower.getRCTApi());
        // The shop config is written on the first start.
        assertTrue(Files.exists(runDir.resolve("config/cobblemon_battle_tower/bp_shop_items.json")));
    }
}
