// Stand-in for Minecraft's class_8685 (SkinTextures), for building and running the mod here: the skin texture only.
package net.minecraft;

public record class_8685(class_2960 comp_1626) {
}
