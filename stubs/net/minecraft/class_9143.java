// Stand-in for Minecraft's class_9143 (ValueFirstEncoder), for building and running the mod here.
package net.minecraft;

public interface class_9143<B, T> {
    void encode(T value, B buf);
}
