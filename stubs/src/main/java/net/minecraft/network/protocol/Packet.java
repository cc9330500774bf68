// Stand-in for Minecraft's packet: here only a carrier of one custom payload.
package net.minecraft.network.protocol;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface Packet<T> {

    CustomPacketPayload payload();

}
