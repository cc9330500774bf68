// Stand-in for the voice chat host on the client: keeps the plug-ins' handlers and plays voices into them.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.events.ClientReceiveSoundEvent;
import de.maxhenkel.voicechat.api.events.ClientSoundEvent;
import de.maxhenkel.voicechat.api.events.Event;
import de.maxhenkel.voicechat.api.events.EventRegistration;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;

public class VoiceChatHost implements EventRegistration {

    // A 20 ms frame at 48 kHz.
    public static final int FRAME_SAMPLES = 960;

    private static final VoiceChatHost INSTANCE = new VoiceChatHost();
    private static final Map<Object, Thread> SPEAKERS = new ConcurrentHashMap<>();

    private final Map<Class<?>, List<Consumer<Object>>> handlers = new ConcurrentHashMap<>();

    public record EntitySound(UUID getId, short[] getRawAudio) implements ClientReceiveSoundEvent.EntitySound {
    }

    public record OwnSound(short[] getRawAudio) implements ClientSoundEvent {
    }

    public static void load() {
        FabricLoader.getInstance().getEntrypoints("voicechat", VoicechatPlugin.class).forEach(plugin -> plugin.registerEvents(INSTANCE));
    }

    @Override
    public <T extends Event> void registerEvent(Class<T> eventClass, Consumer<T> handler) {
        handlers.computeIfAbsent(eventClass, c -> new CopyOnWriteArrayList<>()).add(event -> handler.accept(eventClass.cast(event)));
    }

    /**
     * Hands the event to every handler registered for a type it is.
     */
    public static void post(Event event) {
        INSTANCE.handlers.forEach((type, list) -> {
            if (type.isInstance(event)) {
                list.forEach(handler -> handler.accept(event));
            }
        });
    }

    /**
     * A steady tone of this peak amplitude, a frame every 20 ms from a thread of its own, from the
     * player with this id, or from the own microphone for null. Amplitude 0 stops it.
     */
    public static void talk(UUID speaker, int amplitude) {
        Object key = speaker == null ? "microphone" : speaker;
        Thread old = SPEAKERS.remove(key);
        if (old != null) {
            old.interrupt();
        }
        if (amplitude <= 0) {
            return;
        }
        short[] frame = new short[FRAME_SAMPLES];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = (short) Math.round(amplitude * Math.sin(2 * Math.PI * 200 * i / 48000D));
        }
        Thread thread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                post(speaker == null ? new OwnSound(frame) : new EntitySound(speaker, frame));
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "Voice " + key);
        thread.setDaemon(true);
        SPEAKERS.put(key, thread);
        thread.start();
    }

}
