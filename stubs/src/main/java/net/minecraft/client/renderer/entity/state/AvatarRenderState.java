// Stand-in for Minecraft's avatar render state.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.player.PlayerSkin;

public class AvatarRenderState extends HumanoidRenderState {

    public PlayerSkin skin;

}
