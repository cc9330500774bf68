package de.maxhenkel.simplevoiceanimations.configbuilder.entry;

import de.maxhenkel.simplevoiceanimations.configbuilder.PropertyConfig;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.serializer.ValueSerializer;

/**
 * Reads its value from the file once; a missing or unreadable value gives the default.
 */
public abstract class AbstractConfigEntry<T> implements ConfigEntry<T>, ValueSerializer<T> {

    private final PropertyConfig config;
    private final String key;
    private final String[] comments;
    protected final T def;
    private T value;

    protected AbstractConfigEntry(PropertyConfig config, String key, T def, String[] comments) {
        this.config = config;
        this.key = key;
        this.def = def;
        this.comments = comments;
    }

    /**
     * Called by each subclass once its own fields are set, since deserialize may need them.
     */
    protected void load() {
        String stored = config.getStored(key);
        T read = stored == null ? null : deserialize(stored.trim());
        value = read == null ? def : read;
    }

    @Override
    public T get() {
        return value;
    }

    @Override
    public ConfigEntry<T> set(T value) {
        this.value = fix(value);
        return this;
    }

    /**
     * Brings a value into the allowed range; unbounded entries take it as it is.
     */
    protected T fix(T value) {
        return value;
    }

    @Override
    public void save() {
        config.save();
    }

    public String getKey() {
        return key;
    }

    public String[] getComments() {
        return comments;
    }

    public String getSerialized() {
        return serialize(value);
    }

}
