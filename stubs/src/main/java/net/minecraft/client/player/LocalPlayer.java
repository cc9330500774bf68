// Stand-in for Minecraft's local player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public class LocalPlayer extends AbstractClientPlayer {

    public LocalPlayer(UUID uuid, String name) {
        super(uuid, name);
    }

    public void sendSystemMessage(Component message) {
        Minecraft.getInstance().gui.chat.add(message);
        System.out.println("[Chat] " + message.getString());
    }

}
