/*
 * Server-to-client packet pairing a player's UUID with that player's preferences. It is written
 * UUID first, then preferences, and read back in the same order, and Preferences.read clamps the
 * received numbers.
 */
package de.maxhenkel.simplevoiceanimations.sync;

import de.maxhenkel.simplevoiceanimations.SimpleVoiceAnimations;

import java.util.UUID;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record PlayerPreferencesPayload(UUID player, Preferences preferences) implements CustomPacketPayload {

    public static final Type<PlayerPreferencesPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(SimpleVoiceAnimations.MODID, "player_preferences"));
    /**
     * Wires the private write and read methods into the networking layer, so their field order
     * must stay matched.
     */
    public static final StreamCodec<FriendlyByteBuf, PlayerPreferencesPayload> CODEC = CustomPacketPayload.codec(PlayerPreferencesPayload::write, PlayerPreferencesPayload::read);

    private static PlayerPreferencesPayload read(FriendlyByteBuf buf) {
        return new PlayerPreferencesPayload(
                buf.readUUID(),
                Preferences.read(buf)
        );
    }

    private void write(FriendlyByteBuf buf) {
        buf.writeUUID(player);
        preferences.write(buf);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
