// Stand-in for Cobblemon's PokemonBattle (sides, actors, ended state; no battle engine), for building and running the mod here.
package com.cobblemon.mod.common.api.battles.model;

import com.cobblemon.mod.common.api.battles.model.actor.BattleActor;
import com.cobblemon.mod.common.battles.BattleFormat;
import com.cobblemon.mod.common.battles.BattleRegistry;
import com.cobblemon.mod.common.battles.BattleSide;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PokemonBattle {
    private final UUID battleId = UUID.randomUUID();
    private final BattleFormat format;
    private final BattleSide side1;
    private final BattleSide side2;
    private boolean ended;

    public PokemonBattle(BattleFormat format, BattleSide side1, BattleSide side2) {
        this.format = format;
        this.side1 = side1;
        this.side2 = side2;
    }

    public UUID getBattleId() { return battleId; }
    public BattleFormat getFormat() { return format; }
    public BattleSide getSide1() { return side1; }
    public BattleSide getSide2() { return side2; }

    public Iterable<BattleActor> getActors() {
        List<BattleActor> actors = new ArrayList<>(List.of(side1.getActors()));
        actors.addAll(List.of(side2.getActors()));
        return actors;
    }

    public Iterable<UUID> getPlayerUUIDs() {
        List<UUID> uuids = new ArrayList<>();
        for (BattleActor actor : getActors()) { actor.getPlayerUUIDs().forEach(uuids::add); }
        return uuids;
    }

    /**
     * Ends the battle only when called; in Cobblemon a battle also ends when its Showdown engine
     * reports the result.
     */
    public void end() {
        ended = true;
        BattleRegistry.INSTANCE.closeBattle(this);
    }

    public void stop() { end(); }
}
