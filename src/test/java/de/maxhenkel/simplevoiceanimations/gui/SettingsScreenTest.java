/*
 * Drives the shared TestGame client by hand: key presses and ticks for the settings key, a real
 * join and leave against TestGame's server for the chat reminder, and mouse input at fixed
 * coordinates on the screen built by the Mod Menu factory. The coordinates follow where the screen
 * places its style button, slider, face and Done button, so moving a control means changing them
 * here. CONFIG is the client's live config, so its setters also write the client file.
 */
package de.maxhenkel.simplevoiceanimations.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimationsClient;
import de.maxhenkel.simplevoiceanimations.TestGame;
import de.maxhenkel.simplevoiceanimations.config.ClientConfig;
import de.maxhenkel.simplevoiceanimations.config.ClientConfig.HeadAnimationStyle;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;

/**
 * The settings key, the reminder, the screen's controls and the Mod Menu entry.
 */
class SettingsScreenTest {

    private static final Minecraft CLIENT = TestGame.CLIENT;
    private static final ClientConfig CONFIG = SimpleVoiceAnimationsClient.CLIENT_CONFIG;

    @Test
    void settingsKeyOpensTheScreenOnlyInAWorld() {
        // With no player set, the tick that sees the press opens nothing.
        KeyMapping.press(13);
        CLIENT.tick();
        assertNull(CLIENT.gui.screen);
        CLIENT.player = new LocalPlayer(UUID.randomUUID(), "Tester");
        // The press is still pending, so once a player is set, a further tick opens the screen
        // with no second press.
        CLIENT.tick();
        assertInstanceOf(AnimationSettingsScreen.class, CLIENT.gui.screen);
        CLIENT.player = null;
        CLIENT.gui.setScreen(null);
    }

    private static List<Component> joinAndLeave() throws InterruptedException {
        CLIENT.gui.chat.clear();
        TestGame.join();
        TestGame.leave();
        // A copy is taken because the next call clears the chat list.
        return List.copyOf(CLIENT.gui.chat);
    }

    @Test
    void reminderNamesTheKeyUntilSetUp() throws InterruptedException {
        CONFIG.setSetUp(false);
        // The first chat line after joining takes the key's name as its first argument, shown in
        // bold and underlined.
        Component key = (Component) joinAndLeave().getFirst().getArgs()[0];
        assertEquals("Enter", key.getKey());
        assertEquals(Set.of(ChatFormatting.BOLD, ChatFormatting.UNDERLINE), key.getStyles());
        CONFIG.setSetUp(true);
        // Once the player is set up, joining adds no chat line at all.
        assertEquals(List.of(), joinAndLeave());
    }

    private static List<String> draw(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0F);
        return graphics.lines;
    }

    @Test
    void controlsSaveTheSettingsAndFollowTheStyle() throws Exception {
        CONFIG.setHeadAnimationStyle(HeadAnimationStyle.NONE);
        Screen parent = new TitleScreen();
        Screen screen = FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class).getFirst().getModConfigScreenFactory().create(parent);
        CLIENT.gui.setScreen(screen);
        // Style NONE draws five text lines, and the same count is checked after cycling back to
        // NONE.
        assertEquals(5, draw(screen).size());

        // Style button: seven styles, then back to the first.
        for (HeadAnimationStyle style : List.of(HeadAnimationStyle.SQUISH, HeadAnimationStyle.SCALE_Y, HeadAnimationStyle.SCALE_FULL, HeadAnimationStyle.SPLIT_HINGE)) {
            // Each input at 320,36 moves the style button one step on, and the file is already
            // written when the input returns.
            screen.mouseInput(320, 36, false);
            assertEquals(style, CONFIG.getHeadAnimationStyle());
        }
        assertTrue(Files.readString(TestGame.DIR.resolve("config/simplevoiceanimations/simplevoiceanimations-client.properties")).contains("head_animation_style=SPLIT_HINGE"));
        // Once a split style is chosen, the hint for the face is drawn.
        assertTrue(draw(screen).contains("text at 320,156: Click or drag on the face to set where the head splits"));

        // Intensity slider: 0 to 200 % in steps of 5.
        screen.mouseInput(195, 60, false);
        assertEquals(0F, CONFIG.getIntensity());
        screen.mouseInput(444, 60, true);
        assertEquals(2F, CONFIG.getIntensity());
        screen.mouseInput(267, 60, false);
        assertEquals(0.55F, CONFIG.getIntensity(), 1E-6);

        // Split height face: 64 pixels for 8 head pixels, in half pixels from 0.5 to 7.5.
        screen.mouseInput(320, 200, false);
        // y 200 gives 4. At 8 screen pixels per head pixel, 168 is 32 higher, giving 8, which is
        // held at 7.5. 231 is 31 lower, giving about 0.1, which is raised to 0.5.
        assertEquals(4F, CONFIG.getHeadSplitHeight());
        screen.mouseInput(320, 168, true);
        assertEquals(7.5F, CONFIG.getHeadSplitHeight());
        screen.mouseInput(320, 231, false);
        assertEquals(0.5F, CONFIG.getHeadSplitHeight());

        // Three more steps go through SPLIT_VERTICAL and NOD and wrap around to NONE.
        for (int i = 0; i < 3; i++) {
            screen.mouseInput(320, 36, false);
        }
        assertEquals(HeadAnimationStyle.NONE, CONFIG.getHeadAnimationStyle());
        assertEquals(5, draw(screen).size());

        // Done saves, marks the player set up and returns to the parent.
        CONFIG.setSetUp(false);
        // set_up was cleared just before, so the true afterwards can only come from the Done
        // button.
        screen.mouseInput(320, 340, false);
        assertTrue(CONFIG.isSetUp());
        assertSame(parent, CLIENT.gui.screen);
        // Clears the screen for the other tests that use the shared client.
        CLIENT.gui.setScreen(null);
    }

}
