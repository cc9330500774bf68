// Stand-in for Minecraft's entity render state.
package net.minecraft.client.renderer.entity.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {

    public EntityType<?> entityType;
    public float boundingBoxWidth;
    public float boundingBoxHeight;
    public final List<Object> shadowPieces = new ArrayList<>();
    public int outlineColor;

}
