package de.maxhenkel.simplevoiceanimations;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;

/**
 * One client, started as the client start does, and a server on a free port, shared by all tests.
 */
public final class TestGame {

    public static final Path DIR;
    public static final Minecraft CLIENT;
    public static final MinecraftServer SERVER;

    static {
        try {
            DIR = Files.createTempDirectory("game");
            // A server default that differs from the client defaults, so tests can tell them apart.
            Path serverConfig = DIR.resolve("config/simplevoiceanimations/simplevoiceanimations-server.properties");
            Files.createDirectories(serverConfig.getParent());
            Files.writeString(serverConfig, "default_head_animation_style=SQUISH\n");
            FabricLoader.getInstance().setup(EnvType.CLIENT, DIR);
            CLIENT = new Minecraft("Tester", DIR.toFile());
            SERVER = new MinecraftServer(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public static void join() throws InterruptedException {
        CLIENT.executeBlocking(() -> CLIENT.connect(SERVER.getPort()));
        await(() -> CLIENT.player != null);
    }

    /**
     * Waits until the server, too, has seen the client go.
     */
    public static void leave() throws InterruptedException {
        CLIENT.disconnect();
        await(() -> CLIENT.player == null && SERVER.getPlayers().stream().noneMatch(p -> p.getName().equals("Tester")));
    }

    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean(), "timed out");
    }

}
