// Stand-in for Minecraft's class_9221 (DataTracked), for building and running the mod here.
package net.minecraft;

public interface class_9221 {
}
