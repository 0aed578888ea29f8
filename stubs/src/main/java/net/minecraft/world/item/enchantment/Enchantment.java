// Stand-in for Minecraft's Enchantment: its levels, the cost range each level is offered in, its weight and the items it fits.
package net.minecraft.world.item.enchantment;

import java.util.function.Predicate;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Identifier id, int maxLevel, int minCostBase, int costPerLevel, int costSpan, int weight, Predicate<ItemStack> supportedItems) {
    public int getMinCost(int level) {
        return this.minCostBase + this.costPerLevel * (level - 1);
    }

    public int getMaxCost(int level) {
        return this.getMinCost(level) + this.costSpan;
    }

    public boolean canEnchant(ItemStack stack) {
        return this.supportedItems.test(stack);
    }

    public static Component getFullname(Enchantment enchantment, int level) {
        return Component.translatable("enchantment." + enchantment.id().getNamespace() + "." + enchantment.id().getPath() + ".level", level);
    }
}
