// Stand-in for Fabric's client configuration networking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.Receivers;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientConfigurationNetworking {

    public static final Receivers<Context> RECEIVERS = new Receivers<>();

    public interface ConfigurationPayloadHandler<T> extends Receivers.Handler<T, Context> {
    }

    public record Context(PacketSender responseSender) {
    }

    /**
     * This stub replaces any earlier receiver for the channel, whereas Fabric keeps the first one
     * and returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, ConfigurationPayloadHandler<T> handler) {
        RECEIVERS.register(type, handler);
    }

}
