/*
 * Checks what the client start in TestGame leaves behind and what the loader wires up: the two
 * settings files and setters that save at once, the mixin interfaces on players and render states,
 * and the Mod Menu and voice chat entrypoints. TestGame's static start runs on first use of its
 * fields, here DIR.
 */
package de.maxhenkel.simplevoiceanimations;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationDataExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.modmenu.ModMenuIntegration;
import de.maxhenkel.voicechat.api.VoicechatPlugin;
import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.junit.jupiter.api.Test;

/**
 * What the loader applies and runs at the client start.
 */
class LoaderTest {

    @Test
    void clientStartWritesBothSettingsFilesAndSettersSaveAtOnce() throws Exception {
        Path dir = TestGame.DIR.resolve("config").resolve(SimpleVoiceAnimations.MODID);
        assertTrue(Files.exists(dir.resolve("simplevoiceanimations-server.properties")));
        Path client = dir.resolve("simplevoiceanimations-client.properties");
        TestGame.CLIENT.executeBlocking(() -> SimpleVoiceAnimationsClient.CLIENT_CONFIG.setIntensity(5F));
        // 5 is above the intensity bound of 2, so both the file and the preferences hold the
        // clamped 2.0, and the file already holds it when the setter returns.
        assertTrue(Files.readString(client).contains("intensity=2.0"));
        assertEquals(2F, SimpleVoiceAnimationsClient.CLIENT_CONFIG.getLocalPreferences().getIntensity());
        // Restores intensity 1 so that the shared config does not carry 2 into other tests.
        TestGame.CLIENT.executeBlocking(() -> SimpleVoiceAnimationsClient.CLIENT_CONFIG.setIntensity(1F));
    }

    @Test
    void mixinsAddTheExtensions() {
        assertInstanceOf(AnimationDataExtension.class, new RemotePlayer(UUID.randomUUID(), "Other"));
        assertInstanceOf(AnimationRenderExtension.class, new AvatarRenderState());
    }

    @Test
    void pluginEntrypointsAreFoundAndVoiceEventsRegisterOnTheClientOnly() {
        FabricLoader loader = FabricLoader.getInstance();
        assertInstanceOf(ModMenuIntegration.class, loader.getEntrypoints("modmenu", ModMenuApi.class).getFirst());
        VoicechatPlugin plugin = loader.getEntrypoints("voicechat", VoicechatPlugin.class).getFirst();
        assertInstanceOf(SimpleVoiceChatPlugin.class, plugin);

        List<Class<?>> registered = new ArrayList<>();
        // Records only the event classes, so the test sees what the plugin asks for without any
        // voice chat running.
        EventRegistration registration = new EventRegistration() {
            @Override
            public <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> handler) {
                registered.add(eventClass);
            }
        };
        // The same plugin instance is registered as a server first and then as a client, and as a
        // server it must register nothing.
        loader.setup(EnvType.SERVER, TestGame.DIR);
        plugin.registerEvents(registration);
        assertEquals(List.of(), registered);
        // This also leaves the loader set up as a client, as TestGame started it, for later tests.
        loader.setup(EnvType.CLIENT, TestGame.DIR);
        plugin.registerEvents(registration);
        // containsAll lets the client register more events than these three.
        assertTrue(registered.containsAll(List.of(ClientReceiveSoundEvent.EntitySound.class, ClientReceiveSoundEvent.StaticSound.class, ClientSoundEvent.class)));
    }

}
