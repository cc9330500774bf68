// Stand-in for Minecraft's player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.world.entity.Avatar;

public abstract class Player extends Avatar {

    /**
     * Takes the UUID and name directly, unlike Minecraft, which builds a player from a level and a
     * GameProfile.
     */
    protected Player(UUID uuid, String name) {
        super(uuid, name);
    }

}
