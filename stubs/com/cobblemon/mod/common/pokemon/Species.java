// Stand-in for Cobblemon's Species (one entry of the stand-in species table), for building and running the mod here.
package com.cobblemon.mod.common.pokemon;

import java.util.HashSet;
import net.minecraft.class_2960;

public class Species {
    private final String name;
    private final class_2960 resourceIdentifier;
    private final int nationalPokedexNumber;
    private final String abilityName;
    private final HashSet<String> labels;

    public Species(String name, class_2960 resourceIdentifier, int nationalPokedexNumber, String abilityName, HashSet<String> labels) {
        this.name = name;
        this.resourceIdentifier = resourceIdentifier;
        this.nationalPokedexNumber = nationalPokedexNumber;
        this.abilityName = abilityName;
        this.labels = labels;
    }

    public String getName() { return name; }
    public class_2960 getResourceIdentifier() { return resourceIdentifier; }
    public HashSet<String> getLabels() { return labels; }

    /** Stand-in: the species' usual first ability. */
    public String getAbilityName() { return abilityName; }
}
