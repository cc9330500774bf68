// Stand-in for Minecraft's render dispatcher: every entity drawn here is a player.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexRecorder;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {

    private final AvatarRenderer<AbstractClientPlayer> avatarRenderer = new AvatarRenderer<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T, ?> getRenderer(T entity) {
        return (EntityRenderer<? super T, ?>) (EntityRenderer<?, ?>) avatarRenderer;
    }

    public AvatarRenderer<AbstractClientPlayer> getAvatarRenderer() {
        return avatarRenderer;
    }

    /**
     * Draws one frame of the entity and keeps its vertices.
     */
    public VertexRecorder render(EntityRenderState state) {
        VertexRecorder recorder = new VertexRecorder();
        if (state instanceof AvatarRenderState avatarState) {
            avatarRenderer.render(avatarState, new PoseStack(), recorder);
        }
        return recorder;
    }

}
