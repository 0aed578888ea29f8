// Stand-in for Minecraft's Strider.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Strider extends Animal {
    public Strider(Level level) {
        super(level);
    }
}
