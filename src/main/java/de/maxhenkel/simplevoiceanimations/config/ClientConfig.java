/*
 * Holds the client's saved head-animation settings and keeps an in-memory Preferences copy that
 * mirrors them. Each setter saves its own entry, copies the value read back from that entry into
 * the cached Preferences, then calls ClientPreferencesSync.sendLocalPreferences. The cached copy
 * is built from the entries on the first getLocalPreferences call, and the setters go through that
 * method, so they create it if needed before updating it. HeadAnimationStyle lists the styles and
 * records which ones use a head split.
 */
package de.maxhenkel.simplevoiceanimations.config;

import de.maxhenkel.simplevoiceanimations.configbuilder.ConfigBuilder;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.BooleanConfigEntry;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.EnumConfigEntry;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.FloatConfigEntry;
import de.maxhenkel.simplevoiceanimations.sync.ClientPreferencesSync;
import de.maxhenkel.simplevoiceanimations.sync.Preferences;

import javax.annotation.Nullable;

public class ClientConfig {

    /**
     * Shared defaults: no animation, a split 2 head pixels up, and intensity 1. ServerConfig
     * uses the same split height and intensity.
     */
    public static Preferences DEFAULT_PREFERENCES = new Preferences(HeadAnimationStyle.NONE, Preferences.DEFAULT_SPLIT_HEIGHT, Preferences.DEFAULT_INTENSITY);

    private final EnumConfigEntry<HeadAnimationStyle> headAnimationStyle;
    private final FloatConfigEntry headSplitHeight;
    private final FloatConfigEntry intensity;
    private final BooleanConfigEntry fallbackToOwnAnimations;
    private final BooleanConfigEntry setUp;

    /**
     * Null until the first getLocalPreferences call. After that, the same instance is returned and
     * changed in place by the setters, so anyone holding it sees later changes.
     */
    @Nullable
    private Preferences localPreferences;

    public ClientConfig(ConfigBuilder builder) {
        // The style entry has no comment text. Its default comes from DEFAULT_PREFERENCES, so it
        // starts at NONE.
        headAnimationStyle = builder.enumEntry(
                "head_animation_style",
                DEFAULT_PREFERENCES.getHeadAnimationStyle()
        );
        // SplitHeightWidget clamps to the same bounds, which keep the split inside the 8-pixel
        // head.
        headSplitHeight = builder.floatEntry(
                "head_split_height",
                DEFAULT_PREFERENCES.getHeadSplitHeight(),
                Preferences.MIN_SPLIT_HEIGHT,
                Preferences.MAX_SPLIT_HEIGHT,
                "The height of the head split in pixels, measured from the bottom of the head"
        );
        // IntensitySliderWidget maps its 0..1 position onto these same bounds.
        intensity = builder.floatEntry(
                "intensity",
                DEFAULT_PREFERENCES.getIntensity(),
                Preferences.MIN_INTENSITY,
                Preferences.MAX_INTENSITY,
                "How strongly the head animation reacts to the voice, where 1 is the default strength"
        );
        // There is no setter here, so this value can only change through the stored config.
        fallbackToOwnAnimations = builder.booleanEntry(
                "fallback_to_own_animations",
                true,
                "If the server does not have the mod installed and thus can't sync animation settings, your own animation settings are applied to all other players"
        );
        // Starts false and becomes true once a style is chosen through setHeadAnimationStyle.
        setUp = builder.booleanEntry(
                "set_up",
                false,
                "If the player has configured their head animation"
        );
    }

    public HeadAnimationStyle getHeadAnimationStyle() {
        return headAnimationStyle.get();
    }

    /**
     * Choosing any style, including the current one, also saves set_up as true. The cached
     * Preferences gets the entry's read-back value, not the argument.
     */
    public void setHeadAnimationStyle(HeadAnimationStyle style) {
        headAnimationStyle.set(style).save();
        setSetUp(true);
        getLocalPreferences().setHeadAnimationStyle(headAnimationStyle.get());
        ClientPreferencesSync.sendLocalPreferences();
    }

    public boolean isSetUp() {
        return setUp.get();
    }

    public void setSetUp(boolean setUp) {
        this.setUp.set(setUp).save();
    }

    public float getHeadSplitHeight() {
        return headSplitHeight.get();
    }

    public void setHeadSplitHeight(float splitHeight) {
        headSplitHeight.set(splitHeight).save();
        // Each call saves, updates the cache and sends the preferences, even if the value has not
        // changed.
        getLocalPreferences().setHeadSplitHeight(headSplitHeight.get());
        ClientPreferencesSync.sendLocalPreferences();
    }

    public float getIntensity() {
        return intensity.get();
    }

    public boolean isFallbackToOwnAnimations() {
        return fallbackToOwnAnimations.get();
    }

    public void setIntensity(float intensity) {
        this.intensity.set(intensity).save();
        getLocalPreferences().setIntensity(this.intensity.get());
        ClientPreferencesSync.sendLocalPreferences();
    }

    /**
     * Built lazily from the three entries. Callers receive the shared instance, not a copy.
     */
    public Preferences getLocalPreferences() {
        if (localPreferences == null) {
            localPreferences = new Preferences(
                    headAnimationStyle.get(),
                    headSplitHeight.get(),
                    intensity.get()
            );
        }
        return localPreferences;
    }

    /**
     * hasSplit is true only for SPLIT_HINGE and SPLIT_VERTICAL. The settings screen shows the
     * split-height picker only for those two styles.
     */
    public enum HeadAnimationStyle {

        NONE(false),
        SQUISH(false),
        SCALE_Y(false),
        SCALE_FULL(false),
        SPLIT_HINGE(true),
        SPLIT_VERTICAL(true),
        NOD(false);

        private final boolean hasSplit;

        HeadAnimationStyle(boolean hasSplit) {
            this.hasSplit = hasSplit;
        }

        public boolean hasSplit() {
            return hasSplit;
        }
    }

}
