// Stand-in for RCTAPI's BattleFormatProvider, for building and running the mod here.
package com.gitlab.srcmc.rctapi.api.battle;

@FunctionalInterface
public interface BattleFormatProvider {
    com.cobblemon.mod.common.battles.BattleFormat getCobblemonBattleFormat();
}
