/*
 * After the avatar renderer fills an AvatarRenderState, hands the entity, the state, the partial
 * tick and the two extension views to RenderStateExtractor. That way the extra animation values
 * are extracted in the same pass as the vanilla ones.
 */
package de.maxhenkel.simplevoiceanimations.mixin;

import de.maxhenkel.simplevoiceanimations.RenderStateExtractor;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationDataExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.world.entity.Avatar;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AvatarRenderer.class)
public class AvatarRendererMixin<AvatarlikeEntity extends Avatar & ClientAvatarEntity> {

    /**
     * Runs after vanilla extraction, so the animation state is filled before the model is posed.
     * Avatars that carry no animation data, such as mannequins, are left alone.
     */
    @Inject(method = "extractRenderState(Lnet/minecraft/world/entity/Avatar;Lnet/minecraft/client/renderer/entity/state/AvatarRenderState;F)V", at = @At("TAIL"))
    private void extractRenderState(AvatarlikeEntity avatar, AvatarRenderState state, float partialTick, CallbackInfo ci) {
        // Both checks are needed: the entity must carry AnimationDataExtension and the state
        // AnimationRenderExtension. The pattern variables then pass both along already cast.
        if (avatar instanceof AnimationDataExtension dataExtension && state instanceof AnimationRenderExtension renderExtension) {
            RenderStateExtractor.extractRenderState(avatar, state, partialTick, dataExtension, renderExtension);
        }
    }

}
