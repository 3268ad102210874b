// Stand-in for RCTAPI's RCTApi (one instance per mod id), for building and running the mod here.
package com.gitlab.srcmc.rctapi.api;

import com.gitlab.srcmc.rctapi.api.battle.BattleManager;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RCTApi {
    private static final Map<String, RCTApi> INSTANCES = new ConcurrentHashMap<>();

    private final BattleManager battleManager = new BattleManager();

    private RCTApi() { }

    public static RCTApi initInstance(String id) { return INSTANCES.computeIfAbsent(id, k -> new RCTApi()); }
    public BattleManager getBattleManager() { return battleManager; }
}
