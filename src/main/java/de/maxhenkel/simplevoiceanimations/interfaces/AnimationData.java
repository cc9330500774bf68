/*
 * Tracks how loud one player is speaking and turns that into a smoothed animation level.
 * addVoiceData sets a target from each audio frame, and getAnimationProgress eases the stored
 * level toward that target and returns it, so every call advances the smoothing. The target drops
 * to zero once no audio has arrived for more than 200 ms.
 */
package de.maxhenkel.simplevoiceanimations.interfaces;

import de.maxhenkel.simplevoiceanimations.utils.AudioUtils;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;

public class AnimationData {

    public float targetVolume;
    private float currentRenderScale;
    private long lastUpdate = 0L;

    public void addVoiceData(short[] audio) {
        lastUpdate = System.currentTimeMillis();
        if (audio.length > 0) {
            targetVolume = AudioUtils.getSpeechVolume(audio);
        } else {
            targetVolume = 0F;
        }
    }

    public float getAnimationProgress() {
        float deltaTicks = Minecraft.getInstance().getDeltaTracker().getGameTimeDeltaTicks();
        if (deltaTicks > 2) {
            deltaTicks = 2;
        }
        float smoothingFactor = 0.75F;
        // With a factor of 0.75, one tick gives a blend of 0.75, and the two-tick cap gives 1 -
        // 0.25² = 0.9375.
        float blend = 1F - (float) Math.pow(1F - smoothingFactor, deltaTicks);

        if (targetVolume != 0F && System.currentTimeMillis() - lastUpdate > 200L) {
            targetVolume = 0F;
        }

        currentRenderScale = Mth.lerp(blend, currentRenderScale, targetVolume);
        return currentRenderScale;
    }

}
