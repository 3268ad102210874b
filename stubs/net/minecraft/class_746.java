// Stand-in for Minecraft's class_746 (ClientPlayerEntity), for building and running the mod here.
package net.minecraft;

import java.util.UUID;

public class class_746 extends class_1657 {
    public class_746(class_638 world, UUID uuid, String name) { super(world, uuid, name); }
}
