/*
 * Polls the settings key mapping at the end of every client tick and opens the animation settings
 * screen when it was pressed.
 */
package de.maxhenkel.simplevoiceanimations;

import de.maxhenkel.simplevoiceanimations.gui.AnimationSettingsScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;

public class KeyEvents {

    private static final Minecraft mc = Minecraft.getInstance();

    public KeyEvents() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Without a player, the click is left unconsumed.
            if (mc.player == null) {
                return;
            }

            if (SimpleVoiceAnimationsClient.SETTINGS.consumeClick()) {
                mc.gui.setScreen(new AnimationSettingsScreen());
            }
        });
    }
}
