// Stand-in for RCTAPI's BattleFormat enum, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.battle;

import java.util.function.Supplier;

public enum BattleFormat implements BattleFormatProvider {
    GEN_9_SINGLES(com.cobblemon.mod.common.battles.BattleFormat.Companion::getGEN_9_SINGLES),
    GEN_9_DOUBLES(com.cobblemon.mod.common.battles.BattleFormat.Companion::getGEN_9_DOUBLES),
    GEN_9_MULTI(com.cobblemon.mod.common.battles.BattleFormat.Companion::getGEN_9_MULTI);

    private final Supplier<com.cobblemon.mod.common.battles.BattleFormat> format;

    BattleFormat(Supplier<com.cobblemon.mod.common.battles.BattleFormat> format) { this.format = format; }

    @Override
    public com.cobblemon.mod.common.battles.BattleFormat getCobblemonBattleFormat() { return format.get(); }
}
