/*
 * Turns a player's voice animation progress into head transforms for rendering. The speaker's
 * synced preferences pick a style and scale the progress by intensity, and applyStyle then writes
 * scale, rotation or split values into the extension's render state. Scale, nod and split amounts
 * are reset on every call, so a render state reused across frames or players keeps none of them
 * from the previous style.
 */
package de.maxhenkel.simplevoiceanimations;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationDataExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderState;
import de.maxhenkel.simplevoiceanimations.sync.ClientPreferencesSync;
import de.maxhenkel.simplevoiceanimations.sync.Preferences;

import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Avatar;

public class RenderStateExtractor {

    // If you want it easily tweakable, use the `Intensity` for the model part.
    // These are here as a good default reference point.
    private static final float DEFAULT_HEAD_SPLIT_ROTATION = 0.7853982f;
    private static final float DEFAULT_HEAD_SPLIT_DISTANCE = 0.2f;
    private static final float DEFAULT_HEAD_SCALE = 0.25f;
    private static final float DEFAULT_HEAD_NOD_ROTATION = 0.34906584f;

    public static <AvatarlikeEntity extends Avatar & ClientAvatarEntity> void extractRenderState(
            AvatarlikeEntity avatar,
            AvatarRenderState avatarRenderState,
            float partialTicks,
            AnimationDataExtension dataExtension,
            AnimationRenderExtension renderStateExtension
    ) {
        // Preferences are looked up by the avatar's UUID, so each player is animated with their
        // own synced style and intensity.
        Preferences prefs = ClientPreferencesSync.getPreferences(avatar.getUUID());

        applyStyle(renderStateExtension.simplevoiceanimations$getState(), prefs, dataExtension.simplevoiceanimations$getData().getAnimationProgress());
    }

    /**
     * This overwrites the render state on each call, and it resets first so that switching styles
     * does not leave a previous style's scale, nod or split applied.
     */
    public static void applyStyle(AnimationRenderState renderState, Preferences prefs, float animationProgress) {
        renderState.headXScale = 1.0f;
        renderState.headYScale = 1.0f;
        renderState.headZScale = 1.0f;

        renderState.headXRot = 0.0f;

        renderState.splitHead = false;
        renderState.headSplitRotation = 0.0f;
        renderState.headSplitDistance = 0.0f;

        float headScale = DEFAULT_HEAD_SCALE;
        // Intensity scales the progress linearly before any style uses it; for example, progress
        // 0.5 at intensity 2 acts as full progress 1.0.
        float modifiedAnimationProgress = animationProgress * prefs.getIntensity();
        switch (prefs.getHeadAnimationStyle()) {
            case SQUISH -> {
                // Squish stretches Y and shrinks X and Z by 1/sqrt(yScale), which keeps the volume
                // constant. At progress 1, yScale is 1.25 and X and Z are about 0.894, and 0.894 ×
                // 0.894 × 1.25 ≈ 1.
                float yScale = 1.0f + modifiedAnimationProgress * headScale;

                renderState.headXScale = 1.0f / Mth.sqrt(yScale);
                renderState.headYScale = yScale;
                renderState.headZScale = renderState.headXScale;
            }
            case SCALE_Y -> {
                renderState.headYScale = 1.0f + modifiedAnimationProgress * headScale;
            }
            case SCALE_FULL -> {
                float fullScale = 1.0f + modifiedAnimationProgress * headScale;

                renderState.headXScale = fullScale;
                renderState.headYScale = fullScale;
                renderState.headZScale = fullScale;
            }
            case SPLIT_HINGE -> {
                renderState.splitHead = true;
                // Only the split styles set the split height. The other styles leave the old value
                // in place but clear splitHead, so it goes unused.
                renderState.headSplitHeight = prefs.getHeadSplitHeight();
                renderState.headSplitRotation = modifiedAnimationProgress * DEFAULT_HEAD_SPLIT_ROTATION;
            }
            case SPLIT_VERTICAL -> {
                renderState.splitHead = true;
                renderState.headSplitHeight = prefs.getHeadSplitHeight();
                renderState.headSplitDistance = modifiedAnimationProgress * DEFAULT_HEAD_SPLIT_DISTANCE;
            }
            case NOD -> {
                renderState.headXRot = modifiedAnimationProgress * DEFAULT_HEAD_NOD_ROTATION;
            }
        }
    }

}
