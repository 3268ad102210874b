// Stand-in for Cobblemon's PokemonProperties (species, level, shiny), for building and running the mod here.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.cobblemon.mod.common.pokemon.Species;
import java.util.Locale;
import java.util.regex.Pattern;

public class PokemonProperties {
    public static final Companion Companion = new Companion();

    private String species;
    private Integer level;
    private Boolean shiny;

    public Pokemon create() {
        Species found = species == null ? null : PokemonSpecies.INSTANCE.getByName(species);
        if (found == null) { throw new IllegalArgumentException("No known species in properties: " + species); }
        Pokemon pokemon = new Pokemon();
        pokemon.setSpecies(found);
        pokemon.setLevel(level != null ? level : 1);
        if (shiny != null) { pokemon.setShiny(shiny); }
        return pokemon;
    }

    public static final class Companion {
        private Companion() { }

        public PokemonProperties parse(String s, String delimiter, String assigner) {
            PokemonProperties props = new PokemonProperties();
            for (String token : s.split(Pattern.quote(delimiter))) {
                if (token.isBlank()) { continue; }
                int at = token.indexOf(assigner);
                String key = (at < 0 ? token : token.substring(0, at)).trim().toLowerCase(Locale.ROOT);
                String value = at < 0 ? null : token.substring(at + assigner.length()).trim().toLowerCase(Locale.ROOT);
                // Only species, level or lvl, shiny and a bare species name are read here, and
                // every other key is dropped; Cobblemon's parser also reads many other properties,
                // such as gender, nature and ability.
                switch (key) {
                    case "species" -> props.species = value;
                    case "level", "lvl" -> {
                        try {
                            props.level = Integer.parseInt(value);
                        } catch (NumberFormatException | NullPointerException ignored) {
                            // an invalid level is ignored, as Cobblemon does
                        }
                    }
                    case "shiny" -> props.shiny = value == null || value.equals("yes") || value.equals("true");
                    default -> {
                        if (value == null && PokemonSpecies.INSTANCE.getByName(key) != null) { props.species = key; }
                    }
                }
            }
            return props;
        }
    }
}
