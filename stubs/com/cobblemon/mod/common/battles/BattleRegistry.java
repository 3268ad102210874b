// Stand-in for Cobblemon's BattleRegistry (keeps the running battles), for building and running the mod here.
package com.cobblemon.mod.common.battles;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.class_3222;

public final class BattleRegistry {
    public static final BattleRegistry INSTANCE = new BattleRegistry();

    private final Map<UUID, PokemonBattle> battles = new ConcurrentHashMap<>();

    private BattleRegistry() { }

    /** Stand-in: creates the battle and keeps it until it ends. */
    public PokemonBattle startBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        PokemonBattle battle = new PokemonBattle(format, side1, side2);
        battles.put(battle.getBattleId(), battle);
        return battle;
    }

    public void closeBattle(PokemonBattle battle) { battles.remove(battle.getBattleId()); }
    public PokemonBattle getBattle(UUID id) { return battles.get(id); }

    public PokemonBattle getBattleByParticipatingPlayer(class_3222 player) {
        for (PokemonBattle battle : battles.values()) {
            for (UUID uuid : battle.getPlayerUUIDs()) {
                if (uuid.equals(player.method_5667())) { return battle; }
            }
        }
        return null;
    }
}
