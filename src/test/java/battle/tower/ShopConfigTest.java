/*
 * Writes the shop config file into the run folder, restarts the host so the file is read again,
 * and checks the item list and purchases sent through BattleTowerNetwork. Disabled defaults vanish
 * and cannot be bought, custom entries are added at the end, malformed item ids are dropped, and a
 * custom-only config replaces the defaults.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.data.ShopConfig;
import battle.tower.data.ShopItem;
import battle.tower.network.BattleTowerNetwork;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;

class ShopConfigTest extends TowerTestBase {

    private List<String> shopIds() {
        return ShopConfig.getAllShopItems().stream().map(ShopItem::id).toList();
    }

    @Test
    void customItemsDisabledDefaultsAndMalformedIdsFromTheConfig() throws Exception {
        assertEquals(ShopItem.SHOP_ITEMS.length, shopIds().size());
        Path config = runDir.resolve("config/cobblemon_battle_tower/bp_shop_items.json");
        Files.writeString(config, """
            {"disabled_default_items": ["rare_candy"],
             "custom_items": [
               {"id": "typo", "display_name": "Typo", "bp_cost": 1, "item_id": "minecraft:diamnod"},
               {"id": "diamond", "display_name": "Diamond", "bp_cost": 5, "item_id": "minecraft:diamond"},
               {"id": "no_namespace", "display_name": "Bad", "bp_cost": 1, "item_id": "diamond"},
               {"id": "upper_case", "display_name": "Bad", "bp_cost": 1, "item_id": "Minecraft:Diamond"}]}
            """);
        run("restart", "join Dee pikachu:50", "op Dee", "/bp 7");
        List<String> ids = shopIds();
        assertFalse(ids.contains("rare_candy"));
        assertEquals("diamond", ids.get(ids.size() - 1));
        // The defaults lose rare_candy but gain typo and diamond, which is one more than
        // SHOP_ITEMS. The id without a namespace and the one with capitals are dropped, while typo
        // is well formed though unregistered, so it stays listed.
        assertEquals(ShopItem.SHOP_ITEMS.length + 1, ids.size());

        BattleTowerNetwork.sendPurchaseRequest("rare_candy");
        BattleTowerNetwork.sendPurchaseRequest("diamond");
        // host.pump lets the sent requests be handled: rare_candy is refused, and diamond takes 5
        // from the 7, leaving 2.
        host.pump();
        assertEquals(2, data("Dee").getBpBalance());
        assertEquals("1 minecraft:diamond", player("Dee").method_31548().method_5438(0).toString());
        BattleTowerNetwork.sendPurchaseRequest("typo");
        host.pump();
        assertEquals(2, data("Dee").getBpBalance(), "an unregistered item costs nothing");

        Files.writeString(config, """
            {"use_only_custom_items": true, "disabled_default_items": [],
             "custom_items": [{"id": "apple", "display_name": "Golden Apple", "bp_cost": 3, "item_id": "minecraft:golden_apple", "quantity": 2}]}
            """);
        run("restart");
        assertEquals(List.of("apple"), shopIds());
        assertEquals(2, ShopItem.getById("apple").quantity());
    }
}
