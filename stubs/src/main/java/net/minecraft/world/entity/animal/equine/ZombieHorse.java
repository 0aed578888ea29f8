// Stand-in for Minecraft's ZombieHorse.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.level.Level;

public class ZombieHorse extends AbstractHorse {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public ZombieHorse(Level level) {
        super(level);
    }
}
