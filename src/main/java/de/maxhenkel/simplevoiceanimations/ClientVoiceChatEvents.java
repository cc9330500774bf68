/*
 * Feeds raw voice audio samples from the voice chat API into per-player animation data. Received
 * sounds are matched to a player in the loaded client level by sender id, and the local
 * microphone's audio goes to the local player; both paths end in processPlayerAudio.
 */
package de.maxhenkel.simplevoiceanimations;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationData;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationDataExtension;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;

import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.Player;

@Environment(EnvType.CLIENT)
public class ClientVoiceChatEvents {

    public static void onReceiveSound(ClientReceiveSoundEvent e) {
        UUID id = e.getId();
        ClientLevel clientLevel = Minecraft.getInstance().level;
        // Audio that arrives while no level is loaded, or from an id with no player in it, is
        // dropped silently.
        if (clientLevel == null) {
            return;
        }
        Player speaker = clientLevel.getPlayerByUUID(id);
        if (speaker == null) {
            return;
        }
        processPlayerAudio(speaker, e.getRawAudio());
    }

    public static void onOwnSound(ClientSoundEvent e) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return;
        }
        processPlayerAudio(player, e.getRawAudio());
    }

    private static void processPlayerAudio(Player player, short[] rawAudio) {
        // A player whose class does not implement the extension carries no animation data, so its
        // audio is ignored.
        if (!(player instanceof AnimationDataExtension extension)) {
            return;
        }

        AnimationData data = extension.simplevoiceanimations$getData();

        data.addVoiceData(rawAudio);
    }

}
