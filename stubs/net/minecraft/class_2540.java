// Stand-in for Minecraft's class_2540 (PacketByteBuf), for building and running the mod here.
package net.minecraft;

import io.netty.buffer.ByteBuf;

@SuppressWarnings("deprecation")
public class class_2540 extends io.netty.buffer.DuplicatedByteBuf {
    public class_2540(ByteBuf parent) { super(parent); }
}
