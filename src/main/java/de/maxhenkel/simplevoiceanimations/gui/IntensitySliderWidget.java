/*
 * A slider that maps its 0..1 position linearly onto the intensity range and rounds to 0.05 steps.
 * It shows the result as a percentage and saves it to the client config only when the rounded
 * value differs from the stored one.
 */
package de.maxhenkel.simplevoiceanimations.gui;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.sync.Preferences;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

public class IntensitySliderWidget extends AbstractSliderButton {

    private static final float STEP = 0.05F;

    public IntensitySliderWidget(int x, int y, int width, int height) {
        super(
                x,
                y,
                width,
                height,
                CommonComponents.EMPTY,
                toSliderValue(SimpleVoiceAnimationsClient.CLIENT_CONFIG.getIntensity())
        );
        updateMessage();
    }

    @Override
    protected void updateMessage() {
        // Shown as a whole percentage, so an intensity of 1.25 displays as 125.
        setMessage(Component.translatable(
                "gui.simplevoiceanimations.settings.intensity",
                Math.round(getIntensity() * 100F)
        ));
    }

    @Override
    protected void applyValue() {
        float intensity = getIntensity();
        // Because of rounding, many slider positions give the same value, so dragging within one
        // step does not save or sync again.
        if (intensity != SimpleVoiceAnimationsClient.CLIENT_CONFIG.getIntensity()) {
            SimpleVoiceAnimationsClient.CLIENT_CONFIG.setIntensity(intensity);
        }
    }

    private float getIntensity() {
        // Position 0 gives MIN_INTENSITY and position 1 gives MAX_INTENSITY. The step rounding
        // turns 1.23 into round(24.6) × 0.05 = 1.25.
        float intensity = Preferences.MIN_INTENSITY + (float) value * (Preferences.MAX_INTENSITY - Preferences.MIN_INTENSITY);
        return Math.round(intensity / STEP) * STEP;
    }

    private static double toSliderValue(float intensity) {
        // Inverse of the linear mapping in getIntensity, without rounding. It sets the slider's
        // starting position from the saved intensity.
        return (intensity - Preferences.MIN_INTENSITY) / (Preferences.MAX_INTENSITY - Preferences.MIN_INTENSITY);
    }

}
