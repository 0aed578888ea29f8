// Stand-in for Minecraft's PlayerInfo: a player in the tab list; with no skin server here, each wears the default skin.
package net.minecraft.client.multiplayer;

import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.PlayerSkin;

public class PlayerInfo {
    private final PlayerSkin skin = new PlayerSkin(new ClientAsset.Texture(Identifier.withDefaultNamespace("entity/player/wide/steve")));

    public PlayerSkin getSkin() {
        return this.skin;
    }
}
