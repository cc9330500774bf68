// Stand-in for Fabric's client play networking.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.Receivers;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPlayNetworking {

    public static final Receivers<Context> RECEIVERS = new Receivers<>();

    public interface PlayPayloadHandler<T> extends Receivers.Handler<T, Context> {
    }

    public record Context(Minecraft client) {
    }

    /**
     * A second registration for the same channel overwrites the first here; Fabric refuses it and
     * returns false.
     */
    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
        RECEIVERS.register(type, handler);
    }

    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.getServerChannels().contains(type.id().toString());
    }

    /**
     * Without a connection this stub does nothing, where Fabric throws an IllegalStateException.
     */
    public static void send(CustomPacketPayload payload) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        if (connection != null) {
            connection.sendPacket(payload);
        }
    }

}
