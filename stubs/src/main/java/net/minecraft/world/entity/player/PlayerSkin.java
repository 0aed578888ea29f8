// Stand-in for Minecraft's PlayerSkin: the texture a player's body is drawn with.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body) {
}
