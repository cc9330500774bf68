// Stand-in for Minecraft's GUI drawing: records what is drawn, one line each.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.network.chat.Component;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class GuiGraphicsExtractor {

    public final List<String> lines = new ArrayList<>();

    public void centeredText(Font font, Component text, int x, int y, int color) {
        lines.add("text at %d,%d: %s".formatted(x, y, text.getString()));
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        lines.add("fill %d,%d to %d,%d color %08X".formatted(x1, y1, x2, y2, color));
    }

    /**
     * The entity goes through the same model as in the world.
     */
    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraRotation, int x1, int y1, int x2, int y2) {
        String head = Minecraft.getInstance().getEntityRenderDispatcher().render(state).summary();
        lines.add("entity at %d,%d to %d,%d, height %.2f: head %s".formatted(x1, y1, x2, y2, state.boundingBoxHeight, head));
    }

}
