// Stand-in for Minecraft's dedicated server: accepts clients on a loopback port, one main thread.
package net.minecraft.server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.minecraft.network.Connection;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;

public class MinecraftServer {

    private final ServerSocket socket;
    private final ExecutorService mainThread = Executors.newSingleThreadExecutor();
    private final List<ServerPlayer> players = new CopyOnWriteArrayList<>();

    public MinecraftServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    new ServerConfigurationPacketListenerImpl(this, new Connection(socket.accept()));
                } catch (IOException e) {
                    return;
                }
            }
        }, "Server connections");
        thread.setDaemon(true);
        thread.start();
        System.out.println("Server listening on port " + getPort());
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    public void execute(Runnable task) {
        mainThread.execute(task);
    }

    public void stop() throws IOException {
        socket.close();
        players.forEach(player -> player.connection.getConnection().close());
    }

}
