/*
 * Common mod entry point: it loads the server config from the mod's folder under the Fabric config
 * directory, registers the network payload types with their codecs, and then starts server-side
 * preference syncing. The version payload is registered in both directions of the configuration
 * phase. During play, preference updates travel from client to server and player preferences from
 * server to client.
 */
package de.maxhenkel.simplevoiceanimations;

import de.maxhenkel.simplevoiceanimations.config.ServerConfig;
import de.maxhenkel.simplevoiceanimations.configbuilder.ConfigBuilder;
import de.maxhenkel.simplevoiceanimations.sync.PlayerPreferencesPayload;
import de.maxhenkel.simplevoiceanimations.sync.ServerPreferencesSync;
import de.maxhenkel.simplevoiceanimations.sync.UpdatePreferencesPayload;
import de.maxhenkel.simplevoiceanimations.sync.VersionPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SimpleVoiceAnimations implements ModInitializer {

    public static final String MODID = "simplevoiceanimations";
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    public static final int COMPATIBILITY_VERSION = 4;

    public static ServerConfig SERVER_CONFIG;

    @Override
    public void onInitialize() {
        SERVER_CONFIG = ConfigBuilder.builder(ServerConfig::new)
                .path(FabricLoader.getInstance().getConfigDir().resolve(SimpleVoiceAnimations.MODID).resolve("simplevoiceanimations-server.properties"))
                .build();

        PayloadTypeRegistry.clientboundConfiguration().register(VersionPayload.TYPE, VersionPayload.CODEC);
        PayloadTypeRegistry.serverboundConfiguration().register(VersionPayload.TYPE, VersionPayload.CODEC);

        PayloadTypeRegistry.serverboundPlay().register(UpdatePreferencesPayload.TYPE, UpdatePreferencesPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(PlayerPreferencesPayload.TYPE, PlayerPreferencesPayload.CODEC);

        // This is called after the payload types are registered, because the sync's payloads rely
        // on them.
        ServerPreferencesSync.init();
    }
}
