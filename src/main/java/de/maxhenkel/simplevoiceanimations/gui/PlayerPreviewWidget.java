/*
 * Draws a non-interactive preview of the local player that turns toward the mouse and plays the
 * current style in a loop. Each frame it builds a fresh render state and clears its shadow and
 * outline. When the state carries the animation extension, it applies the local preferences with a
 * sine-driven progress value. It then sets body, head and camera angles from the cursor's offset
 * to the widget centre and draws through graphics.entity. With no player in the world, it uses a
 * default avatar built from the local skin. The widget takes no keyboard focus and gives no
 * narration.
 */
package de.maxhenkel.simplevoiceanimations.gui;

import de.maxhenkel.simplevoiceanimations.RenderStateExtractor;
import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.utils.SkinUtils;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.ComponentPath;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.FocusNavigationEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Pose;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PlayerPreviewWidget extends AbstractWidget {

    private final float scale;

    public PlayerPreviewWidget(int x, int y, int width, int height, float scale) {
        super(x, y, width, height, CommonComponents.EMPTY);
        this.scale = scale;
        // An inactive widget does not respond to clicks.
        this.active = false;
    }

    @Override
    protected void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        EntityRenderState entityRenderState = extractPlayerRenderState();
        float middleX = (this.getX() + this.getRight()) / 2F;
        float middleY = (this.getY() + this.getBottom()) / 2F;
        // atan keeps each angle within ±π/2, so after the × 20 below, the turn stays under about
        // 31 degrees. For example, a cursor 40 pixels left of centre gives atan(1) ≈ 0.785, which
        // becomes about 15.7 degrees.
        float xAngle = (float) Math.atan((middleX - mouseX) / 40F);
        float yAngle = (float) Math.atan((middleY - mouseY) / 40F);
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        // Camera pitch is yAngle × 20 degrees, converted to radians.
        Quaternionf cameraRotation = new Quaternionf().rotateX(yAngle * 20F * (float) (Math.PI / 180D));
        rotation.mul(cameraRotation);

        // Only living-entity states have body and head rotation fields. Other states keep only the
        // camera rotation.
        if (entityRenderState instanceof LivingEntityRenderState livingEntityRenderState) {
            livingEntityRenderState.bodyRot = 180F + xAngle * 20F;
            livingEntityRenderState.yRot = xAngle * 20F;
            // Pitch is kept at 0 while the pose is FALL_FLYING.
            livingEntityRenderState.xRot = livingEntityRenderState.pose == Pose.FALL_FLYING ? 0.0F : -yAngle * 20F;
            // The box is divided by the old scale before scale is reset to 1, so the model and its
            // box are drawn at unit size. Reversing these lines would divide by 1 and leave the
            // box unchanged.
            livingEntityRenderState.boundingBoxWidth = livingEntityRenderState.boundingBoxWidth / livingEntityRenderState.scale;
            livingEntityRenderState.boundingBoxHeight = livingEntityRenderState.boundingBoxHeight / livingEntityRenderState.scale;
            livingEntityRenderState.scale = 1F;
        }

        // Uses the bounding-box height after the scale reset above.
        Vector3f translation = new Vector3f(0F, entityRenderState.boundingBoxHeight / 2F, 0F);
        graphics.entity(entityRenderState, scale, translation, rotation, cameraRotation, getX(), getY(), getRight(), getBottom());
    }

    private EntityRenderState extractPlayerRenderState() {
        LocalPlayer player = Minecraft.getInstance().player;
        EntityRenderState entityRenderState;
        // LocalPlayer is null when no world is loaded, for example in the main menu.
        if (player == null) {
            entityRenderState = createMenuRenderState();
        } else {
            entityRenderState = createPlayerRenderState(player);
        }

        // Removes the shadow and outline from the preview.
        entityRenderState.shadowPieces.clear();
        entityRenderState.outlineColor = 0;

        if (entityRenderState instanceof AnimationRenderExtension animationRenderExtension) {
            RenderStateExtractor.applyStyle(
                    animationRenderExtension.simplevoiceanimations$getState(),
                    SimpleVoiceAnimationsClient.CLIENT_CONFIG.getLocalPreferences(),
                    getPreviewProgress()
            );
        }

        return entityRenderState;
    }

    private static EntityRenderState createPlayerRenderState(LocalPlayer player) {
        EntityRenderDispatcher dispatcher = Minecraft.getInstance().getEntityRenderDispatcher();
        EntityRenderer<? super LocalPlayer, ?> renderer = dispatcher.getRenderer(player);
        // Partial tick is fixed at 1.
        return renderer.createRenderState(player, 1F);
    }

    private static EntityRenderState createMenuRenderState() {
        AvatarRenderState avatarRenderState = new AvatarRenderState();
        avatarRenderState.entityType = EntityTypes.PLAYER;
        avatarRenderState.skin = SkinUtils.getLocalPlayerSkin();
        // With no entity to measure, the box comes from the player entity type's default
        // dimensions.
        EntityDimensions dimensions = EntityTypes.PLAYER.getDimensions();
        avatarRenderState.boundingBoxWidth = dimensions.width();
        avatarRenderState.boundingBoxHeight = dimensions.height();
        return avatarRenderState;
    }

    private static float getPreviewProgress() {
        // Moves between 0 and 1 with a period of 2π × 250 ≈ 1571 ms, driven only by wall-clock
        // time.
        return (float) Math.sin(System.currentTimeMillis() / 250D) * 0.5F + 0.5F;
    }

    /**
     * Nothing is narrated.
     */
    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {

    }

    @Override
    public @Nullable ComponentPath nextFocusPath(FocusNavigationEvent event) {
        // Returning null means keyboard navigation never focuses this widget.
        return null;
    }

}
