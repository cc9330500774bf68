/*
 * Gives every client player object its own AnimationData, created along with the player and
 * exposed through AnimationDataExtension, so the code that receives voice audio and the code that
 * renders read and write the same per-player state.
 */
package de.maxhenkel.simplevoiceanimations.mixin;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationData;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationDataExtension;

import net.minecraft.client.player.AbstractClientPlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AbstractClientPlayer.class)
public class AbstractClientPlayerMixin implements AnimationDataExtension {

    @Unique
    private final AnimationData data = new AnimationData();

    @Override
    public AnimationData simplevoiceanimations$getData() {
        return data;
    }
}
