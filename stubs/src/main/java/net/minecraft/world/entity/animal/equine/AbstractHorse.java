// Stand-in for Minecraft's AbstractHorse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements PlayerRideableJumping {
    protected AbstractHorse(Level level) {
        super(level);
    }

    /** A horse can jump again as soon as it lands. */
    @Override
    public int getJumpCooldown() {
        return 0;
    }
}
