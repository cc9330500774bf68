/*
 * Keeps a float between min and max, parsing the stored text with Float.parseFloat and writing it
 * back with Float.toString.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder.entry;

import de.maxhenkel.simplevoiceanimations.configbuilder.PropertyConfig;

import javax.annotation.Nonnull;

/**
 * Clamped to its bounds both when read and when set; a non-finite value gives the default.
 */
public class FloatConfigEntry extends AbstractConfigEntry<Float> implements RangedConfigEntry<Float> {

    private final float min;
    private final float max;

    public FloatConfigEntry(PropertyConfig config, String key, float def, float min, float max, String[] comments) {
        super(config, key, def, comments);
        this.min = min;
        this.max = max;
        // load runs only after min and max are set, because deserialize clamps through fix and
        // would otherwise see both bounds as 0.
        load();
    }

    @Override
    public Float deserialize(String s) {
        try {
            return fix(Float.parseFloat(s));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String serialize(Float f) {
        return f.toString();
    }

    @Override
    protected Float fix(Float value) {
        if (!Float.isFinite(value)) {
            return def;
        }
        // With bounds 0 to 2, for example, 5 gives 2 and -1 gives 0; NaN and infinities were
        // already turned into the default above.
        return Math.clamp(value, min, max);
    }

    @Nonnull
    @Override
    public Float getMin() {
        return min;
    }

    @Nonnull
    @Override
    public Float getMax() {
        return max;
    }

}
