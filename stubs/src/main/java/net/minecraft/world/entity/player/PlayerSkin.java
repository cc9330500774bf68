// Stand-in for Minecraft's player skin: the name of its texture.
package net.minecraft.world.entity.player;

public record PlayerSkin(String texture) {
}
