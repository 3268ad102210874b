// Stand-in for Minecraft's class_1297 (Entity), for building and running the mod here.
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 implements class_9221 {
    private final class_1299<?> type;
    private final class_1937 world;
    private UUID uuid = UUID.randomUUID();
    private boolean removed, invulnerable, noGravity, silent, invisible, customNameVisible;
    private double x, y, z;
    private float yaw;
    private class_2561 customName;
    public boolean field_5960;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        field_6011 = new class_2945(builder);
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    public UUID method_5667() { return uuid; }

    public void method_5826(UUID uuid) {
        if (world != null && world.entities.remove(this.uuid, this)) world.entities.put(uuid, this);
        this.uuid = uuid;
    }

    /**
     * With no custom name, this stub gives the type's registry path as plain text, or "entity"
     * when the type is null or unregistered; the game gives the type's translatable name instead.
     */
    public class_2561 method_5477() {
        if (customName != null) return customName;
        class_2960 id = type == null ? null : class_7923.field_41177.method_10221(type);
        boolean known = id != null && class_7923.field_41177.method_10223(id) == type;
        return class_2561.method_43470(known ? id.method_12832() : "entity");
    }

    public boolean method_31481() { return removed; }

    public void method_31472() {
        removed = true;
        if (world != null) world.entities.remove(uuid, this);
    }

    public boolean method_5805() { return !removed; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public void method_5684(boolean b) { invulnerable = b; }
    public void method_5875(boolean b) { noGravity = b; }
    public class_1937 method_37908() { return world; }
    public float method_36454() { return yaw; }
    public void method_36456(float yaw) { this.yaw = yaw; }
    public void method_5803(boolean b) { silent = b; }
    public void method_5648(boolean b) { invisible = b; }
    public void method_5665(class_2561 name) { customName = name; }
    public void method_5880(boolean b) { customNameVisible = b; }
}
