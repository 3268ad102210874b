// Stand-in for Cobblemon's PokemonSpecies object (a short built-in species table), for building and running the mod here.
package com.cobblemon.mod.common.api.pokemon;

import com.cobblemon.mod.common.pokemon.Species;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;
import net.minecraft.class_2960;

public final class PokemonSpecies {
    public static final PokemonSpecies INSTANCE = new PokemonSpecies();

    // path dex ability [labels]
    private static final String TABLE = """
        bulbasaur 1 overgrow|charmander 4 blaze|charizard 6 blaze|squirtle 7 torrent|blastoise 9 torrent|
        venusaur 3 overgrow|pikachu 25 static|raichu 26 static|eevee 133 runaway|vaporeon 134 waterabsorb|
        jolteon 135 voltabsorb|flareon 136 flashfire|gengar 94 cursedbody|alakazam 65 synchronize|machamp 68 guts|
        gyarados 130 intimidate|lapras 131 waterabsorb|snorlax 143 immunity|dragonite 149 innerfocus|
        arcanine 59 intimidate|scizor 212 swarm|heracross 214 swarm|tyranitar 248 sandstream|blaziken 257 blaze|
        gardevoir 282 synchronize|metagross 376 clearbody|salamence 373 intimidate|garchomp 445 sandveil|
        lucario 448 steadfast|togekiss 468 hustle|excadrill 530 sandrush|hydreigon 635 levitate|
        volcarona 637 flamebody|aegislash 681 stancechange|dragapult 887 clearbody|kingambit 983 defiant|
        dusclops 356 pressure|sableye 302 keeneye|ditto 132 limber|magikarp 129 swiftswim|
        mewtwo 150 pressure legendary|lugia 249 pressure legendary|ho_oh 250 pressure legendary|
        rayquaza 384 airlock legendary|zacian 888 intrepidsword legendary|koraidon 1007 orichalcumpulse legendary|
        mew 151 synchronize mythical|celebi 251 naturalcure mythical|jirachi 385 serenegrace mythical|
        arceus 493 multitype mythical|nihilego 793 beastboost ultra_beast|buzzwole 794 beastboost ultra_beast|
        pheromosa 795 beastboost ultra_beast""";

    private final Map<class_2960, Species> byId = new LinkedHashMap<>();

    /**
     * Builds a fixed set of species from the table when the class loads, unlike Cobblemon, which
     * fills its species from data files; any species missing from the table gives null from
     * getByName and getByIdentifier here.
     */
    private PokemonSpecies() {
        for (String row : TABLE.split("\\|")) {
            String[] f = row.trim().split(" ");
            // Display name: "ho_oh" -> "Ho-Oh"
            String name = Arrays.stream(f[0].split("_"))
                .map(w -> Character.toUpperCase(w.charAt(0)) + w.substring(1)).collect(Collectors.joining("-"));
            class_2960 id = class_2960.method_60655("cobblemon", f[0]);
            HashSet<String> labels = new HashSet<>(Arrays.asList(f).subList(3, f.length));
            byId.put(id, new Species(name, id, Integer.parseInt(f[1]), f[2], labels));
        }
    }

    public Species getByName(String name) {
        String path = name.toLowerCase(Locale.ROOT);
        return byId.values().stream().filter(s -> s.getResourceIdentifier().method_12832().equals(path)).findFirst().orElse(null);
    }

    public Species getByIdentifier(class_2960 identifier) { return byId.get(identifier); }
    public Collection<Species> getSpecies() { return Collections.unmodifiableCollection(byId.values()); }
}
