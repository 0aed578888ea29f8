// Stand-in for Minecraft's EnchantmentHelper: the effects on a stack, the enchanting table's costs and the enchantments
// drawn for a cost.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {
    }

    /** Whether an enchantment on the stack has the given kind of effect. */
    public static boolean has(ItemStack stack, DataComponentType<?> effect) {
        return stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY).levels().keySet().stream()
                .anyMatch(enchantment -> enchantment.effects().contains(effect));
    }

    /** The level cost of the offer in the given row (0 to 2), more with more bookshelves around. */
    public static int getEnchantmentCost(Random random, int slot, int bookshelves, ItemStack stack) {
        if (stack.getOrDefault(DataComponents.ENCHANTABLE, 0) <= 0) {
            return 0;
        }
        bookshelves = Math.min(bookshelves, 15);
        int base = random.nextInt(8) + 1 + (bookshelves >> 1) + random.nextInt(bookshelves + 1);
        if (slot == 0) {
            return Math.max(base / 3, 1);
        }
        return slot == 1 ? base * 2 / 3 + 1 : Math.max(base, bookshelves * 2);
    }

    /** Draws the enchantments a stack gets for the given cost: one by weight, then more while the dice allow. */
    public static List<EnchantmentInstance> selectEnchantment(Random random, ItemStack stack, int level) {
        List<EnchantmentInstance> chosen = new ArrayList<>();
        int enchantability = stack.getOrDefault(DataComponents.ENCHANTABLE, 0);
        if (enchantability <= 0) {
            return chosen;
        }
        level += 1 + random.nextInt(enchantability / 4 + 1) + random.nextInt(enchantability / 4 + 1);
        float bonus = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
        level = Math.max(Math.round(level + level * bonus), 1);
        List<EnchantmentInstance> available = getAvailableEnchantmentResults(level, stack);
        while (!available.isEmpty()) {
            EnchantmentInstance picked = pickByWeight(random, available);
            chosen.add(picked);
            // Drops only the enchantment just picked; the game also removes every enchantment
            // incompatible with it, so pairs the game keeps apart can be drawn together here.
            available.removeIf(instance -> instance.enchantment() == picked.enchantment());
            if (random.nextInt(50) > level) {
                break;
            }
            level /= 2;
        }
        return chosen;
    }

    public static List<EnchantmentInstance> getAvailableEnchantmentResults(int level, ItemStack stack) {
        List<EnchantmentInstance> available = new ArrayList<>();
        // Draws from this fixed two-entry list, where the game takes the enchantments offered at
        // the table as an argument.
        for (Enchantment enchantment : Enchantments.ALL) {
            if (enchantment.canEnchant(stack)) {
                for (int i = enchantment.maxLevel(); i >= 1; i--) {
                    if (level >= enchantment.getMinCost(i) && level <= enchantment.getMaxCost(i)) {
                        available.add(new EnchantmentInstance(enchantment, i));
                        break;
                    }
                }
            }
        }
        return available;
    }

    private static EnchantmentInstance pickByWeight(Random random, List<EnchantmentInstance> instances) {
        int total = instances.stream().mapToInt(instance -> instance.enchantment().weight()).sum();
        // With a total weight of 0 this throws, whereas the game's weighted pick returns nothing.
        int roll = random.nextInt(total);
        for (EnchantmentInstance instance : instances) {
            roll -= instance.enchantment().weight();
            if (roll < 0) {
                return instance;
            }
        }
        return instances.get(instances.size() - 1);
    }
}
