// Stand-in for Minecraft's entity type registry.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

public class EntityTypes {

    public static final EntityType<Player> PLAYER = new EntityType<>("player", new EntityDimensions(0.6F, 1.8F));

}
