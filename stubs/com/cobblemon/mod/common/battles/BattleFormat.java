// Stand-in for Cobblemon's BattleFormat data class, for building and running the mod here.
package com.cobblemon.mod.common.battles;

import java.util.Set;

public class BattleFormat {
    public static final Companion Companion = new Companion();

    private final String mod;
    private final BattleType battleType;
    private final Set<String> ruleSet;
    private final int gen;
    private int adjustLevel;

    public BattleFormat(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        this.mod = mod;
        this.battleType = battleType;
        this.ruleSet = ruleSet;
        this.gen = gen;
        this.adjustLevel = adjustLevel;
    }

    public String getMod() { return mod; }
    public BattleType getBattleType() { return battleType; }
    public Set<String> getRuleSet() { return ruleSet; }
    public int getGen() { return gen; }
    public int getAdjustLevel() { return adjustLevel; }
    public BattleFormat copy(String mod, BattleType battleType, Set<String> ruleSet, int gen, int adjustLevel) {
        return new BattleFormat(mod, battleType, ruleSet, gen, adjustLevel);
    }

    public static final class Companion {
        private static final Set<String> RULES = Set.of("Obtainable", "Past", "Unobtainable");
        private final BattleFormat singles = new BattleFormat("cobblemon", BattleType.SINGLES, RULES, 9, -1);
        private final BattleFormat doubles = new BattleFormat("cobblemon", BattleType.DOUBLES, RULES, 9, -1);
        private final BattleFormat multi = new BattleFormat("cobblemon", BattleType.MULTI, RULES, 9, -1);

        private Companion() { }

        public BattleFormat getGEN_9_SINGLES() { return singles; }
        public BattleFormat getGEN_9_DOUBLES() { return doubles; }
        public BattleFormat getGEN_9_MULTI() { return multi; }
    }
}
