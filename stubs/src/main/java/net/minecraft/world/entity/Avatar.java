// Stand-in for Minecraft's avatar: an entity drawn with the player model.
package net.minecraft.world.entity;

import java.util.UUID;

public abstract class Avatar extends Entity {

    protected Avatar(UUID uuid, String name) {
        super(uuid, name);
    }

}
