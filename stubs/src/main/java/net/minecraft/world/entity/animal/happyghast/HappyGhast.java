// Stand-in for Minecraft's HappyGhast.
package net.minecraft.world.entity.animal.happyghast;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class HappyGhast extends Animal {
    /**
     * Takes only the level; Minecraft's constructor also takes the EntityType.
     */
    public HappyGhast(Level level) {
        super(level);
    }
}
