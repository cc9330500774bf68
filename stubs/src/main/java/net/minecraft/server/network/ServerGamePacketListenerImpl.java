// Stand-in for Minecraft's server side of a connection in play.
package net.minecraft.server.network;

import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Only passes custom payloads to and from Fabric's registries, unlike Minecraft's class, which
 * also handles movement, chat and other play packets.
 */
public class ServerGamePacketListenerImpl implements PacketSender {

    public final ServerPlayer player;
    private final MinecraftServer server;
    private final Connection connection;
    private final Set<String> clientChannels;

    public ServerGamePacketListenerImpl(MinecraftServer server, Connection connection, ServerPlayer player, Set<String> clientChannels) {
        this.server = server;
        this.connection = connection;
        this.player = player;
        this.clientChannels = clientChannels;
    }

    public Connection getConnection() {
        return connection;
    }

    public Set<String> getClientChannels() {
        return clientChannels;
    }

    @Override
    public void sendPacket(CustomPacketPayload payload) {
        connection.send(Connection.PLAY, PayloadTypeRegistry.clientboundPlay(), payload);
    }

    void handle(Connection.Frame frame) {
        ServerPlayNetworking.RECEIVERS.receive(PayloadTypeRegistry.serverboundPlay(), frame, new ServerPlayNetworking.Context(server, player));
    }

}
