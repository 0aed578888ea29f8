// Stand-in for Minecraft's SkeletonHorse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.level.Level;

public class SkeletonHorse extends AbstractHorse {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public SkeletonHorse(Level level) {
        super(level);
    }
}
