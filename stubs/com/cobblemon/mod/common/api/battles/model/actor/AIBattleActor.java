// Stand-in for Cobblemon's AIBattleActor (concrete here, no AI), for building and running the mod here.
package com.cobblemon.mod.common.api.battles.model.actor;

import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import java.util.List;
import java.util.UUID;

public class AIBattleActor extends BattleActor {
    public AIBattleActor(UUID uuid, List<BattlePokemon> pokemonList) { super(uuid, pokemonList); }
}
