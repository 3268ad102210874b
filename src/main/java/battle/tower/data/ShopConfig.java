/*
 * Loads the BP shop setup from a JSON file in a config subdirectory of the path given by
 * server.method_3831(). If the file is missing, a template is written first and then read back.
 * load resets three static fields and refills them from use_only_custom_items,
 * disabled_default_items and custom_items. getAllShopItems later merges that state with the
 * built-in ShopItem.SHOP_ITEMS. Until load runs, the getters see every default and an empty custom
 * list.
 */
package battle.tower.data;

import battle.tower.BattleTower;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_2960;
import net.minecraft.server.MinecraftServer;

public class ShopConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String CONFIG_FILE = "bp_shop_items.json";
    
    /**
     * Filled by load in file order; getCustomItems hands out copies of it.
     */
    private static List<ShopItem> customItems = new ArrayList<>();
    /**
     * Holds ShopItem ids (the id field, not item_id) of the defaults that getAllShopItems leaves
     * out.
     */
    private static Set<String> disabledDefaultItems = new HashSet<>();
    /**
     * When true, getAllShopItems leaves out every default, whatever disabledDefaultItems holds.
     */
    private static boolean useOnlyCustomItems = false;
    
    public static void load(MinecraftServer server) {
        // Clearing first makes load a full reload, so keys missing from the file fall back to
        // empty collections and false instead of keeping earlier values.
        customItems.clear();
        disabledDefaultItems.clear();
        useOnlyCustomItems = false;
        
        Path configPath = server.method_3831().resolve("config").resolve("cobblemon_battle_tower");
        File configDir = configPath.toFile();
        
        if (!configDir.exists()) {
            configDir.mkdirs();
        }
        
        File configFile = new File(configDir, CONFIG_FILE);
        
        // On a first run the new template is read straight back, which yields no custom items and
        // no disabled defaults. If writing failed, opening the file below throws, and the outer
        // catch logs it with the state still cleared.
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
            BattleTower.LOGGER.info("Created default BP shop config at: {}", configFile.getAbsolutePath());
        }
        
        try (FileReader reader = new FileReader(configFile)) {
            // An empty file makes fromJson return null, which skips all parsing and keeps the
            // cleared state.
            JsonObject root = GSON.fromJson(reader, JsonObject.class);
            
            if (root != null) {
                // Check if we should use ONLY custom items (disable all defaults)
                if (root.has("use_only_custom_items")) {
                    useOnlyCustomItems = root.get("use_only_custom_items").getAsBoolean();
                    if (useOnlyCustomItems) {
                        BattleTower.LOGGER.info("Using ONLY custom items - all default items disabled");
                    }
                }
                
                // Read disabled default items
                if (root.has("disabled_default_items")) {
                    // An error here, such as the key holding a non-array, goes to the outer catch.
                    // That abandons the rest of the file, including custom_items, which is read
                    // later.
                    JsonArray disabled = root.getAsJsonArray("disabled_default_items");
                    for (int i = 0; i < disabled.size(); i++) {
                        String itemId = disabled.get(i).getAsString();
                        // Because this is a set, duplicate ids collapse, so the logged count is of
                        // distinct ids.
                        disabledDefaultItems.add(itemId);
                    }
                    BattleTower.LOGGER.info("Disabled {} default shop items", disabledDefaultItems.size());
                }
                
                // Read custom items
                if (root.has("custom_items")) {
                    JsonArray items = root.getAsJsonArray("custom_items");
                    
                    for (int i = 0; i < items.size(); i++) {
                        // getAsJsonObject sits outside the inner try, so a non-object entry aborts
                        // the rest of the list through the outer catch. Items already added are
                        // kept.
                        JsonObject itemObj = items.get(i).getAsJsonObject();
                        
                        try {
                            // id, display_name, bp_cost and item_id are required. A missing key
                            // makes get return null, and the resulting exception lands in the
                            // inner catch, which skips only this entry.
                            String id = itemObj.get("id").getAsString();
                            String displayName = itemObj.get("display_name").getAsString();
                            int bpCost = itemObj.get("bp_cost").getAsInt();
                            String itemIdStr = itemObj.get("item_id").getAsString();
                            // quantity is optional and defaults to 1; any other int is used as
                            // written.
                            int quantity = itemObj.has("quantity") ? itemObj.get("quantity").getAsInt() : 1;
                            
                            // Parse item ID
                            String[] parts = itemIdStr.split(":");
                            // Exactly one colon is needed. "minecraft:diamond" splits into two
                            // parts, while "diamond" (one part) or "a:b:c" (three parts) is logged
                            // and skipped.
                            if (parts.length != 2) {
                                BattleTower.LOGGER.error("Invalid item ID format '{}' in config. Expected 'namespace:path'", itemIdStr);
                                continue;
                            }
                            
                            class_2960 itemId = class_2960.method_60655(parts[0], parts[1]);
                            
                            ShopItem item = new ShopItem(id, displayName, bpCost, itemId, quantity);
                            // Custom items are not checked against default ids or against each
                            // other, so every duplicate appears in the shop list.
                            customItems.add(item);
                            
                            BattleTower.LOGGER.info("Loaded custom shop item: {} ({}) - {} BP", displayName, itemIdStr, bpCost);
                        } catch (Exception e) {
                            BattleTower.LOGGER.error("Failed to parse custom shop item at index {}: {}", i, e.getMessage());
                        }
                    }
                }
            }
            
            // The count covers only entries that parsed successfully.
            BattleTower.LOGGER.info("Loaded {} custom shop items from config", customItems.size());
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to load BP shop config: {}", e.getMessage());
        }
    }
    
    /**
     * The underscore-prefixed keys are only notes and references, because load reads just the
     * three known keys. Copying an entry from _default_items_reference or _custom_items_example
     * into custom_items is what puts it in the shop.
     */
    private static void createDefaultConfig(File configFile) {
        try (FileWriter writer = new FileWriter(configFile)) {
            writer.write("{\n");
            writer.write("  \"_comment_1\": \"Battle Tower BP Shop Configuration\",\n");
            writer.write("  \"_comment_2\": \"Set 'use_only_custom_items' to true to disable ALL default items and use only your custom items\",\n");
            writer.write("  \"_comment_3\": \"Or add specific default item IDs to 'disabled_default_items' to disable them individually\",\n");
            writer.write("  \"_comment_4\": \"Add your own items to 'custom_items' - they will be added to the shop alongside enabled defaults\",\n");
            writer.write("  \n");
            writer.write("  \"use_only_custom_items\": false,\n");
            writer.write("  \n");
            writer.write("  \"disabled_default_items\": [],\n");
            writer.write("  \n");
            writer.write("  \"_default_items_reference\": [\n");
            
            // Write default items as reference
            for (int i = 0; i < ShopItem.SHOP_ITEMS.length; i++) {
                ShopItem item = ShopItem.SHOP_ITEMS[i];
                writer.write("    {\n");
                // Each default is written with the same five keys that custom_items expects, so an
                // entry can be copied over unchanged.
                writer.write(String.format("      \"id\": \"%s\",\n", item.id()));
                writer.write(String.format("      \"display_name\": \"%s\",\n", item.displayName()));
                writer.write(String.format("      \"bp_cost\": %d,\n", item.bpCost()));
                writer.write(String.format("      \"item_id\": \"%s\",\n", item.itemId().toString()));
                writer.write(String.format("      \"quantity\": %d\n", item.quantity()));
                writer.write("    }");
                // Every entry except the last gets a comma, which keeps the array valid JSON; with
                // three defaults, entries 0 and 1 get commas.
                if (i < ShopItem.SHOP_ITEMS.length - 1) {
                    writer.write(",");
                }
                writer.write("\n");
            }
            
            writer.write("  ],\n");
            writer.write("  \n");
            writer.write("  \"_custom_items_example\": [\n");
            writer.write("    {\n");
            writer.write("      \"id\": \"diamond\",\n");
            writer.write("      \"display_name\": \"Diamond\",\n");
            writer.write("      \"bp_cost\": 5,\n");
            writer.write("      \"item_id\": \"minecraft:diamond\",\n");
            writer.write("      \"quantity\": 1\n");
            writer.write("    },\n");
            writer.write("    {\n");
            writer.write("      \"id\": \"golden_apple\",\n");
            writer.write("      \"display_name\": \"Golden Apple\",\n");
            writer.write("      \"bp_cost\": 3,\n");
            writer.write("      \"item_id\": \"minecraft:golden_apple\",\n");
            writer.write("      \"quantity\": 1\n");
            writer.write("    }\n");
            writer.write("  ],\n");
            writer.write("  \n");
            writer.write("  \"custom_items\": []\n");
            writer.write("}\n");
        } catch (Exception e) {
            BattleTower.LOGGER.error("Failed to create default config: {}", e.getMessage());
        }
    }
    
    public static List<ShopItem> getCustomItems() {
        // A fresh list is returned, so callers cannot change the stored one, although the ShopItem
        // objects inside are the same instances.
        return new ArrayList<>(customItems);
    }
    
    /**
     * Get all shop items (enabled defaults + custom items)
     * Respects the 'use_only_custom_items' and 'disabled_default_items' settings
     */
    public static List<ShopItem> getAllShopItems() {
        // A new list is built on every call: defaults in SHOP_ITEMS order first, then custom items
        // in file order.
        List<ShopItem> allItems = new ArrayList<>();
        
        // Add default items (unless disabled or use_only_custom mode is on)
        if (!useOnlyCustomItems) {
            for (ShopItem defaultItem : ShopItem.SHOP_ITEMS) {
                // Matching uses the ShopItem id, e.g. listing "diamond" disables a default whose
                // id is "diamond", not one whose item_id is minecraft:diamond.
                if (!disabledDefaultItems.contains(defaultItem.id())) {
                    allItems.add(defaultItem);
                }
            }
        }
        
        // Always add custom items
        allItems.addAll(customItems);
        
        return allItems;
    }
}
