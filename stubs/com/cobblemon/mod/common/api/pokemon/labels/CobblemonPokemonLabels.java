// Stand-in for Cobblemon's CobblemonPokemonLabels, for building and running the mod here.
package com.cobblemon.mod.common.api.pokemon.labels;

public final class CobblemonPokemonLabels {
    public static final String LEGENDARY = "legendary";
    public static final String MYTHICAL = "mythical";
    public static final String ULTRA_BEAST = "ultra_beast";

    private CobblemonPokemonLabels() { }
}
