// Stand-in for Minecraft's class_3324 (PlayerManager), for building and running the mod here.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class class_3324 {
    private final Map<UUID, class_3222> players = new LinkedHashMap<>();
    private final Map<UUID, Integer> opLevels = new HashMap<>();

    public class_3222 method_14602(UUID uuid) { return players.get(uuid); }
    public List<class_3222> method_14571() { return new ArrayList<>(players.values()); }

    public void method_14611(class_3222 player) {
        players.remove(player.method_5667(), player);
        player.method_31472();
    }

    // Stand-in host helpers: a player joins (and enters its world), operator levels.
    public void join(class_3222 player) {
        players.put(player.method_5667(), player);
        player.method_37908().method_8649(player);
    }

    public void setOpLevel(UUID uuid, int level) { opLevels.put(uuid, level); }
    public int getOpLevel(UUID uuid) { return opLevels.getOrDefault(uuid, 0); }
}
