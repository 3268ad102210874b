// Stand-in for Minecraft's class_1311 (SpawnGroup), for building and running the mod here.
package net.minecraft;

public enum class_1311 { field_6302, field_17715 }
