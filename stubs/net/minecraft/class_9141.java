// Stand-in for Minecraft's class_9141 (PacketDecoder), for building and running the mod here.
package net.minecraft;

public interface class_9141<B, T> {
    T decode(B buf);
}
