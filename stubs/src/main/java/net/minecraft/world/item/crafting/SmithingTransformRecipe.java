// Stand-in for Minecraft's SmithingTransformRecipe: template, base and addition make the result, which keeps the base's components.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public record SmithingTransformRecipe(Item template, Item base, Item addition, Item result) {
    public boolean matches(ItemStack template, ItemStack base, ItemStack addition) {
        return template.is(this.template) && base.is(this.base) && addition.is(this.addition);
    }

    public ItemStack assemble(ItemStack base) {
        return base.transmuteCopy(this.result, 1);
    }
}
