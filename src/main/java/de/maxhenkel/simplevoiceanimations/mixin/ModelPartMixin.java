/*
 * Lets a model part be drawn split. HumanoidModelMixin stores the split settings through
 * SplitHeadExtension. While the flag is set, the part's compile call is cancelled at its start and
 * SplitHeadRenderer draws its cubes instead. The settings stay on the part until the next set
 * call.
 */
package de.maxhenkel.simplevoiceanimations.mixin;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.maxhenkel.simplevoiceanimations.SplitHeadRenderer;
import de.maxhenkel.simplevoiceanimations.interfaces.SplitHeadExtension;

import java.util.List;

import net.minecraft.client.model.geom.ModelPart;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ModelPart.class)
public class ModelPartMixin implements SplitHeadExtension {

    @Shadow @Final private List<ModelPart.Cube> cubes;
    /**
     * Every ModelPart gains these fields, so a part that never receives a set call keeps splitHead
     * false and draws normally.
     */
    @Unique private boolean splitHead;
    @Unique private float splitHeight;
    @Unique private float splitRotation;
    @Unique private float splitDistance;

    @Override
    public void simplevoiceanimations$setSplitHead(boolean splitHead, float splitHeight, float splitRotation, float splitDistance) {
        this.splitHead = splitHead;
        this.splitHeight = splitHeight;
        this.splitRotation = splitRotation;
        this.splitDistance = splitDistance;
    }

    @Inject(method = "compile", at = @At("HEAD"), cancellable = true)
    private void compile(PoseStack.Pose pose, VertexConsumer vertexConsumer, int light, int overlay, int color, CallbackInfo ci) {
        if (!splitHead) {
            return;
        }
        // Cancelling at HEAD skips the vanilla cube drawing, so the cubes are not emitted a second
        // time.
        ci.cancel();

        SplitHeadRenderer.render(cubes, pose, vertexConsumer, light, overlay, color, splitHeight, splitRotation, splitDistance);
    }

}
