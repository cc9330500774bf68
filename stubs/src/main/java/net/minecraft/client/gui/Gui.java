// Stand-in for Minecraft's GUI: the open screen, at a fixed size, and the chat.
package net.minecraft.client.gui;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {

    public static final int WIDTH = 640;
    public static final int HEIGHT = 360;

    public Screen screen;
    public final List<Component> chat = new CopyOnWriteArrayList<>();

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            screen.init(WIDTH, HEIGHT);
        }
    }

}
