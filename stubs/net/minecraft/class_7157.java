// Stand-in for Minecraft's class_7157 (CommandRegistryAccess), for building and running the mod here.
package net.minecraft;

public interface class_7157 { }
