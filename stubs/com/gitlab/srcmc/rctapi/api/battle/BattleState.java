// Stand-in for RCTAPI's BattleState, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.battle;

import com.cobblemon.mod.common.api.battles.model.PokemonBattle;
import com.gitlab.srcmc.rctapi.api.trainer.Trainer;
import java.util.List;

public class BattleState {
    private final PokemonBattle battle;
    private final BattleFormatProvider format;
    private final BattleRules rules;
    private final List<Trainer> participants1;
    private final List<Trainer> participants2;

    BattleState(PokemonBattle battle, BattleFormatProvider format, BattleRules rules, List<Trainer> participants1, List<Trainer> participants2) {
        this.battle = battle;
        this.format = format;
        this.rules = rules;
        this.participants1 = participants1;
        this.participants2 = participants2;
    }

    public PokemonBattle getBattle() { return battle; }
    public BattleFormatProvider getFormat() { return format; }
    public BattleRules getRules() { return rules; }
    public List<Trainer> getParticipants2() { return participants2; }
}
