/*
 * Lets other code reach the AnimationRenderState that a mixin attaches to an avatar render state.
 */
package de.maxhenkel.simplevoiceanimations.interfaces;

public interface AnimationRenderExtension {

    AnimationRenderState simplevoiceanimations$getState();

}
