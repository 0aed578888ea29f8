// Stand-in for Minecraft's ItemEnchantments: the enchantments on a stack and their levels.
package net.minecraft.world.item.enchantment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Levels are not checked here; the game's constructor rejects levels outside 0 to 255.
 */
public record ItemEnchantments(Map<Enchantment, Integer> levels) {
    public static final ItemEnchantments EMPTY = new ItemEnchantments(Map.of());

    public boolean isEmpty() {
        return this.levels.isEmpty();
    }

    public int getLevel(Enchantment enchantment) {
        return this.levels.getOrDefault(enchantment, 0);
    }

    public ItemEnchantments withLevel(Enchantment enchantment, int level) {
        Map<Enchantment, Integer> levels = new LinkedHashMap<>(this.levels);
        levels.put(enchantment, Math.max(level, this.getLevel(enchantment)));
        return new ItemEnchantments(Map.copyOf(levels));
    }
}
