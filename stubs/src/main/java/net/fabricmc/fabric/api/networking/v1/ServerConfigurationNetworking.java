// Stand-in for Fabric's server configuration networking.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;

public class ServerConfigurationNetworking {

    public static final Receivers<Context> RECEIVERS = new Receivers<>();

    public interface ConfigurationPacketHandler<T> extends Receivers.Handler<T, Context> {
    }

    public record Context(MinecraftServer server, ServerConfigurationPacketListenerImpl packetListener) {
    }

    /**
     * This stub replaces an earlier receiver for the same channel; Fabric keeps the first and
     * returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, ConfigurationPacketHandler<T> handler) {
        RECEIVERS.register(type, handler);
    }

    public static boolean canSend(ServerConfigurationPacketListenerImpl handler, CustomPacketPayload.Type<?> type) {
        return handler.getClientChannels().contains(type.id().toString());
    }

    public static Packet<?> createClientboundPacket(CustomPacketPayload payload) {
        return () -> payload;
    }

}
