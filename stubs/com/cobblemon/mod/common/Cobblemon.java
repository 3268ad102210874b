// Stand-in for Cobblemon's Cobblemon object (storage access; registers Cobblemon's items), for building and running the mod here.
package com.cobblemon.mod.common;

import com.cobblemon.mod.common.api.storage.PokemonStoreManager;
import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class Cobblemon {
    public static final Cobblemon INSTANCE = new Cobblemon();

    static {
        // Each id becomes a plain class_1792, unlike Cobblemon, where items such as Poké Balls and
        // candies have their own classes.
        String[] items = {"rare_candy", "exp_candy_m", "exp_candy_l", "exp_candy_xl", "ability_capsule", "ability_patch",
            "bottle_cap", "gold_bottle_cap", "choice_band", "choice_specs", "choice_scarf", "life_orb", "leftovers",
            "focus_sash", "assault_vest", "master_ball", "ultra_ball", "potion", "super_potion", "hyper_potion",
            "max_potion", "full_heal", "revive", "max_revive"};
        for (String item : items) {
            class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("cobblemon", item),
                new class_1792(new class_1792.class_1793()));
        }
    }

    private final PokemonStoreManager storage = new PokemonStoreManager();

    private Cobblemon() { }

    public PokemonStoreManager getStorage() { return storage; }
}
