// Stand-in for Minecraft's Horse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.level.Level;

public class Horse extends AbstractHorse {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public Horse(Level level) {
        super(level);
    }
}
