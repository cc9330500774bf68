/*
 * Builder.build opens the file at the set path, passes the factory a ConfigBuilder over that one
 * PropertyConfig, and saves once the factory returns. Each entry call registers its entry in call
 * order, which is also the order of lines in the written file. The path has to be set before
 * build, because PropertyConfig reads it at once.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder;

import de.maxhenkel.simplevoiceanimations.configbuilder.entry.BooleanConfigEntry;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.EnumConfigEntry;
import de.maxhenkel.simplevoiceanimations.configbuilder.entry.FloatConfigEntry;

import java.nio.file.Path;
import java.util.function.Function;

/**
 * Hands the factory the entries of one properties file. The file is read before the entries are
 * created and written after, so it always holds every entry with its comments.
 */
public class ConfigBuilder {

    private final PropertyConfig config;

    private ConfigBuilder(PropertyConfig config) {
        this.config = config;
    }

    public static <T> Builder<T> builder(Function<ConfigBuilder, T> factory) {
        return new Builder<>(factory);
    }

    public <E extends Enum<E>> EnumConfigEntry<E> enumEntry(String key, E def, String... comments) {
        // The entry has already read its stored value in its constructor; add only records it for
        // saving and returns it, so the factory can keep it.
        return config.add(new EnumConfigEntry<>(config, key, def, comments));
    }

    public FloatConfigEntry floatEntry(String key, float def, float min, float max, String... comments) {
        return config.add(new FloatConfigEntry(config, key, def, min, max, comments));
    }

    public BooleanConfigEntry booleanEntry(String key, boolean def, String... comments) {
        return config.add(new BooleanConfigEntry(config, key, def, comments));
    }

    public static class Builder<T> {

        private final Function<ConfigBuilder, T> factory;
        private Path path;

        private Builder(Function<ConfigBuilder, T> factory) {
            this.factory = factory;
        }

        public Builder<T> path(Path path) {
            this.path = path;
            return this;
        }

        public T build() {
            PropertyConfig config = new PropertyConfig(path);
            T result = factory.apply(new ConfigBuilder(config));
            config.save();
            return result;
        }
    }

}
