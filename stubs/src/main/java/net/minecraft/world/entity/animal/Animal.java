// Stand-in for Minecraft's Animal: a mob with a food of its own.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    protected Animal(Level level) {
        super(level);
    }

    public boolean isFood(ItemStack stack) {
        return false;
    }
}
