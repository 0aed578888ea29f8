// Stand-in for Minecraft's ItemTags: the item tags the mod names, with the items the game's data puts in them.
package net.minecraft.tags;

import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public final class ItemTags {
    public static final TagKey<Item> BREWING_FUEL = new TagKey<>(Identifier.withDefaultNamespace("brewing_fuel"), Set.of(Items.BLAZE_POWDER));

    private ItemTags() {
    }
}
