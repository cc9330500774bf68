// Stand-in for Minecraft's text component: literal or translated text with styles.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class Component {

    private final String text;
    private final boolean translatable;
    private final Object[] args;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);

    private Component(String text, boolean translatable, Object[] args) {
        this.text = text;
        this.translatable = translatable;
        this.args = args;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, true, args);
    }

    public static Component literal(String text) {
        return new Component(text, false, new Object[0]);
    }

    public Component copy() {
        Component copy = new Component(text, translatable, args);
        copy.styles.addAll(styles);
        return copy;
    }

    public Component withStyle(ChatFormatting... formats) {
        styles.addAll(Arrays.asList(formats));
        return this;
    }

    public Set<ChatFormatting> getStyles() {
        return styles;
    }

    public Object[] getArgs() {
        return args;
    }

    /**
     * The key of a translated text, or the text itself.
     */
    public String getKey() {
        return text;
    }

    public String getString() {
        String s = text;
        if (translatable) {
            Object[] resolved = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
            s = String.format(Language.get(text), resolved);
        }
        for (ChatFormatting style : styles) {
            s = style.marker + s + style.marker;
        }
        return s;
    }

}
