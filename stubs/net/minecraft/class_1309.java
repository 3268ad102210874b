// Stand-in for Minecraft's class_1309 (LivingEntity), for building and running the mod here.
package net.minecraft;

public abstract class class_1309 extends class_1297 {
    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) { super(type, world); }

    // The game's living-entity data (health, effects) is not tracked here.
    @Override protected void method_5693(class_2945.class_9222 builder) { }
}
