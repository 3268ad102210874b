// Stand-in for RCTAPI's BattleManager (builds the Cobblemon battle from the trainers' teams), for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.Cobblemon;
import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.cobblemon.mod.common.api.battles.model.actor.AIBattleActor;
import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import com.cobblemon.mod.common.battles.actor.PlayerBattleActor;
import com.cobblemon.mod.common.battles.pokemon.BattlePokemon;
import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerNPC;
import com.gitlab.srcmc.rctapi.api.trainer.TrainerPlayer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class BattleManager {
    private final Map<UUID, BattleState> states = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Returns the battle id, or null (the players are told why) when a side cannot battle. */
    public UUID startBattle(List<Trainer> participants1, List<Trainer> participants2, BattleFormatProvider format, BattleRules rules) {
        BattleSide side1;
        BattleSide side2;
        try {
            side1 = side(participants1);
            side2 = side(participants2);
        } catch (IllegalStateException e) {
            for (List<Trainer> trainers : List.of(participants1, participants2)) {
                for (Trainer trainer : trainers) {
                    if (trainer instanceof TrainerPlayer tp && tp.getPlayer() instanceof class_3222 player) {
                        player.method_43496(class_2561.method_43470("§cFailed to start battle: " + e.getMessage()));
                    }
                }
            }
            return null;
        }
        PokemonBattle battle = BattleRegistry.INSTANCE.startBattle(format.getCobblemonBattleFormat(), side1, side2);
        states.put(battle.getBattleId(), new BattleState(battle, format, rules, List.copyOf(participants1), List.copyOf(participants2)));
        return battle.getBattleId();
    }

    private static BattleSide side(List<Trainer> trainers) {
        List<BattleActor> actors = new ArrayList<>();
        for (Trainer trainer : trainers) {
            List<BattlePokemon> team = new ArrayList<>();
            if (trainer instanceof TrainerPlayer tp) {
                if (!(tp.getPlayer() instanceof class_3222 player)) {
                    throw new IllegalStateException(trainer.getName().getString() + " is not on the server");
                }
                for (Pokemon pokemon : Cobblemon.INSTANCE.getStorage().getParty(player)) {
                    if (!pokemon.isFainted()) { team.add(BattlePokemon.Companion.playerOwned(pokemon)); }
                }
                if (team.isEmpty()) {
                    throw new IllegalStateException(trainer.getName().getString() + " has no healthy Pokemon");
                }
                actors.add(new PlayerBattleActor(player, team));
            } else {
                TrainerNPC npc = (TrainerNPC) trainer;
                if (npc.getTeam() != null) {
                    for (Pokemon pokemon : npc.getTeam()) {
                        if (pokemon != null) { team.add(BattlePokemon.Companion.safeCopyOf(pokemon)); }
                    }
                }
                if (team.isEmpty()) { throw new IllegalStateException(trainer.getName().getString() + " has no Pokemon"); }
                actors.add(new AIBattleActor(npc.getEntity() != null ? npc.getEntity().method_5667() : UUID.randomUUID(), team));
            }
        }
        return new BattleSide(actors.toArray(new BattleActor[0]));
    }

    public BattleState getState(UUID battleId) { return states.get(battleId); }
}
