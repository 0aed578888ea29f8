// Stand-in for Minecraft's SelectableRecipe: a recipe offered for choosing, shown by its display; the sets a stonecutter lists.
package net.minecraft.world.item.crafting;

import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public record SelectableRecipe<T>(SlotDisplay optionDisplay, T recipe) {
    public record SingleInputEntry<T>(Item input, SelectableRecipe<T> recipe) {
    }

    /** Recipes of one input item each, in the order the game lists them. */
    public record SingleInputSet<T>(List<SingleInputEntry<T>> entries) {
        public static <T> SingleInputSet<T> empty() {
            return new SingleInputSet<>(List.of());
        }

        public boolean isEmpty() {
            return this.entries.isEmpty();
        }

        public int size() {
            return this.entries.size();
        }

        public boolean acceptsInput(ItemStack stack) {
            return this.entries.stream().anyMatch(entry -> stack.is(entry.input()));
        }

        public SingleInputSet<T> selectByInput(ItemStack stack) {
            return new SingleInputSet<>(this.entries.stream().filter(entry -> stack.is(entry.input())).toList());
        }
    }
}
