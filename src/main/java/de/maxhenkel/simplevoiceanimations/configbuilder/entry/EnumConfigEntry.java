/*
 * Looks up the constant by its exact, case-sensitive name in the default's enum class. An unknown
 * name returns null, and load then falls back to the default.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder.entry;

import de.maxhenkel.simplevoiceanimations.configbuilder.PropertyConfig;

/**
 * Stored by the constant's name.
 */
public class EnumConfigEntry<E extends Enum<E>> extends AbstractConfigEntry<E> {

    public EnumConfigEntry(PropertyConfig config, String key, E def, String[] comments) {
        super(config, key, def, comments);
        load();
    }

    @Override
    public E deserialize(String s) {
        try {
            return Enum.valueOf(def.getDeclaringClass(), s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public String serialize(E e) {
        return e.name();
    }

}
