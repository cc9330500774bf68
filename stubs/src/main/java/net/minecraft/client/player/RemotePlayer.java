// Stand-in for Minecraft's other players on the client.
package net.minecraft.client.player;

import java.util.UUID;

public class RemotePlayer extends AbstractClientPlayer {

    public RemotePlayer(UUID uuid, String name) {
        super(uuid, name);
    }

}
