// Stand-in for RCTAPI's RCTBattleAI (holds its config; no move selection), for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.ai;

import com.gitlab.srcmc.rctapi.api.ai.config.RCTBattleAIConfig;

public class RCTBattleAI {
    private final RCTBattleAIConfig config;

    public RCTBattleAI(RCTBattleAIConfig config) { this.config = config; }
    public RCTBattleAIConfig getConfig() { return config; }
}
