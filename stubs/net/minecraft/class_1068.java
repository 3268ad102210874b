// Stand-in for Minecraft's class_1068 (DefaultSkinHelper), for building and running the mod here.
package net.minecraft;

import java.util.UUID;

public final class class_1068 {
    private static final String[] SKINS = {"wide/steve", "wide/alex", "wide/ari", "slim/steve", "slim/alex", "slim/ari"};

    private class_1068() { }

    /** One of the default skins, the same for a UUID each time. */
    public static class_8685 method_4648(UUID uuid) {
        String skin = SKINS[Math.floorMod(uuid.hashCode(), SKINS.length)];
        return new class_8685(class_2960.method_60654("textures/entity/player/" + skin + ".png"));
    }
}
