// Stand-in for Minecraft's humanoid model: the head, 8 pixels from y -8 to 0, with the hat on it.
package net.minecraft.client.model;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel {

    public final ModelPart hat = new ModelPart(List.of(new ModelPart.Cube(-4F, -8F, -4F, 8F, 8F, 8F, 0.5F)), List.of());
    public final ModelPart head = new ModelPart(List.of(new ModelPart.Cube(-4F, -8F, -4F, 8F, 8F, 8F, 0F)), List.of(hat));

    public void setupAnim(HumanoidRenderState state) {
        head.xScale = 1F;
        head.yScale = 1F;
        head.zScale = 1F;
        head.yRot = (float) Math.toRadians(state.yRot);
        head.xRot = (float) Math.toRadians(state.xRot);
    }

}
