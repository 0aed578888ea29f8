// Stand-in for Minecraft's Animal: a mob that eats (and breeds on) its own food.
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
