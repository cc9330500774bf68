/*
 * Shows the local player's face with a horizontal bar at the configured split height, and lets the
 * player click or drag to move the bar. The mouse Y is converted to head pixels measured from the
 * bottom, snapped to 0.5 steps, clamped to the Preferences bounds, and saved through the client
 * config, which also syncs it.
 */
package de.maxhenkel.simplevoiceanimations.gui;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.sync.Preferences;
import de.maxhenkel.simplevoiceanimations.utils.SkinUtils;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.PlayerFaceExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class SplitHeightWidget extends AbstractWidget {

    /**
     * The bar extends 8 pixels past each side of the face, so the widget is faceSize + 16 wide.
     */
    private static final int BAR_OVERHANG = 8;
    private static final float HEAD_PIXELS = 8F;

    public SplitHeightWidget(int x, int y, int faceSize) {
        super(x, y, faceSize + BAR_OVERHANG * 2, faceSize, Component.translatable("gui.simplevoiceanimations.settings.split_height"));
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        PlayerFaceExtractor.extractRenderState(graphics, SkinUtils.getLocalPlayerSkin(), getX() + BAR_OVERHANG, getY(), getHeight());
        // Converts head pixels from the bottom into screen y. With height 64 and a split of 2, the
        // bar sits 64 - 2 / 8 × 64 = 48 pixels below the top.
        int barY = getY() + Math.round(getHeight() - SimpleVoiceAnimationsClient.CLIENT_CONFIG.getHeadSplitHeight() / HEAD_PIXELS * getHeight());
        // A 2-pixel bar centred on barY, brighter while hovered.
        graphics.fill(getX(), barY - 1, getRight(), barY + 1, isHovered() ? 0xFFFFFFFF : 0xFFAAAAAA);
    }

    @Override
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
        setSplitHeightFromMouse(event.y());
    }

    @Override
    protected void onDrag(MouseButtonEvent event, double dragX, double dragY) {
        setSplitHeightFromMouse(event.y());
    }

    /**
     * Left empty, so clicking plays no sound.
     */
    @Override
    public void playDownSound(SoundManager soundManager) {

    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }

    private void setSplitHeightFromMouse(double mouseY) {
        // With the top at 168, height 64 and the mouse at y 200, this gives (232 - 200) / 64 × 8 =
        // 4.0. At y 201 it gives 3.875, which snaps to 4.0.
        float splitHeight = (float) ((getY() + getHeight()) - mouseY) / getHeight() * HEAD_PIXELS;
        // Snap to half-pixel steps
        splitHeight = Math.round(splitHeight * 2F) / 2F;
        // Every click and drag event saves and syncs, even when the snapped value is unchanged.
        SimpleVoiceAnimationsClient.CLIENT_CONFIG.setHeadSplitHeight(Mth.clamp(splitHeight, Preferences.MIN_SPLIT_HEIGHT, Preferences.MAX_SPLIT_HEIGHT));
    }

}
