/*
 * Mutable bundle of one player's animation choices (head style, split height and intensity)
 * together with their ranges and defaults. write sends it over the network and read rebuilds it,
 * sanitising both floats so that received values always fall inside their ranges.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.util.Mth;

public class Preferences {

    public static final float MIN_SPLIT_HEIGHT = 0.5f;
    public static final float MAX_SPLIT_HEIGHT = 7.5f;
    public static final float DEFAULT_SPLIT_HEIGHT = 2f;

    public static final float MIN_INTENSITY = 0f;
    public static final float MAX_INTENSITY = 2f;
    public static final float DEFAULT_INTENSITY = 1f;

    /**
     * The constructor and setters do not clamp; only read enforces the ranges, so instances built
     * locally may hold any values.
     */
    private HeadAnimationStyle headAnimationStyle;
    private float headSplitHeight;
    private float intensity;

    public Preferences(HeadAnimationStyle headAnimationStyle, float headSplitHeight, float intensity) {
        this.headAnimationStyle = headAnimationStyle;
        this.headSplitHeight = headSplitHeight;
        this.intensity = intensity;
    }

    public HeadAnimationStyle getHeadAnimationStyle() {
        return headAnimationStyle;
    }

    public void setHeadAnimationStyle(HeadAnimationStyle headAnimationStyle) {
        this.headAnimationStyle = headAnimationStyle;
    }

    public float getHeadSplitHeight() {
        return headSplitHeight;
    }

    public void setHeadSplitHeight(float headSplitHeight) {
        this.headSplitHeight = headSplitHeight;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public static Preferences read(FriendlyByteBuf buf) {
        // The read order matches write: style enum, split height, intensity.
        HeadAnimationStyle preferredAnimation = buf.readEnum(HeadAnimationStyle.class);
        float headSplitHeight = buf.readFloat();
        float preferredIntensity = buf.readFloat();

        // A received split height of 9 becomes 7.5, an intensity of -1 becomes 0, and a non-finite
        // value falls back to the default (2 for height, 1 for intensity).
        return new Preferences(
                preferredAnimation,
                clamp(headSplitHeight, MIN_SPLIT_HEIGHT, MAX_SPLIT_HEIGHT, DEFAULT_SPLIT_HEIGHT),
                clamp(preferredIntensity, MIN_INTENSITY, MAX_INTENSITY, DEFAULT_INTENSITY)
        );
    }

    public void write(FriendlyByteBuf buf) {
        buf.writeEnum(headAnimationStyle);
        buf.writeFloat(headSplitHeight);
        buf.writeFloat(intensity);
    }

    private static float clamp(float value, float min, float max, float fallback) {
        // NaN and infinities map to the fallback instead of to either end of the range.
        if (!Float.isFinite(value)) {
            return fallback;
        }
        return Mth.clamp(value, min, max);
    }

}
