// Stand-in for Minecraft's network connection: frames over a loopback socket.
package net.minecraft.network;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.function.Consumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
public class Connection {

    // HELLO: client name, then its channels; CHANNELS: server channels; CONFIG and PLAY: a payload;
    // PLAY_START: the player's UUID; ADD and REMOVE: a player in the level; DISCONNECT: a reason.
    public static final int HELLO = 0, CHANNELS = 1, CONFIG = 2, PLAY_START = 3, PLAY = 4, ADD = 5, REMOVE = 6, DISCONNECT = 7;

    public record Frame(int kind, String text, byte[] data) {
    }

    private final Socket socket;
    private final DataOutputStream out;

    public Connection(Socket socket) {
        this.socket = socket;
        try {
            this.out = new DataOutputStream(socket.getOutputStream());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A client's connection to the server on this machine.
     */
    public static Connection connect(int port) {
        try {
            return new Connection(new Socket(InetAddress.getLoopbackAddress(), port));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void send(int kind, String text, byte[] data) {
        synchronized (out) {
            try {
                out.writeByte(kind);
                out.writeUTF(text);
                out.writeInt(data.length);
                out.write(data);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }
    }

    /**
     * Encodes with the codec of this direction and phase; an unregistered type is not sent.
     */
    public void send(int kind, PayloadTypeRegistry registry, CustomPacketPayload payload) {
        byte[] data = registry.encode(payload);
        if (data != null) {
            send(kind, payload.type().id().toString(), data);
        }
    }

    public void send(int kind, String text) {
        send(kind, text, new byte[0]);
    }

    /**
     * Reads frames on a thread of its own until the socket closes, then runs onClose.
     */
    public void listen(Consumer<Frame> handler, Runnable onClose) {
        Thread thread = new Thread(() -> {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int kind = in.readByte();
                    String text = in.readUTF();
                    byte[] data = in.readNBytes(in.readInt());
                    handler.accept(new Frame(kind, text, data));
                }
            } catch (IOException e) {
                close();
                onClose.run();
            }
        }, "Connection reader");
        thread.setDaemon(true);
        thread.start();
    }

    public void close() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

}
