/*
 * Client-to-server packet that carries only the sender's preferences; the server takes the
 * player's identity from the connection. Its codec delegates to Preferences, so the same clamping
 * applies when it is received.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimations;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record UpdatePreferencesPayload(Preferences preferences) implements CustomPacketPayload {

    public static final Type<UpdatePreferencesPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(SimpleVoiceAnimations.MODID, "update_preferences"));
    public static final StreamCodec<FriendlyByteBuf, UpdatePreferencesPayload> CODEC = CustomPacketPayload.codec(UpdatePreferencesPayload::write, UpdatePreferencesPayload::read);

    private static UpdatePreferencesPayload read(FriendlyByteBuf buf) {
        return new UpdatePreferencesPayload(Preferences.read(buf));
    }

    private void write(FriendlyByteBuf buf) {
        preferences.write(buf);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
