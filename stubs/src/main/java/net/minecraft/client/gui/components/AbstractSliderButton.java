// Stand-in for Minecraft's slider: a click or drag sets the value from the mouse's x.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractSliderButton extends AbstractWidget {

    // The handle is 8 pixels wide, so its centre runs from x + 4 to the right edge less 4.
    private static final int HANDLE_WIDTH = 8;

    protected double value;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.value = value;
    }

    protected abstract void updateMessage();

    protected abstract void applyValue();

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        setValueFromMouse(event.x());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        setValueFromMouse(event.x());
    }

    private void setValueFromMouse(double mouseX) {
        double newValue = Math.clamp((mouseX - (getX() + HANDLE_WIDTH / 2D)) / (width - HANDLE_WIDTH), 0D, 1D);
        if (newValue != value) {
            value = newValue;
            applyValue();
        }
        updateMessage();
    }

}
