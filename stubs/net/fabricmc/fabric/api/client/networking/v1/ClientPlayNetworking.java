// Stand-in for Fabric API's ClientPlayNetworking (client of an integrated server), for building and running the mod here.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_746;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();

    private ClientPlayNetworking() { }

    public static <T extends class_8710> boolean registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        return RECEIVERS.putIfAbsent(type, handler) == null;
    }

    /** Encoded and decoded through the C2S codec, then handed to the integrated server's receiver as the client's player. */
    public static void send(class_8710 payload) {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1724 == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        MinecraftServer server = client.method_1576();
        if (server == null) { throw new IllegalStateException("No integrated server to send to"); }
        class_8710 decoded = PayloadTypeRegistry.playC2S().transcode(payload, server.method_30611());
        class_3222 player = server.method_3760().method_14602(client.field_1724.method_5667());
        if (player != null) { ServerPlayNetworking.receive(player, decoded); }
    }

    /** Stand-in: a payload that arrived from the server; handed to its receiver, or dropped. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void receive(class_310 client, class_8710 payload) {
        PlayPayloadHandler handler = RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Ctx(client, client.field_1724));
        }
    }


    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    private record Ctx(class_310 client, class_746 player) implements Context { }

    public interface Context {
        class_310 client();

        class_746 player();
    }
}
