/*
 * Compares the stored text without regard to case, so TRUE or False are read, and writes it back
 * in lower case through Boolean.toString. load runs in the constructor once super has set the key
 * and default.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder.entry;

import de.maxhenkel.simplevoiceanimations.configbuilder.PropertyConfig;

/**
 * Only "true" and "false" are read; anything else gives the default.
 */
public class BooleanConfigEntry extends AbstractConfigEntry<Boolean> {

    public BooleanConfigEntry(PropertyConfig config, String key, boolean def, String[] comments) {
        super(config, key, def, comments);
        load();
    }

    @Override
    public Boolean deserialize(String s) {
        return switch (s.toLowerCase()) {
            case "true" -> true;
            case "false" -> false;
            default -> null;
        };
    }

    @Override
    public String serialize(Boolean b) {
        return b.toString();
    }

}
