// Stand-in for Minecraft's class_2338 (BlockPos), for building and running the mod here.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2338 extends class_2382 {
    /**
     * Writes three ints; the game packs the position into one long.
     */
    public static final class_9139<ByteBuf, class_2338> field_48404 = class_9139.method_56437(
            (buf, pos) -> buf.writeInt(pos.method_10263()).writeInt(pos.method_10264()).writeInt(pos.method_10260()),
            buf -> new class_2338(buf.readInt(), buf.readInt(), buf.readInt()));

    public class_2338(int x, int y, int z) { super(x, y, z); }

    @Override public String toString() { return "BlockPos{x=" + method_10263() + ", y=" + method_10264() + ", z=" + method_10260() + "}"; }
}
