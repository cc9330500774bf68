// Stand-in for Fabric's server play networking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {

    public static final Receivers<Context> RECEIVERS = new Receivers<>();

    public interface PlayPayloadHandler<T> extends Receivers.Handler<T, Context> {
    }

    public record Context(MinecraftServer server, ServerPlayer player) {
    }

    /**
     * A repeated channel overwrites the earlier receiver here, whereas Fabric rejects it and
     * returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.register(type, handler);
    }

    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.getClientChannels().contains(type.id().toString());
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        player.connection.sendPacket(payload);
    }

}
