/*
 * Attaches one AnimationRenderState to each avatar render state object and exposes it through
 * AnimationRenderExtension; HumanoidModelMixin reads it once vanilla setupAnim finishes.
 */
package de.maxhenkel.simplevoiceanimations.mixin;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderState;

import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AvatarRenderState.class)
public class AvatarRenderStateMixin implements AnimationRenderExtension {

    /**
     * Final and created once per render state object, so callers change its fields instead of
     * replacing it.
     */
    @Unique
    private final AnimationRenderState state = new AnimationRenderState();

    @Override
    public AnimationRenderState simplevoiceanimations$getState() {
        return state;
    }

}
