// Stand-in for Cobblemon's Pokemon (species, level, shiny, health, held item, ability; JSON save/load), for building and running the mod here.
package com.cobblemon.mod.common.pokemon;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.abilities.Ability;
import com.cobblemon.mod.common.api.pokemon.PokemonSpecies;
import com.google.gson.JsonObject;
import java.util.UUID;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_5455;
import net.minecraft.class_7923;

public class Pokemon {
    static {
        // Cobblemon's items must be registered before held items are looked up.
        Cobblemon.INSTANCE.getClass();
    }

    private Species species = PokemonSpecies.INSTANCE.getSpecies().iterator().next();
    private UUID uuid = UUID.randomUUID();
    private int level = 1;
    private boolean shiny;
    private int currentHealth = getMaxHealth();
    private class_1799 heldItem = class_1799.field_8037;
    private Ability ability; // null: the species' ability

    public Species getSpecies() { return species; }

    public void setSpecies(Species species) {
        this.species = species;
        this.ability = null;
    }

    public int getLevel() { return level; }

    public void setLevel(int level) {
        this.level = Math.max(1, Math.min(100, level));
        heal();
    }

    public boolean getShiny() { return shiny; }
    public void setShiny(boolean shiny) { this.shiny = shiny; }
    public UUID getUuid() { return uuid; }
    /**
     * Fixed at 10 plus 2 per level in this stub, so level 50 gives 110 and a new Pokemon starts at
     * 12; Cobblemon derives max HP from the species' base HP, IVs, EVs and level.
     */
    public int getMaxHealth() { return 10 + 2 * level; }
    public int getCurrentHealth() { return currentHealth; }
    public void setCurrentHealth(int health) { this.currentHealth = Math.max(0, Math.min(getMaxHealth(), health)); }
    public boolean isFainted() { return currentHealth <= 0; }
    public void heal() { currentHealth = getMaxHealth(); }
    public class_1799 heldItem() { return heldItem.method_7972(); }

    /**
     * A Pokemon with no ability set reports its species' single listed ability here, while
     * Cobblemon's species carry a pool of abilities to choose from.
     */
    public Ability getAbility() { return ability != null ? ability : new Ability(species.getAbilityName()); }

    public JsonObject saveToJSON(class_5455 registries, JsonObject json) {
        json.addProperty("Species", species.getResourceIdentifier().toString());
        json.addProperty("UUID", uuid.toString());
        json.addProperty("Level", level);
        json.addProperty("Shiny", shiny);
        json.addProperty("Health", currentHealth);
        json.addProperty("Ability", getAbility().getName());
        if (!heldItem.method_7960()) {
            JsonObject item = new JsonObject();
            item.addProperty("id", class_7923.field_41178.method_10221(heldItem.method_7909()).toString());
            item.addProperty("count", heldItem.method_7947());
            json.add("HeldItem", item);
        }
        return json;
    }

    public Pokemon loadFromJSON(class_5455 registries, JsonObject json) {
        Species loaded = PokemonSpecies.INSTANCE.getByIdentifier(class_2960.method_60654(json.get("Species").getAsString()));
        if (loaded == null) { throw new IllegalArgumentException("Unknown species " + json.get("Species").getAsString()); }
        setSpecies(loaded);
        uuid = UUID.fromString(json.get("UUID").getAsString());
        level = json.get("Level").getAsInt();
        shiny = json.get("Shiny").getAsBoolean();
        setCurrentHealth(json.get("Health").getAsInt());
        String abilityName = json.get("Ability").getAsString();
        ability = abilityName.equals(loaded.getAbilityName()) ? null : new Ability(abilityName);
        heldItem = class_1799.field_8037;
        if (json.has("HeldItem")) {
            JsonObject item = json.getAsJsonObject("HeldItem");
            class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_60654(item.get("id").getAsString())),
                item.get("count").getAsInt());
            heldItem = stack.method_7960() ? class_1799.field_8037 : stack;
        }
        return this;
    }
}
