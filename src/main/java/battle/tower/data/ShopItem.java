/*
 * Defines the built-in BP shop as fourteen entries. Each entry has the id used in purchase
 * requests, a name shown to players, a BP price, the item to give and how many of it. Lookups by
 * id search ShopConfig's list, not this array.
 */
package battle.tower.data;

import net.minecraft.class_2960;

/**
 * An entry of the BP shop.
 */
public record ShopItem(String id, String displayName, int bpCost, class_2960 itemId, int quantity) {

    /**
     * Only the last entry gives more than one item: eight bottles for 4 BP.
     */
    public static final ShopItem[] SHOP_ITEMS = {
        of("rare_candy", "Rare Candy", 2, "cobblemon:rare_candy", 1),
        of("exp_candy_l", "Exp. Candy L", 3, "cobblemon:exp_candy_l", 1),
        of("ability_capsule", "Ability Capsule", 8, "cobblemon:ability_capsule", 1),
        of("ability_patch", "Ability Patch", 20, "cobblemon:ability_patch", 1),
        of("bottle_cap", "Bottle Cap", 10, "cobblemon:bottle_cap", 1),
        of("gold_bottle_cap", "Gold Bottle Cap", 25, "cobblemon:gold_bottle_cap", 1),
        of("choice_band", "Choice Band", 15, "cobblemon:choice_band", 1),
        of("choice_specs", "Choice Specs", 15, "cobblemon:choice_specs", 1),
        of("choice_scarf", "Choice Scarf", 15, "cobblemon:choice_scarf", 1),
        of("life_orb", "Life Orb", 15, "cobblemon:life_orb", 1),
        of("leftovers", "Leftovers", 12, "cobblemon:leftovers", 1),
        of("focus_sash", "Focus Sash", 10, "cobblemon:focus_sash", 1),
        of("master_ball", "Master Ball", 50, "cobblemon:master_ball", 1),
        of("experience_bottles", "Bottles o' Enchanting", 4, "minecraft:experience_bottle", 8)
    };

    /**
     * Converts the item id string, such as "cobblemon:rare_candy", with method_60654 before
     * building the record.
     */
    private static ShopItem of(String id, String displayName, int bpCost, String itemId, int quantity) {
        return new ShopItem(id, displayName, bpCost, class_2960.method_60654(itemId), quantity);
    }

    /**
     * Looks in the shop as configured, so custom items can be bought and disabled ones cannot.
     */
    public static ShopItem getById(String id) {
        for (ShopItem item : ShopConfig.getAllShopItems()) {
            if (item.id().equals(id)) {
                return item;
            }
        }
        // Returns null when no configured item has that id, so callers must handle null.
        return null;
    }
}
