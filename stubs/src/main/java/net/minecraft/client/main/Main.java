// Stand-in start of a client: arguments player name, game directory and server port; reads typed commands.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderExtension;
import de.maxhenkel.simplevoiceanimations.interfaces.AnimationRenderState;
import de.maxhenkel.voicechat.api.VoiceChatHost;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class Main {

    private static final String HELP = "Commands: join, leave, key CODE, screen, click X Y, drag X Y, close, mods, talk NAME AMPLITUDE, mic AMPLITUDE, render [NAME], quit";

    /**
     * Unlike Minecraft's own entry point, which parses named options and runs the render loop,
     * this takes three plain positional arguments (name, directory, port) and drives the client
     * from typed lines, each run on the client thread and awaited.
     */
    public static void main(String[] args) throws Exception {
        FabricLoader.getInstance().setup(EnvType.CLIENT, Path.of(args[1]));
        Minecraft minecraft = new Minecraft(args[0], Path.of(args[1]).toFile());
        System.out.println("Client " + args[0] + " started in " + args[1] + ". " + HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            String[] words = line.trim().split("\\s+");
            try {
                minecraft.executeBlocking(() -> run(minecraft, words, Integer.parseInt(args[2])));
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
        minecraft.disconnect();
        System.exit(0);
    }

    private static void run(Minecraft minecraft, String[] words, int port) {
        Screen screen = minecraft.gui.screen;
        switch (words[0]) {
            case "join" -> minecraft.connect(port);
            case "leave" -> minecraft.disconnect();
            case "key" -> {
                KeyMapping.press(Integer.parseInt(words[1]));
                minecraft.tick();
            }
            case "screen" -> {
                minecraft.getDeltaTracker().advanceTime();
                GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
                if (screen != null) {
                    screen.extractRenderState(graphics, -1, -1, 1F);
                }
                System.out.println("Screen: " + (screen == null ? "none" : screen.getTitle().getString()));
                graphics.lines.forEach(l -> System.out.println("  " + l));
            }
            case "click", "drag" -> {
                if (screen == null || !screen.mouseInput(Double.parseDouble(words[1]), Double.parseDouble(words[2]), words[0].equals("drag"))) {
                    System.out.println("Nothing there takes it");
                }
            }
            case "close" -> {
                if (screen != null) {
                    screen.onClose();
                }
            }
            case "mods" -> {
                // The mod list opens from the title screen and is the parent of the settings screen.
                Screen parent = new TitleScreen();
                minecraft.gui.setScreen(parent);
                for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
                    // Unlike Mod Menu, which opens one mod's config screen when it is chosen from
                    // its list, each modmenu entrypoint's screen replaces the previous one here,
                    // so only the last stays open.
                    minecraft.gui.setScreen(api.getModConfigScreenFactory().create(parent));
                }
            }
            case "talk" -> VoiceChatHost.talk(Entity.offlineUUID(words[1]), Integer.parseInt(words[2]));
            case "mic" -> VoiceChatHost.talk(null, Integer.parseInt(words[1]));
            case "render" -> render(minecraft, words.length > 1 ? words[1] : null);
            default -> System.out.println(HELP);
        }
    }

    /**
     * Draws one frame of the player, as the world render would, and prints the head's pose.
     */
    private static void render(Minecraft minecraft, String name) {
        AbstractClientPlayer player = minecraft.level == null ? null : name == null ? minecraft.player : minecraft.level.getPlayerByName(name);
        if (player == null) {
            System.out.println("No such player in the level");
            return;
        }
        minecraft.getDeltaTracker().advanceTime();
        EntityRenderState state = minecraft.getEntityRenderDispatcher().getRenderer(player).createRenderState(player, 1F);
        String vertices = minecraft.getEntityRenderDispatcher().render(state).summary();
        ModelPart head = minecraft.getEntityRenderDispatcher().getAvatarRenderer().model.head;
        System.out.printf("%s: head scale %.3f %.3f %.3f, pitch %.3f%n", player.getName(), head.xScale, head.yScale, head.zScale, head.xRot);
        if (state instanceof AnimationRenderExtension extension) {
            AnimationRenderState a = extension.simplevoiceanimations$getState();
            System.out.printf("  added pitch %.3f, split %s at %.1f, rotation %.3f, distance %.3f%n", a.headXRot, a.splitHead, a.headSplitHeight, a.headSplitRotation, a.headSplitDistance);
        }
        System.out.println("  head and hat: " + vertices);
    }

}
