// Stand-in for Minecraft's Donkey.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.level.Level;

public class Donkey extends AbstractChestedHorse {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public Donkey(Level level) {
        super(level);
    }
}
