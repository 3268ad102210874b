// Stand-in for RCTAPI's BattleRules, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.battle;

public class BattleRules {
    private final int maxItemUses;
    private final boolean adjustPlayerLevels;
    private final boolean adjustNPCLevels;

    private BattleRules(Builder builder) {
        this.maxItemUses = builder.maxItemUses;
        this.adjustPlayerLevels = builder.adjustPlayerLevels;
        this.adjustNPCLevels = builder.adjustNPCLevels;
    }

    /** -1: unlimited. */
    public int getMaxItemUses() { return maxItemUses; }

    public static class Builder {
        private int maxItemUses = -1;
        private boolean adjustPlayerLevels;
        private boolean adjustNPCLevels;

        public Builder withMaxItemUses(int maxItemUses) {
            this.maxItemUses = maxItemUses;
            return this;
        }

        public Builder withAdjustPlayerLevels(boolean adjustPlayerLevels) {
            this.adjustPlayerLevels = adjustPlayerLevels;
            return this;
        }

        public Builder withAdjustNPCLevels(boolean adjustNPCLevels) {
            this.adjustNPCLevels = adjustNPCLevels;
            return this;
        }

        public BattleRules build() { return new BattleRules(this); }
    }
}
