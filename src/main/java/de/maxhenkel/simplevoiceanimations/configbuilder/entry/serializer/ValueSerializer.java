/*
 * Converts values to and from strings. Either direction may return null.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder.entry.serializer;

import javax.annotation.Nullable;

public interface ValueSerializer<T> {

    @Nullable
    T deserialize(String s);

    @Nullable
    String serialize(T t);

}
