/*
 * Settings screen for the local player's head animation, with a style cycle button, an intensity
 * slider, a live player preview, a split-height picker and a Done button. Widgets write straight
 * to CLIENT_CONFIG as they change, and every write is saved and sent through the config's sync
 * call. updateStyleWidgets hides the slider for NONE and shows the picker only for split styles.
 * On close, the cached local preferences are written back through the setters, and the screen
 * switches to the parent.
 */
package de.maxhenkel.simplevoiceanimations.gui;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;
import de.maxhenkel.simplevoiceanimations.sync.Preferences;

import java.util.Locale;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class AnimationSettingsScreen extends Screen {

    /**
     * Size of the face in the split picker. The picker's width becomes 64 + 2 × 8 = 80.
     */
    private static final int FACE_SIZE = 64;

    private IntensitySliderWidget intensitySliderWidget;
    private SplitHeightWidget splitHeightWidget;
    /**
     * The screen set on close. It is null when built with the no-argument constructor.
     */
    @Nullable
    private final Screen parent;

    public AnimationSettingsScreen() {
        this(null);
    }

    public AnimationSettingsScreen(@Nullable Screen parent) {
        super(Component.translatable("gui.simplevoiceanimations.settings.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // The button starts at the saved style. Each change saves it, marks the player as set up,
        // syncs, and then toggles the dependent widgets.
        addRenderableWidget(CycleButton.builder(AnimationSettingsScreen::getStyleName, SimpleVoiceAnimationsClient.CLIENT_CONFIG.getHeadAnimationStyle())
                .withValues(HeadAnimationStyle.values())
                .create(
                        width / 2 - 125,
                        26,
                        250,
                        20,
                        Component.translatable("gui.simplevoiceanimations.settings.style"),
                        (cycleButton, style) -> {
                            SimpleVoiceAnimationsClient.CLIENT_CONFIG.setHeadAnimationStyle(style);
                            updateStyleWidgets(style);
                        }
                )
        );
        // Kept in a field because updateStyleWidgets sets its visibility, so it must be assigned
        // before the call at the end of init.
        intensitySliderWidget = addRenderableWidget(new IntensitySliderWidget(
                width / 2 - 125,
                50,
                250,
                20
        ));
        addRenderableWidget(new PlayerPreviewWidget(
                width / 2 - 30,
                72,
                60,
                80,
                30F
        ));
        // Built at x 0 because its width (80) is only known after construction, then centred at
        // width / 2 - 40. Its y of 168 places it below the 80-pixel-tall preview that starts at
        // 72.
        splitHeightWidget = new SplitHeightWidget(0, 72 + 96, FACE_SIZE);
        splitHeightWidget.setX(width / 2 - splitHeightWidget.getWidth() / 2);
        addRenderableWidget(splitHeightWidget);
        addRenderableWidget(Button.builder(
                CommonComponents.GUI_DONE,
                button -> onClose()
        ).bounds(width / 2 - 75, height - 28, 150, 20).build());
        // Sets the initial visibility for the saved style. Both widget fields must already be
        // assigned, or this call throws a NullPointerException.
        updateStyleWidgets(SimpleVoiceAnimationsClient.CLIENT_CONFIG.getHeadAnimationStyle());
    }

    private void updateStyleWidgets(HeadAnimationStyle style) {
        intensitySliderWidget.visible = style != HeadAnimationStyle.NONE;
        splitHeightWidget.visible = style.hasSplit();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 12, 0xFFFFFFFF);
        // The description is drawn 12 pixels above the picker, and only while the picker is shown.
        if (splitHeightWidget.visible) {
            graphics.centeredText(
                    font,
                    Component.translatable("gui.simplevoiceanimations.settings.split_height.description"),
                    width / 2,
                    splitHeightWidget.getY() - 12,
                    0xFFAAAAAA
            );
        }
    }

    @Override
    public void onClose() {
        // Each value is re-sent through its setter, so every entry is saved again and the
        // preferences are sent three times. Because setHeadAnimationStyle also sets set_up,
        // closing the screen marks the player as set up even if nothing was changed.
        Preferences preferences = SimpleVoiceAnimationsClient.CLIENT_CONFIG.getLocalPreferences();
        SimpleVoiceAnimationsClient.CLIENT_CONFIG.setHeadAnimationStyle(preferences.getHeadAnimationStyle());
        SimpleVoiceAnimationsClient.CLIENT_CONFIG.setHeadSplitHeight(preferences.getHeadSplitHeight());
        SimpleVoiceAnimationsClient.CLIENT_CONFIG.setIntensity(preferences.getIntensity());
        Minecraft.getInstance().gui.setScreen(parent);
    }

    private static Component getStyleName(HeadAnimationStyle style) {
        // The key suffix is the lowercase constant name, so SPLIT_HINGE becomes
        // "...settings.style.split_hinge". Locale.ROOT avoids locale-specific case mapping.
        return Component.translatable("gui.simplevoiceanimations.settings.style." + style.name().toLowerCase(Locale.ROOT));
    }

}
