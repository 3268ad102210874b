// Stand-in for Minecraft's class_1642 (ZombieEntity), for building and running the mod here.
package net.minecraft;

public class class_1642 extends class_1314 {
    public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }
}
