/*
 * Hooks into the voice chat API so that voice audio drives the animations. The plugin identifies
 * itself by the mod id and, on clients only, forwards entity and static sounds from others and the
 * player's own sound to ClientVoiceChatEvents.
 */
package de.maxhenkel.simplevoiceanimations;

import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public class SimpleVoiceChatPlugin implements VoicechatPlugin {
    @Override
    public String getPluginId() {
        return SimpleVoiceAnimations.MODID;
    }

    @Override
    public void registerEvents(EventRegistration registration) {
        // Dedicated servers register nothing, since the handlers use client-only classes such as
        // Minecraft.
        if (!FabricLoader.getInstance().getEnvironmentType().equals(EnvType.CLIENT)) {
            return;
        }

        // Listen for audio from other players
        //noinspection deprecation
        registration.registerEvent(ClientReceiveSoundEvent.EntitySound.class, ClientVoiceChatEvents::onReceiveSound);
        registration.registerEvent(ClientReceiveSoundEvent.StaticSound.class, ClientVoiceChatEvents::onReceiveSound);

        // Listen for audio from ourselves
        registration.registerEvent(ClientSoundEvent.class, ClientVoiceChatEvents::onOwnSound);

    }

}
