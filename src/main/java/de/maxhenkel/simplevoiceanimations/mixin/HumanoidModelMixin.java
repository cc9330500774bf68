/*
 * Once vanilla setupAnim has posed the model, applies the render state's animation values to the
 * head: scale, added pitch, and split-head settings. The split settings are pushed into both the
 * head and the hat parts through SplitHeadExtension, so the outer layer splits together with the
 * head. Because this runs at RETURN, the vanilla pose cannot overwrite these values.
 */
package de.maxhenkel.simplevoiceanimations.mixin;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderState;
import de.maxhenkel.simplevoiceanimations.interfaces.SplitHeadExtension;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.util.Mth;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public class HumanoidModelMixin {

    @Shadow @Final public ModelPart head;
    @Shadow @Final public ModelPart hat;

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/HumanoidRenderState;)V", at = @At("RETURN"))
    public void setupAnim(HumanoidRenderState humanoidRenderState, CallbackInfo ci) {
        // A render state whose class lacks AnimationRenderExtension is skipped, and the model
        // keeps its vanilla pose.
        if (!(humanoidRenderState instanceof AnimationRenderExtension animationRenderExtension)) {
            return;
        }
        AnimationRenderState state = animationRenderExtension.simplevoiceanimations$getState();
        // Scales are assigned rather than multiplied, so the defaults of 1 keep the normal head
        // size.
        head.xScale = state.headXScale;
        head.yScale = state.headYScale;
        head.zScale = state.headZScale;
        // The extra pitch is added to the vanilla look pitch and then clamped to ±π/2. For
        // example, a vanilla pitch of 1.4 plus 0.5 gives 1.9, which is cut to about 1.571.
        head.xRot = Mth.clamp(head.xRot + state.headXRot, -((float)Math.PI / 2F), ((float)Math.PI / 2F));
        ((SplitHeadExtension)head).simplevoiceanimations$setSplitHead(
                state.splitHead,
                state.headSplitHeight,
                state.headSplitRotation,
                state.headSplitDistance
        );
        ((SplitHeadExtension)hat).simplevoiceanimations$setSplitHead(
                state.splitHead,
                state.headSplitHeight,
                state.headSplitRotation,
                state.headSplitDistance
        );
    }

}
