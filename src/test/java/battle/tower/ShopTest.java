/*
 * Buys shop items the way a player would, by clicking the screen or by sending purchase requests,
 * and checks BP, inventory and dropped item entities. A scrolled click buys a row, an item the
 * player cannot afford or that is unknown changes nothing, and whatever does not fit in the
 * inventory is dropped in the world.
 */
package battle.tower;

import static org.junit.jupiter.api.Assertions.*;

import battle.tower.network.BattleTowerNetwork;

import net.minecraft.class_1297;
import net.minecraft.class_1542;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class ShopTest extends TowerTestBase {

    /**
     * Pumping right after sending lets the server handle the request before the test reads
     * balances or inventory.
     */
    private void buy(String itemId) {
        BattleTowerNetwork.sendPurchaseRequest(itemId);
        host.pump();
    }

    @Test
    void scrollingAndClickingARowBuysIt() {
        // After scrolling by -1, the row at y 60 is the L experience candy, which costs 3 since 10
        // drops to 7, and the open screen shows the new balance.
        run("join Kim pikachu:50", "op Kim", "/bp 10", "use 0 64 0", "scroll 320 100 -1", "click 320 60");
        assertEquals(7, data("Kim").getBpBalance());
        assertEquals("1 cobblemon:exp_candy_l", player("Kim").method_31548().method_5438(0).toString());
        assertEquals(7, (int) field(screen(), "bpBalance"));
    }

    @Test
    void aPurchaseNeedsEnoughBPAndAKnownItem() {
        run("join Lou pikachu:50", "op Lou", "/bp 3");
        buy("master_ball");
        buy("no_such_item");
        assertEquals(3, data("Lou").getBpBalance());
        // Neither request charged BP or placed anything in slot 0.
        assertTrue(player("Lou").method_31548().method_5438(0).method_7960());
    }

    @Test
    void aFullInventoryDropsThePurchase() {
        run("join Max pikachu:50", "op Max", "/bp 2");
        var inventory = player("Max").method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            // Every slot gets a full stack of stone, so the candy cannot go into the inventory.
            inventory.field_7547.set(i, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("stone")), 64));
        }
        buy("rare_candy");
        assertEquals(0, data("Max").getBpBalance());
        int dropped = 0;
        for (class_1297 entity : player("Max").method_51469().method_27909()) {
            if (entity instanceof class_1542 item && item.method_6983().toString().equals("1 cobblemon:rare_candy")) {
                dropped++;
            }
        }
        assertEquals(1, dropped);

        // What does not fit beside a part-filled stack is dropped too.
        inventory.field_7547.set(0, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654("experience_bottle")), 60));
        run("/bp 4");
        buy("experience_bottles");
        // Adding 4 to the 60 fills the stack to 64 and a stack of 4 is dropped, so this purchase
        // delivered 8 bottles.
        assertEquals(64, inventory.method_5438(0).method_7947());
        dropped = 0;
        for (class_1297 entity : player("Max").method_51469().method_27909()) {
            if (entity instanceof class_1542 item && item.method_6983().toString().equals("4 minecraft:experience_bottle")) {
                dropped++;
            }
        }
        assertEquals(1, dropped);
    }
}
