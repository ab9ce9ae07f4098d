// Stand-in for Fabric API's ClientPlayNetworking: the client's receivers, and sends to the server
// that the host connected it to.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;
import net.minecraft.server.MinecraftServer;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();
    private static MinecraftServer server;
    private static class_3222 player;

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> id, PlayPayloadHandler<T> handler) {
        RECEIVERS.put(id, handler);
    }

    public static void send(class_8710 payload) {
        if (server == null) {
            throw new IllegalStateException("Cannot send packets when not in game!");
        }
        // The server handler runs before send returns; in the game it runs later, on the server
        // thread.
        ServerPlayNetworking.receive(payload, player, server);
    }

    /** Host handle: the client is now connected to the server as the given player. */
    public static void connect(MinecraftServer connectedServer, class_3222 connectedPlayer) {
        server = connectedServer;
        player = connectedPlayer;
    }

    /** Connection side: whether the client takes payloads with the id. */
    public static boolean hasReceiver(class_8710.class_9154<?> id) {
        return RECEIVERS.containsKey(id);
    }

    /** Connection side: a payload from the server, already encoded and decoded on the way. */
    @SuppressWarnings("unchecked")
    public static void receive(class_8710 payload) {
        PlayPayloadHandler<class_8710> handler = (PlayPayloadHandler<class_8710>) RECEIVERS.get(payload.method_56479());
        if (handler != null) {
            handler.receive(payload, new Context(class_310.method_1551()));
        }
    }

    @FunctionalInterface
    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public record Context(class_310 client) {
    }
}
