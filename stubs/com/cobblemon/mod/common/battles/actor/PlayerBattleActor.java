// Stand-in for Cobblemon's PlayerBattleActor, for building and running the mod here.
package com.cobblemon.mod.common.battles.actor;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import java.util.List;
import java.util.UUID;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public class PlayerBattleActor extends BattleActor {
    private final MinecraftServer server; // null when only the UUID is known

    public PlayerBattleActor(UUID uuid, List<BattlePokemon> pokemonList) {
        super(uuid, pokemonList);
        this.server = null;
    }

    /** Stand-in constructor: remembers the player's server to find the player by UUID later. */
    public PlayerBattleActor(class_3222 player, List<BattlePokemon> pokemonList) {
        super(player.method_5667(), pokemonList);
        this.server = player.method_5682();
    }

    /** The online player with this actor's UUID, or null. */
    public class_3222 getEntity() {
        class_3222 player = server == null ? null : server.method_3760().method_14602(getUuid());
        return player == null || player.method_31481() ? null : player;
    }

    @Override
    public Iterable<UUID> getPlayerUUIDs() { return List.of(getUuid()); }
}
