// Stand-in for RCTAPI's TrainerNPC, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.trainer;

import com.cobblemon.mod.common.pokemon.Pokemon;
import com.gitlab.srcmc.rctapi.api.ai.RCTBattleAI;
import com.gitlab.srcmc.rctapi.api.util.Text;
import net.minecraft.class_1309;

public class TrainerNPC extends Trainer {
    private final Pokemon[] team;
    private final TrainerBag bag;
    private final RCTBattleAI ai;
    private final class_1309 entity;

    public TrainerNPC(Text name, Pokemon[] team, TrainerBag bag, RCTBattleAI ai, class_1309 entity) {
        super(name);
        this.team = team;
        this.bag = bag;
        this.ai = ai;
        this.entity = entity;
    }

    public Pokemon[] getTeam() { return team; }
    public RCTBattleAI getAI() { return ai; }
    public class_1309 getEntity() { return entity; }
}
