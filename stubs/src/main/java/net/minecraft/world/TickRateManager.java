// Stand-in for Minecraft's TickRateManager: whether a level's game ticks run or are frozen.
package net.minecraft.world;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

public class TickRateManager {
    private boolean frozen;

    /** While the game is frozen, every entity but the players stands still. */
    public boolean isEntityFrozen(Entity entity) {
        // Nothing here sets frozen, so this is always false, unlike Minecraft's, which a frozen
        // game makes true.
        return this.frozen && !(entity instanceof Player);
    }
}
