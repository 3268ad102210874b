// Stand-in for Minecraft's class_5455 (DynamicRegistryManager), for building and running the mod here.
package net.minecraft;

public interface class_5455 {
    interface class_6890 extends class_5455 { }
}
