// Stand-in for Minecraft's class_9142 (PacketEncoder), for building and running the mod here.
package net.minecraft;

public interface class_9142<B, T> {
    void encode(B buf, T value);
}
