/*
 * Client entry point: it creates the key tick listener, registers the settings key, loads the
 * client config from the game directory's config folder and starts client preference syncing. On
 * each server join, it reminds a player who has not finished setup which key opens the settings.
 * The static fields are set here and read elsewhere; for example, KeyEvents polls SETTINGS.
 */
package de.maxhenkel.simplevoiceanimations;

import de.maxhenkel.simplevoiceanimations.config.ClientConfig;
import de.maxhenkel.simplevoiceanimations.configbuilder.ConfigBuilder;
import de.maxhenkel.simplevoiceanimations.sync.ClientPreferencesSync;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

@Environment(EnvType.CLIENT)
public class SimpleVoiceAnimationsClient implements ClientModInitializer {

    public static ClientConfig CLIENT_CONFIG;
    public static KeyEvents KEY_EVENTS;
    public static KeyMapping SETTINGS;

    @Override
    public void onInitializeClient() {
        // The tick listener reads SETTINGS, which is only assigned on the next line. This works
        // because the lambda runs on later ticks, not during registration.
        KEY_EVENTS = new KeyEvents();

        SETTINGS = KeyMappingHelper.registerKeyMapping(new KeyMapping("key.simplevoiceanimations.settings", 13, KeyMapping.Category.MISC));

        Minecraft minecraft = Minecraft.getInstance();

        CLIENT_CONFIG = ConfigBuilder.builder(ClientConfig::new)
                .path(minecraft.gameDirectory.toPath().resolve("config").resolve(SimpleVoiceAnimations.MODID).resolve("simplevoiceanimations-client.properties"))
                .build();

        ClientPreferencesSync.init();

        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> {
            // Once the client config reports that setup is done, the reminder is skipped on every
            // later join.
            if (CLIENT_CONFIG.isSetUp()) {
                return;
            }

            LocalPlayer player = client.player;
            if (player == null) {
                return;
            }

            player.sendSystemMessage(Component.translatable("message.simplevoiceanimations.not_set_up", SETTINGS.getTranslatedKeyMessage().copy().withStyle(ChatFormatting.BOLD, ChatFormatting.UNDERLINE)));
        });

    }

}
