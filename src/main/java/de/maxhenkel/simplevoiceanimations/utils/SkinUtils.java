package de.maxhenkel.simplevoiceanimations.utils;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.player.PlayerSkin;

public class SkinUtils {

    @Nullable
    private static Supplier<PlayerSkin> skinLookup;

    public static PlayerSkin getLocalPlayerSkin() {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;

        // In a world, the live player's skin takes precedence over any cached lookup.
        if (player != null) {
            return player.getSkin();
        } else {
            // Without a player, look up the skin from the game profile once and cache the lookup
            if (skinLookup == null) {
                // The cached lookup is never cleared, so it stays bound to the game profile read
                // on the first call.
                skinLookup = mc.getSkinManager().createLookup(mc.getGameProfile(), false);
            }
            return skinLookup.get();
        }
    }

}
