/*
 * A config entry that also has non-null lower and upper bounds for its value.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder.entry;

import javax.annotation.Nonnull;

public interface RangedConfigEntry<T> extends ConfigEntry<T> {

    @Nonnull
    T getMin();

    @Nonnull
    T getMax();

}
