// Stand-in for Minecraft's Wolf.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public Wolf(Level level) {
        super(level);
    }
}
