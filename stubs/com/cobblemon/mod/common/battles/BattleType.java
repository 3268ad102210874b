// Stand-in for Cobblemon's BattleType (name and slots per actor), for building and running the mod here.
package com.cobblemon.mod.common.battles;

public final class BattleType {
    public static final BattleType SINGLES = new BattleType("singles", 1);
    public static final BattleType DOUBLES = new BattleType("doubles", 2);
    public static final BattleType MULTI = new BattleType("multi", 1);

    private final String name;
    private final int slotsPerActor;

    private BattleType(String name, int slotsPerActor) {
        this.name = name;
        this.slotsPerActor = slotsPerActor;
    }

    public String getName() { return name; }
}
