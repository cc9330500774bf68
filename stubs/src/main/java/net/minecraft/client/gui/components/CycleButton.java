// Stand-in for Minecraft's cycle button: each click moves to the next value.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.function.Function;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {

    private final Component label;
    private final Function<T, Component> names;
    private final T[] values;
    private final OnValueChange<T> listener;
    private int index;

    private CycleButton(int x, int y, int width, int height, Component label, Function<T, Component> names, T[] values, T initial, OnValueChange<T> listener) {
        super(x, y, width, height, label);
        this.label = label;
        this.names = names;
        this.values = values;
        this.listener = listener;
        this.index = Math.max(0, Arrays.asList(values).indexOf(initial));
        updateMessage();
    }

    public interface OnValueChange<T> {
        void onValueChange(CycleButton<T> button, T value);
    }

    public static <T> Builder<T> builder(Function<T, Component> names, T initial) {
        return new Builder<>(names, initial);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        // Always steps forward and wraps, where Minecraft steps back on a shift-click; with three
        // values the index runs 0, 1, 2, 0.
        index = (index + 1) % values.length;
        updateMessage();
        listener.onValueChange(this, values[index]);
    }

    private void updateMessage() {
        setMessage(Component.literal(label.getString() + ": " + names.apply(values[index]).getString()));
    }

    public static class Builder<T> {

        private final Function<T, Component> names;
        private final T initial;
        private T[] values;

        private Builder(Function<T, Component> names, T initial) {
            this.names = names;
            this.initial = initial;
        }

        public Builder<T> withValues(T[] values) {
            this.values = values;
            return this;
        }

        public CycleButton<T> create(int x, int y, int width, int height, Component label, OnValueChange<T> listener) {
            return new CycleButton<>(x, y, width, height, label, names, values, initial, listener);
        }
    }

}
