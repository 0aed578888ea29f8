// Stand-in for Minecraft's FuelValues: how long each fuel burns in a furnace, as the game's data gives it.
package net.minecraft.world.level.block.entity;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class FuelValues {
    private static final FuelValues VANILLA = new FuelValues(Map.of(Items.COAL, 1600));

    private final Map<Item, Integer> burnTimes;

    private FuelValues(Map<Item, Integer> burnTimes) {
        this.burnTimes = burnTimes;
    }

    public static FuelValues vanillaBurnTimes() {
        return VANILLA;
    }

    public boolean isFuel(ItemStack stack) {
        return this.burnTimes.containsKey(stack.getItem());
    }
}
