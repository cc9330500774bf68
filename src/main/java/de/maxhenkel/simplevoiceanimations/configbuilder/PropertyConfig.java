/*
 * Loads the file into a Properties table at construction and keeps the list of entries that
 * ConfigBuilder registers. Entries read their starting value through getStored. getEntries and
 * save both walk the entry list, so only registered keys reach the map or the file, and keys in
 * the file with no entry are dropped on the next save.
 */
package de.maxhenkel.simplevoiceanimations.configbuilder;

import de.maxhenkel.simplevoiceanimations.configbuilder.entry.AbstractConfigEntry;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * A .properties file. Values keep the order of their entries, each under its comment lines.
 */
public class PropertyConfig implements Config {

    private final Path path;
    private final Properties stored = new Properties();
    private final List<AbstractConfigEntry<?>> entries = new ArrayList<>();

    public PropertyConfig(Path path) {
        this.path = path;
        // A missing file leaves the table empty, so every entry takes its default; an existing
        // file that cannot be read throws.
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                stored.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    }

    /**
     * The value read from the file for this key, or null when the file has none.
     */
    public String getStored(String key) {
        return stored.getProperty(key);
    }

    <E extends AbstractConfigEntry<?>> E add(E entry) {
        entries.add(entry);
        return entry;
    }

    @Override
    public Map<String, String> getEntries() {
        // LinkedHashMap keeps registration order; if a key repeats, it keeps its first position
        // and takes the later entry's value.
        Map<String, String> map = new LinkedHashMap<>();
        for (AbstractConfigEntry<?> entry : entries) {
            map.put(entry.getKey(), entry.getSerialized());
        }
        return map;
    }

    /**
     * The whole text is rebuilt from the entries on every call. It is synchronized because each
     * entry's save calls it, so two saves do not write the file at the same time.
     */
    public synchronized void save() {
        StringBuilder text = new StringBuilder();
        for (AbstractConfigEntry<?> entry : entries) {
            for (String comment : entry.getComments()) {
                text.append("# ").append(comment).append('\n');
            }
            text.append(entry.getKey()).append('=').append(entry.getSerialized()).append('\n');
        }
        try {
            // toAbsolutePath is needed because a bare file name has no parent, and the folders are
            // created so that a first run into a fresh folder can write.
            Files.createDirectories(path.toAbsolutePath().getParent());
            Files.writeString(path, text);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

}
