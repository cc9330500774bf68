// Stand-in for Minecraft's server side of a connection: configuration tasks, then play.
package net.minecraft.server.network;

import java.util.ArrayDeque;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

public class ServerConfigurationPacketListenerImpl {

    private final MinecraftServer server;
    private final Connection connection;
    private final Queue<ConfigurationTask> tasks = new ArrayDeque<>();
    private ConfigurationTask currentTask;
    private String name;
    private Set<String> clientChannels = Set.of();
    private ServerGamePacketListenerImpl game;
    private boolean disconnected;

    public ServerConfigurationPacketListenerImpl(MinecraftServer server, Connection connection) {
        this.server = server;
        this.connection = connection;
        connection.listen(frame -> server.execute(() -> handle(frame)), () -> server.execute(this::onClosed));
    }

    public Set<String> getClientChannels() {
        return clientChannels;
    }

    public void addTask(ConfigurationTask task) {
        tasks.add(task);
    }

    public void completeTask(ConfigurationTask.Type type) {
        if (currentTask != null && currentTask.type().equals(type)) {
            currentTask = null;
            startNextTask();
        }
    }

    public void disconnect(Component reason) {
        disconnected = true;
        connection.send(Connection.DISCONNECT, reason.getKey());
        connection.close();
        System.out.println(name + " was disconnected: " + reason.getString());
    }

    private void handle(Connection.Frame frame) {
        if (disconnected) {
            return;
        }
        switch (frame.kind()) {
            case Connection.HELLO -> {
                String[] hello = frame.text().split(" ");
                name = hello[0];
                clientChannels = Set.copyOf(List.of(hello));
                connection.send(Connection.CHANNELS, String.join(" ", ServerConfigurationNetworking.RECEIVERS.channels()) + " " + String.join(" ", ServerPlayNetworking.RECEIVERS.channels()));
                ServerConfigurationConnectionEvents.CONFIGURE.listeners().forEach(l -> l.onSendConfiguration(this, server));
                startNextTask();
            }
            case Connection.CONFIG -> ServerConfigurationNetworking.RECEIVERS.receive(PayloadTypeRegistry.serverboundConfiguration(), frame, new ServerConfigurationNetworking.Context(server, this));
            case Connection.PLAY -> game.handle(frame);
            default -> {
            }
        }
    }

    private void startNextTask() {
        currentTask = tasks.poll();
        if (currentTask != null) {
            currentTask.start(packet -> connection.send(Connection.CONFIG, PayloadTypeRegistry.clientboundConfiguration(), packet.payload()));
            return;
        }
        ServerPlayer player = new ServerPlayer(Entity.offlineUUID(name), name);
        game = new ServerGamePacketListenerImpl(server, connection, player, clientChannels);
        player.connection = game;
        connection.send(Connection.PLAY_START, player.getUUID().toString());
        server.getPlayers().forEach(other -> connection.send(Connection.ADD, other.getUUID() + " " + other.getName()));
        server.getPlayers().add(player);
        server.getPlayers().forEach(p -> p.connection.getConnection().send(Connection.ADD, player.getUUID() + " " + name));
        System.out.println(name + " joined the game");
        ServerPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(game, game, server));
    }

    private void onClosed() {
        if (game == null) {
            if (!disconnected) {
                System.out.println(name + " lost connection during configuration");
            }
            return;
        }
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(game, server));
        server.getPlayers().remove(game.player);
        server.getPlayers().forEach(p -> p.connection.getConnection().send(Connection.REMOVE, game.player.getUUID().toString()));
        System.out.println(name + " left the game");
    }

}
