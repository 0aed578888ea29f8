// Stand-in for Minecraft's MultiPlayerGameMode: the client's view of its player's game mode.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.world.level.GameType;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Survival and adventure players take damage, so they have health and food bars. */
    public boolean canHurtPlayer() {
        GameType mode = this.minecraft.player.gameMode();
        return mode == GameType.SURVIVAL || mode == GameType.ADVENTURE;
    }
}
