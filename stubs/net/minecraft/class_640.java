// Stand-in for Minecraft's class_640 (PlayerListEntry), for building and running the mod here.
// Players here have no uploaded skins, so an entry carries its UUID's default skin, as the game gives such a player.
package net.minecraft;

import java.util.UUID;

public class class_640 {
    private final UUID uuid;

    public class_640(UUID uuid) { this.uuid = uuid; }

    public class_8685 method_52810() { return class_1068.method_4648(uuid); }
}
