// Stand-in for Fabric's server configuration events.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerConfigurationPacketListenerImpl;

public class ServerConfigurationConnectionEvents {

    /**
     * Unlike Fabric's, this event has no invoker.
     */
    public static final Event<Configure> CONFIGURE = new Event<>();

    public interface Configure {
        void onSendConfiguration(ServerConfigurationPacketListenerImpl handler, MinecraftServer server);
    }

}
