// Stand-in part of Fabric's networking: the receivers of one side and phase, by channel.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public class Receivers<C> {

    public interface Handler<T, C> {
        void receive(T payload, C context);
    }

    private final Map<String, Handler<?, C>> handlers = new ConcurrentHashMap<>();

    public void register(CustomPacketPayload.Type<?> type, Handler<?, C> handler) {
        handlers.put(type.id().toString(), handler);
    }

    public Set<String> channels() {
        return handlers.keySet();
    }

    /**
     * Decodes the frame's payload with the codec of this direction and phase.
     */
    @SuppressWarnings("unchecked")
    public void receive(PayloadTypeRegistry registry, Connection.Frame frame, C context) {
        Handler<CustomPacketPayload, C> handler = (Handler<CustomPacketPayload, C>) handlers.get(frame.text());
        CustomPacketPayload payload = registry.decode(frame.text(), frame.data());
        if (handler != null && payload != null) {
            handler.receive(payload, context);
        }
    }

}
