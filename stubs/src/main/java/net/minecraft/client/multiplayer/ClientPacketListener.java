// Stand-in for Minecraft's client side of a connection in play.
package net.minecraft.client.multiplayer;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class ClientPacketListener implements PacketSender {

    private final Connection connection;
    private final Set<String> serverChannels;

    public ClientPacketListener(Connection connection, Set<String> serverChannels) {
        this.connection = connection;
        this.serverChannels = serverChannels;
    }

    public Set<String> getServerChannels() {
        return serverChannels;
    }

    @Override
    public void sendPacket(CustomPacketPayload payload) {
        connection.send(Connection.PLAY, PayloadTypeRegistry.serverboundPlay(), payload);
    }

}
