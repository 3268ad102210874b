package battle.tower.battle;

import com.cobblemon.mod.common.api.pokemon.labels.CobblemonPokemonLabels;
import com.cobblemon.mod.common.pokemon.Pokemon;

import java.util.Set;

/**
 * Legendary, mythical and ultra beast species are restricted unless a run allows legendaries.
 */
public class LegendaryChecker {

    public static boolean isRestricted(Pokemon pokemon) {
        return getRestrictionReason(pokemon) != null;
    }

    /**
     * The kind of restricted species, or null when the species is not restricted.
     */
    public static String getRestrictionReason(Pokemon pokemon) {
        Set<String> labels = pokemon.getSpecies().getLabels();
        if (labels.contains(CobblemonPokemonLabels.LEGENDARY)) {
            return "Legendary";
        }
        if (labels.contains(CobblemonPokemonLabels.MYTHICAL)) {
            return "Mythical";
        }
        if (labels.contains(CobblemonPokemonLabels.ULTRA_BEAST)) {
            return "Ultra Beast";
        }
        return null;
    }
}
