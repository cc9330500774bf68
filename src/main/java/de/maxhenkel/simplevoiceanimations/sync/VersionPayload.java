/*
 * Carries a single compatibility number for the configuration-phase handshake. The client answers
 * the server's probe with its own value, and the server checks the reply. The number is encoded as
 * a VarInt, so small values take one byte.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimations;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/**
 * Compatibility handshake sent both ways during configuration; each side compares the value
 * against COMPATIBILITY_VERSION.
 */
public record VersionPayload(int version) implements CustomPacketPayload {

    public static final Type<VersionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(SimpleVoiceAnimations.MODID, "version"));
    public static final StreamCodec<FriendlyByteBuf, VersionPayload> CODEC = CustomPacketPayload.codec(VersionPayload::write, VersionPayload::read);

    private static VersionPayload read(FriendlyByteBuf buf) {
        // Read and write must both use VarInt encoding; a mismatch would decode the wrong number
        // and fail the handshake.
        return new VersionPayload(buf.readVarInt());
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeVarInt(version);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

}
