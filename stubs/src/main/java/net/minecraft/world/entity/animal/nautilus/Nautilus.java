// Stand-in for Minecraft's Nautilus.
package net.minecraft.world.entity.animal.nautilus;

import net.minecraft.world.level.Level;

public class Nautilus extends AbstractNautilus {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public Nautilus(Level level) {
        super(level);
    }
}
