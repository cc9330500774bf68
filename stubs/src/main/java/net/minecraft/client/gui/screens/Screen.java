// Stand-in for Minecraft's screen: its widgets, drawn in order, and mouse input routed to them.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {

    protected final Component title;
    public int width;
    public int height;
    protected Font font;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        // A fresh empty font each time, where Minecraft's screen takes the client's shared font.
        this.font = new Font();
        widgets.clear();
        init();
    }

    protected void init() {
    }

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public Component getTitle() {
        return title;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) {
            if (widget.visible) {
                widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
            }
        }
    }

    /**
     * Goes to the first widget that takes it.
     */
    public boolean mouseInput(double x, double y, boolean drag) {
        MouseButtonEvent event = new MouseButtonEvent(x, y, 0);
        return widgets.stream().anyMatch(widget -> widget.mouseClicked(event, drag));
    }

    public void onClose() {
        // Goes through the stub's Gui, where Minecraft's screen calls setScreen(null) on the
        // client.
        Minecraft.getInstance().gui.setScreen(null);
    }

}
