// Stand-in for Minecraft's StonecutterRecipe: one input item cut into a stack of another.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record StonecutterRecipe(Item input, ItemStack result) {
    public ItemStack assemble() {
        return this.result.copy();
    }
}
