// Stand-in for Minecraft's Hotbar: nine saved stacks.
package net.minecraft.client.player.inventory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.ItemStack;

/**
 * Registries are ignored; Minecraft decodes the saved stacks with them.
 */
public class Hotbar {
    private final List<ItemStack> items = new ArrayList<>(Collections.nCopies(9, ItemStack.EMPTY));

    public boolean isEmpty() {
        return this.items.stream().allMatch(ItemStack::isEmpty);
    }

    public List<ItemStack> load(RegistryAccess registries) {
        return this.items.stream().map(ItemStack::copy).toList();
    }
}
