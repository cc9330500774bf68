// Stand-in for Minecraft's entity type.
package net.minecraft.world.entity;

public record EntityType<T extends Entity>(String name, EntityDimensions getDimensions) {
}
