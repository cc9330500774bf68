/*
 * Client side of preference sharing. It answers the server's version probe, caches each player's
 * preferences as the server broadcasts them, sends the local preferences on joining, and empties
 * the cache on disconnect. getPreferences chooses which preferences to animate a player with: the
 * local config for the local player, then the cached server copy, then the local config or the
 * defaults when nothing was received.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimations;
import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.config.ClientConfig;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;

public class ClientPreferencesSync {

    /**
     * Filled only from server broadcasts and cleared on disconnect, so entries never outlive a
     * connection.
     */
    private static final Map<UUID, Preferences> PREFERENCES = new ConcurrentHashMap<>();

    public static void init() {
        // Answers the server's version probe during configuration. The server disconnects unless
        // this matches its own value.
        ClientConfigurationNetworking.registerGlobalReceiver(VersionPayload.TYPE, (payload, context) -> {
            context.responseSender().sendPacket(new VersionPayload(SimpleVoiceAnimations.COMPATIBILITY_VERSION));
        });

        ClientPlayNetworking.registerGlobalReceiver(PlayerPreferencesPayload.TYPE, (payload, context) -> {
            // A later packet for the same UUID replaces the earlier entry.
            PREFERENCES.put(payload.player(), payload.preferences());
        });

        ClientPlayConnectionEvents.JOIN.register((listener, packetSender, minecraft) -> sendLocalPreferences());

        ClientPlayConnectionEvents.DISCONNECT.register((listener, minecraft) -> PREFERENCES.clear());
    }

    /**
     * Does nothing while disconnected or when the server has not registered the update channel,
     * for example a server without this mod.
     */
    public static void sendLocalPreferences() {
        if (!canSyncPreferences()) {
            return;
        }

        ClientPlayNetworking.send(new UpdatePreferencesPayload(SimpleVoiceAnimationsClient.CLIENT_CONFIG.getLocalPreferences()));
    }

    @Nonnull
    public static Preferences getPreferences(UUID playerUuid) {
        // The local player always uses its own config, even though the server also echoes an entry
        // for it.
        LocalPlayer localPlayer = Minecraft.getInstance().player;
        if (localPlayer != null && playerUuid.equals(localPlayer.getUUID())) {
            return SimpleVoiceAnimationsClient.CLIENT_CONFIG.getLocalPreferences();
        }

        Preferences preferences = PREFERENCES.get(playerUuid);
        if (preferences != null) {
            return preferences;
        }

        // The optional fallback applies only when the server cannot take preferences at all; on a
        // syncing server, a player with no entry gets the defaults.
        if (SimpleVoiceAnimationsClient.CLIENT_CONFIG.isFallbackToOwnAnimations() && !canSyncPreferences()) {
            return SimpleVoiceAnimationsClient.CLIENT_CONFIG.getLocalPreferences();
        }

        return ClientConfig.DEFAULT_PREFERENCES;
    }

    private static boolean canSyncPreferences() {
        // Requires both a live play connection and a server that accepts the update payload.
        return Minecraft.getInstance().getConnection() != null && ClientPlayNetworking.canSend(UpdatePreferencesPayload.TYPE);
    }

}
