// Stand-in for Minecraft's Enchantment: its levels, the cost range each level is offered in, its weight, the items it fits
// and the kinds of effect it has.
package net.minecraft.world.item.enchantment;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public record Enchantment(Identifier id, int maxLevel, int minCostBase, int costPerLevel, int costSpan, int weight, Predicate<ItemStack> supportedItems,
        Set<DataComponentType<?>> effects) {
    public Enchantment(Identifier id, int maxLevel, int minCostBase, int costPerLevel, int costSpan, int weight, Predicate<ItemStack> supportedItems) {
        this(id, maxLevel, minCostBase, costPerLevel, costSpan, weight, supportedItems, Set.of());
    }

    public int getMinCost(int level) {
        return this.minCostBase + this.costPerLevel * (level - 1);
    }

    public int getMaxCost(int level) {
        return this.getMinCost(level) + this.costSpan;
    }

    public boolean canEnchant(ItemStack stack) {
        return this.supportedItems.test(stack);
    }

    /**
     * Minecraft appends an enchantment.level key instead, left out when level and maximum level
     * are both 1.
     */
    public static Component getFullname(Enchantment enchantment, int level) {
        return Component.translatable("enchantment." + enchantment.id().getNamespace() + "." + enchantment.id().getPath() + ".level", level);
    }
}
