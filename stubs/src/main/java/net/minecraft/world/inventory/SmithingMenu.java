// Stand-in for Minecraft's SmithingMenu: template, base and addition make the result of a smithing recipe.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class SmithingMenu extends ItemCombinerMenu {
    private final Level level;

    public SmithingMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.SMITHING, containerId, inventory, access, Blocks.SMITHING_TABLE, 48, 98, 8, 26, 44);
        this.level = inventory.player.level();
    }

    private List<SmithingTransformRecipe> recipes() {
        return this.level.recipeAccess().smithingRecipes();
    }

    @Override
    protected boolean mayPlaceInput(int slot, ItemStack stack) {
        return this.recipes().stream().anyMatch(recipe -> stack.is(slot == 0 ? recipe.template() : slot == 1 ? recipe.base() : recipe.addition()));
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return hasStack;
    }

    @Override
    protected void onTake(Player player, ItemStack stack) {
        // Minecraft also plays the smithing table's sound and records the recipe as used, while
        // this stub only takes one item from each input slot.
        for (int i = 0; i < 3; i++) {
            this.inputSlots.removeItem(i, 1);
        }
    }

    @Override
    public void createResult() {
        ItemStack template = this.inputSlots.getItem(0);
        ItemStack base = this.inputSlots.getItem(1);
        ItemStack addition = this.inputSlots.getItem(2);
        this.resultSlots.setItem(0, this.recipes().stream().filter(recipe -> recipe.matches(template, base, addition)).findFirst()
                .map(recipe -> recipe.assemble(base)).orElse(ItemStack.EMPTY));
        this.broadcastChanges();
    }

    /** All three inputs are there but make nothing. */
    public boolean hasRecipeError() {
        return this.slots.get(0).hasItem() && this.slots.get(1).hasItem() && this.slots.get(2).hasItem()
                && !this.slots.get(3).hasItem();
    }
}
