// Stand-in for Minecraft's class_1937 (World), for building and running the mod here.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class class_1937 {
    public final boolean field_9236;
    // Spawned entities by UUID; class_1297.method_31472 (discard) takes them out.
    final Map<UUID, class_1297> entities = new LinkedHashMap<>();

    protected class_1937(boolean isClient) { this.field_9236 = isClient; }

    public boolean method_8608() { return field_9236; }

    public boolean method_8649(class_1297 entity) {
        entities.put(entity.method_5667(), entity);
        return true;
    }
}
