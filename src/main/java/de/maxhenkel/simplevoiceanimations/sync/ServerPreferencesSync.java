/*
 * Server side of preference sharing. During configuration it sends a version probe to each client
 * able to receive one and disconnects any client that answers with a different compatibility
 * version. In play it stores each player's preferences by UUID, rebroadcasts every update to all
 * players able to receive it, and sends newcomers the stored entries. It drops a player's entry
 * when that player leaves. Players whose clients cannot receive the payload are stored and
 * broadcast with the server's default preferences.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimations;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerConfigurationNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ConfigurationTask;

public class ServerPreferencesSync {

    /**
     * Names the version task both when it is queued and when it is completed; the connection stays
     * in configuration until completeTask is called with this type.
     */
    private static final ConfigurationTask.Type VERSION_TASK = new ConfigurationTask.Type("%s:version".formatted(SimpleVoiceAnimations.MODID));

    private static final Map<UUID, Preferences> PREFERENCES = new ConcurrentHashMap<>();

    public static void init() {
        ServerConfigurationConnectionEvents.CONFIGURE.register((handler, server) -> {
            // Clients without the version channel skip the probe and join without the handshake.
            if (ServerConfigurationNetworking.canSend(handler, VersionPayload.TYPE)) {
                handler.addTask(new VersionConfigurationTask());
            }
        });

        ServerConfigurationNetworking.registerGlobalReceiver(VersionPayload.TYPE, (payload, context) -> {
            // On a mismatch the task is never completed: the connection is closed and both
            // versions are logged.
            if (payload.version() != SimpleVoiceAnimations.COMPATIBILITY_VERSION) {
                context.packetListener().disconnect(Component.translatable("message.simplevoiceanimations.incompatible"));
                SimpleVoiceAnimations.LOGGER.warn("Incompatible Simple Voice Animations version (server compatibility version {}, client compatibility version {})", SimpleVoiceAnimations.COMPATIBILITY_VERSION, payload.version());
                return;
            }
            context.packetListener().completeTask(VERSION_TASK);
        });

        ServerPlayNetworking.registerGlobalReceiver(UpdatePreferencesPayload.TYPE, (payload, context) -> {
            // The sender's UUID comes from the connection, not the payload, so a client updates
            // only its own entry.
            broadcastPreferences(context.server(), context.player().getUUID(), payload.preferences());
        });

        ServerPlayConnectionEvents.JOIN.register((listener, packetSender, server) -> {
            // Such a client receives no entries, but its player is stored and broadcast to others
            // with the server defaults.
            if (!ServerPlayNetworking.canSend(listener.player, PlayerPreferencesPayload.TYPE)) {
                broadcastPreferences(server, listener.player.getUUID(), SimpleVoiceAnimations.SERVER_CONFIG.getDefaultPreferences());
                return;
            }

            // The newcomer receives one packet per stored player; its own entry is added when its
            // client sends an update.
            PREFERENCES.forEach((playerUuid, preferences) -> {
                packetSender.sendPacket(new PlayerPreferencesPayload(playerUuid, preferences));
            });
        });

        // Only the server map is updated; no packet tells other clients to drop the entry.
        ServerPlayConnectionEvents.DISCONNECT.register((listener, server) -> PREFERENCES.remove(listener.player.getUUID()));
    }

    private static void broadcastPreferences(MinecraftServer server, UUID playerUuid, Preferences preferences) {
        PREFERENCES.put(playerUuid, preferences);

        PlayerPreferencesPayload payload = new PlayerPreferencesPayload(playerUuid, preferences);
        // The broadcast includes the sending player, whose client prefers its local config over
        // this echo.
        for (ServerPlayer player : PlayerLookup.all(server)) {
            if (ServerPlayNetworking.canSend(player, PlayerPreferencesPayload.TYPE)) {
                ServerPlayNetworking.send(player, payload);
            }
        }
    }

    /**
     * Sends the probe when configuration reaches this task. The reply is handled by the
     * VersionPayload receiver registered in init, which completes VERSION_TASK.
     */
    private static class VersionConfigurationTask implements ConfigurationTask {

        @Override
        public void start(Consumer<Packet<?>> sender) {
            sender.accept(ServerConfigurationNetworking.createClientboundPacket(new VersionPayload(SimpleVoiceAnimations.COMPATIBILITY_VERSION)));
        }

        @Override
        public ConfigurationTask.Type type() {
            return VERSION_TASK;
        }
    }

}
