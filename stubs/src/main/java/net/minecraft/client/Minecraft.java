// Stand-in for Minecraft's client: one main thread, a connection to a server, the level and the GUI.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;

import de.maxhenkel.voicechat.api.VoiceChatHost;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientConfigurationNetworking;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.player.RemotePlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.resources.SkinManager;
import net.minecraft.network.Connection;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

public class Minecraft {

    private static Minecraft instance;

    public final File gameDirectory;
    /**
     * Minecraft keeps the open screen and setScreen on the client itself; this stub moves both
     * onto its Gui.
     */
    public final Gui gui = new Gui();
    public volatile LocalPlayer player;
    public volatile ClientLevel level;

    private final GameProfile gameProfile;
    /**
     * Unlike Minecraft, which runs its tasks on the render thread that started the game, this stub
     * uses its own single daemon thread, which never keeps the process alive.
     */
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Client main");
        thread.setDaemon(true);
        return thread;
    });
    private final DeltaTracker deltaTracker = new DeltaTracker();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final SkinManager skinManager = new SkinManager();
    private Connection connection;
    private ClientPacketListener listener;
    private Set<String> serverChannels = Set.of();

    /**
     * As with Fabric, the entrypoints run while the client is created, once getInstance returns it.
     */
    public Minecraft(String name, File gameDirectory) {
        instance = this;
        this.gameDirectory = gameDirectory;
        // Minecraft takes its profile from the signed-in user; here the UUID always comes from the
        // name given at start.
        this.gameProfile = new GameProfile(Entity.offlineUUID(name), name);
        FabricLoader.getInstance().invokeEntrypoints();
        VoiceChatHost.load();
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }

    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    public SkinManager getSkinManager() {
        return skinManager;
    }

    public ClientPacketListener getConnection() {
        return listener;
    }

    public void execute(Runnable task) {
        mainThread.execute(task);
    }

    /**
     * Runs the task on the main thread and waits for it, as typed commands do.
     */
    public void executeBlocking(Runnable task) {
        try {
            mainThread.submit(task).get();
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e.getCause());
        }
    }

    public void tick() {
        // Only end-of-tick listeners run here, where Minecraft's tick also fires the start-of-tick
        // event and advances the level, the screen and key handling.
        ClientTickEvents.END_CLIENT_TICK.listeners().forEach(l -> l.onEndTick(this));
    }

    public void connect(int port) {
        Connection c = Connection.connect(port);
        connection = c;
        c.listen(frame -> execute(() -> handle(c, frame)), () -> execute(() -> onClosed(c)));
        c.send(Connection.HELLO, String.join(" ", gameProfile.name(), String.join(" ", ClientConfigurationNetworking.RECEIVERS.channels()), String.join(" ", ClientPlayNetworking.RECEIVERS.channels())));
    }

    public void disconnect() {
        if (connection != null) {
            connection.close();
        }
    }

    private void handle(Connection c, Connection.Frame frame) {
        switch (frame.kind()) {
            case Connection.CHANNELS -> serverChannels = Set.copyOf(List.of(frame.text().split(" ")));
            case Connection.CONFIG -> ClientConfigurationNetworking.RECEIVERS.receive(PayloadTypeRegistry.clientboundConfiguration(), frame,
                    new ClientConfigurationNetworking.Context(response -> c.send(Connection.CONFIG, PayloadTypeRegistry.serverboundConfiguration(), response)));
            case Connection.PLAY_START -> {
                level = new ClientLevel();
                player = new LocalPlayer(UUID.fromString(frame.text()), gameProfile.name());
                level.addPlayer(player);
                listener = new ClientPacketListener(c, serverChannels);
                System.out.println("Joined the server as " + gameProfile.name());
                ClientPlayConnectionEvents.JOIN.listeners().forEach(l -> l.onPlayReady(listener, listener, this));
            }
            case Connection.PLAY -> ClientPlayNetworking.RECEIVERS.receive(PayloadTypeRegistry.clientboundPlay(), frame, new ClientPlayNetworking.Context(this));
            case Connection.ADD -> {
                String[] parts = frame.text().split(" ", 2);
                UUID uuid = UUID.fromString(parts[0]);
                if (level != null && !uuid.equals(player.getUUID())) {
                    level.addPlayer(new RemotePlayer(uuid, parts[1]));
                }
            }
            case Connection.REMOVE -> {
                if (level != null) {
                    level.removePlayer(UUID.fromString(frame.text()));
                }
            }
            case Connection.DISCONNECT -> System.out.println("Disconnected: " + Component.translatable(frame.text()).getString());
            default -> {
            }
        }
    }

    private void onClosed(Connection c) {
        if (c != connection) {
            return;
        }
        if (listener != null) {
            ClientPlayConnectionEvents.DISCONNECT.listeners().forEach(l -> l.onPlayDisconnect(listener, this));
        }
        listener = null;
        connection = null;
        player = null;
        level = null;
        System.out.println("Left the server");
    }

}
