// Stand-in for Minecraft's player face drawing.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerFaceExtractor {

    public static void extractRenderState(GuiGraphicsExtractor graphics, PlayerSkin skin, int x, int y, int size) {
        // Records a text line instead of drawing the face.
        graphics.lines.add("face of %s at %d,%d size %d".formatted(skin.texture(), x, y, size));
    }

}
