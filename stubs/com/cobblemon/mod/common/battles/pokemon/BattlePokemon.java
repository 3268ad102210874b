// Stand-in for Cobblemon's BattlePokemon, for building and running the mod here.
package com.cobblemon.mod.common.battles.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.google.gson.JsonObject;
import java.util.UUID;

public class BattlePokemon {
    public static final Companion Companion = new Companion();

    private final Pokemon originalPokemon;
    private final Pokemon effectedPokemon;

    public BattlePokemon(Pokemon originalPokemon, Pokemon effectedPokemon) {
        this.originalPokemon = originalPokemon;
        this.effectedPokemon = effectedPokemon;
    }

    public Pokemon getEffectedPokemon() { return effectedPokemon; }
    public UUID getUuid() { return effectedPokemon.getUuid(); }

    public static final class Companion {
        private Companion() { }

        /** Battles a copy (JSON save/load), so the original is untouched. */
        public BattlePokemon safeCopyOf(Pokemon pokemon) {
            return new BattlePokemon(pokemon, new Pokemon().loadFromJSON(null, pokemon.saveToJSON(null, new JsonObject())));
        }
        public BattlePokemon playerOwned(Pokemon pokemon) { return new BattlePokemon(pokemon, pokemon); }
    }
}
