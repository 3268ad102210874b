// Stand-in for Fabric API's PayloadTypeRegistry (play C2S/S2C codecs), for building and running the mod here.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_5455;
import net.minecraft.class_8710;
import net.minecraft.class_9129;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry<B extends ByteBuf> {
    private static final PayloadTypeRegistry<class_9129> PLAY_C2S = new PayloadTypeRegistry<>();
    private static final PayloadTypeRegistry<class_9129> PLAY_S2C = new PayloadTypeRegistry<>();

    private final Map<class_8710.class_9154<?>, class_8710.class_9155<? super B, ?>> types = new HashMap<>();

    private PayloadTypeRegistry() { }

    public static PayloadTypeRegistry<class_9129> playC2S() { return PLAY_C2S; }
    public static PayloadTypeRegistry<class_9129> playS2C() { return PLAY_S2C; }

    public synchronized <T extends class_8710> class_8710.class_9155<? super B, T> register(class_8710.class_9154<T> id, class_9139<? super B, T> codec) {
        if (types.containsKey(id)) {
            throw new IllegalArgumentException("Packet type " + id.comp_2242() + " is already registered!");
        }
        class_8710.class_9155<? super B, T> type = new class_8710.class_9155<>(id, codec);
        types.put(id, type);
        return type;
    }

    /** Stand-in lookup: the registered type for an id, or null. */
    public synchronized class_8710.class_9155<? super B, ?> get(class_8710.class_9154<?> id) { return types.get(id); }

    /** Stand-in wire trip: encodes the payload with its registered codec and decodes a new one, as a connection would. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_8710 transcode(class_8710 payload, class_5455 registries) {
        class_8710.class_9155 type = get(payload.method_56479());
        if (type == null) {
            throw new IllegalStateException("Payload " + payload.method_56479().comp_2242() + " has no registered codec");
        }
        class_9129 buf = new class_9129(Unpooled.buffer(), registries);
        type.comp_2244().encode(buf, payload);
        class_8710 decoded = (class_8710) type.comp_2244().decode(buf);
        if (buf.readableBytes() > 0) {
            throw new IllegalStateException("Payload " + payload.method_56479().comp_2242() + " was larger than expected, found "
                + buf.readableBytes() + " bytes extra");
        }
        return decoded;
    }

    /** Stand-in reset for a fresh start (tests). */
}
