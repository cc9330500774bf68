/*
 * Supplies fallback preferences for players whose client lacks the mod. Only the style is
 * configurable, and it is combined with the default split height and intensity.
 */
package de.maxhenkel.simplevoiceanimations.config;

import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;
import de.maxhenkel.simplevoiceanimations.configbuilder.ConfigBuilder;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.EnumConfigEntry;
import de.maxhenkel.simplevoiceanimations.sync.Preferences;

import java.util.Arrays;

public class ServerConfig {

    private final EnumConfigEntry<HeadAnimationStyle> defaultHeadAnimationStyle;

    public ServerConfig(ConfigBuilder builder) {
        // The second comment line lists every HeadAnimationStyle constant name joined by ", ", so
        // the list stays current when constants are added.
        defaultHeadAnimationStyle = builder.enumEntry(
                "default_head_animation_style",
                HeadAnimationStyle.NONE,
                "The head animation style used for players that don't have the mod installed on their client",
                "Possible values are: %s".formatted(String.join(", ", Arrays.stream(HeadAnimationStyle.values()).map(Enum::name).toList()))
        );
    }

    /**
     * Only the style can be configured; split height and intensity are the defaults. A new object
     * is built on each call.
     */
    public Preferences getDefaultPreferences() {
        return new Preferences(
                defaultHeadAnimationStyle.get(),
                Preferences.DEFAULT_SPLIT_HEIGHT,
                Preferences.DEFAULT_INTENSITY
        );
    }

}
