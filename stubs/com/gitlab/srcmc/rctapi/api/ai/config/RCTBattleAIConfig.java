// Stand-in for RCTAPI's RCTBattleAIConfig, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.ai.config;

public class RCTBattleAIConfig {
    private final double moveBias;
    private final double statusMoveBias;
    private final double switchBias;
    private final double itemBias;
    private final double maxSelectMargin;

    private RCTBattleAIConfig(Builder b) {
        this.moveBias = b.moveBias;
        this.statusMoveBias = b.statusMoveBias;
        this.switchBias = b.switchBias;
        this.itemBias = b.itemBias;
        this.maxSelectMargin = b.maxSelectMargin;
    }

    public double getMoveBias() { return moveBias; }

    public static class Builder {
        private double moveBias = 1;
        private double statusMoveBias = 1;
        private double switchBias = 1;
        private double itemBias = 1;
        private double maxSelectMargin = 0.15;

        public Builder withMoveBias(double value) {
            moveBias = value;
            return this;
        }

        public Builder withStatusMoveBias(double value) {
            statusMoveBias = value;
            return this;
        }

        public Builder withSwitchBias(double value) {
            switchBias = value;
            return this;
        }

        public Builder withItemBias(double value) {
            itemBias = value;
            return this;
        }

        public Builder withMaxSelectMargin(double value) {
            maxSelectMargin = value;
            return this;
        }

        public RCTBattleAIConfig build() { return new RCTBattleAIConfig(this); }
    }
}
