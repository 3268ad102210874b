// Stand-in for Minecraft's class_630 (ModelPart), for building and running the mod here: nothing is drawn.
package net.minecraft;

public class class_630 {
}
