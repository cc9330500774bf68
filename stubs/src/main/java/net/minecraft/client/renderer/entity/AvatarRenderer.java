// Stand-in for Minecraft's player renderer: fills the avatar state and draws the head with it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Pose;

public class AvatarRenderer<AvatarlikeEntity extends Avatar & ClientAvatarEntity> extends EntityRenderer<AvatarlikeEntity, AvatarRenderState> {

    public final HumanoidModel model = new HumanoidModel();

    @Override
    public AvatarRenderState createRenderState() {
        return new AvatarRenderState();
    }

    @Override
    public void extractRenderState(AvatarlikeEntity avatar, AvatarRenderState state, float partialTick) {
        state.entityType = EntityTypes.PLAYER;
        state.skin = avatar.getSkin();
        state.boundingBoxWidth = EntityTypes.PLAYER.getDimensions().width();
        state.boundingBoxHeight = EntityTypes.PLAYER.getDimensions().height();
        state.scale = 1F;
        state.bodyRot = avatar.yRot;
        state.yRot = 0F;
        state.xRot = avatar.xRot;
        state.pose = Pose.STANDING;
    }

    public void render(AvatarRenderState state, PoseStack poseStack, VertexConsumer consumer) {
        model.setupAnim(state);
        model.head.render(poseStack, consumer, 0xF000F0, 0);
    }

}
