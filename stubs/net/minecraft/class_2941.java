// Stand-in for Minecraft's class_2941 (TrackedDataHandler), for building and running the mod here.
// Nothing is sent over a network here, so a handler only names the type of its data.
package net.minecraft;

public interface class_2941<T> {
}
