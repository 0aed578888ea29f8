// Stand-in for Minecraft's Mule.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.level.Level;

public class Mule extends AbstractChestedHorse {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public Mule(Level level) {
        super(level);
    }
}
