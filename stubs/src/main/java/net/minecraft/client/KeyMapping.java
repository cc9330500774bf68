// Stand-in for Minecraft's key mapping: counts the presses of its key.
package net.minecraft.client;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.network.chat.Component;

public class KeyMapping {

    public static final List<KeyMapping> ALL = new CopyOnWriteArrayList<>();

    private final int key;
    private int clicks;

    public KeyMapping(String name, int key, Category category) {
        this.key = key;
    }

    public enum Category {
        MISC
    }

    /**
     * A press adds a click to every registered mapping bound to that key code.
     */
    public static void press(int key) {
        ALL.stream().filter(m -> m.key == key).forEach(m -> m.clicks++);
    }

    public boolean consumeClick() {
        if (clicks == 0) {
            return false;
        }
        clicks--;
        return true;
    }

    public Component getTranslatedKeyMessage() {
        // Key codes are read as characters: 13 is Enter, printable codes are themselves.
        return Component.literal(key == 13 ? "Enter" : key > 32 && key < 127 ? String.valueOf((char) key) : "Key " + key);
    }

}
