// Stand-in for Minecraft's player on the client.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.ClientAvatarEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player implements ClientAvatarEntity {

    protected AbstractClientPlayer(UUID uuid, String name) {
        super(uuid, name);
    }

    @Override
    public PlayerSkin getSkin() {
        return Minecraft.getInstance().getSkinManager().createLookup(new GameProfile(getUUID(), getName()), false).get();
    }

}
