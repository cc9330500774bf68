/*
 * Registers the animation settings screen with Mod Menu. The factory builds a new
 * AnimationSettingsScreen from the given parent screen each time it is asked, and the class is
 * present only on the client.
 */
package de.maxhenkel.simplevoiceanimations.modmenu;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import de.maxhenkel.simplevoiceanimations.gui.AnimationSettingsScreen;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return AnimationSettingsScreen::new;
    }

}
