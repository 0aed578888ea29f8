// Stand-in for Minecraft's RecipeManager: the game's stonecutting and smithing recipes for the items the stand-ins have.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.display.SlotDisplay;

public class RecipeManager implements RecipeAccess {
    private final List<SelectableRecipe.SingleInputEntry<StonecutterRecipe>> stonecutting = new ArrayList<>();
    private final List<SmithingTransformRecipe> smithing = new ArrayList<>();

    /**
     * The recipes are fixed in code here, where Minecraft loads its recipes from data packs on
     * reload, so only these sixteen stonecutting recipes and one smithing upgrade exist.
     */
    public RecipeManager() {
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.COBBLED_DEEPSLATE_SLAB, 2);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.COBBLED_DEEPSLATE_STAIRS, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.COBBLED_DEEPSLATE_WALL, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.CHISELED_DEEPSLATE, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.POLISHED_DEEPSLATE, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.POLISHED_DEEPSLATE_SLAB, 2);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.POLISHED_DEEPSLATE_STAIRS, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.POLISHED_DEEPSLATE_WALL, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_BRICKS, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_BRICK_SLAB, 2);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_BRICK_STAIRS, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_BRICK_WALL, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_TILES, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_TILE_SLAB, 2);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_TILE_STAIRS, 1);
        this.stonecutting(Items.COBBLED_DEEPSLATE, Items.DEEPSLATE_TILE_WALL, 1);
        this.smithing.add(new SmithingTransformRecipe(Items.NETHERITE_UPGRADE_SMITHING_TEMPLATE, Items.DIAMOND_SWORD, Items.NETHERITE_INGOT, Items.NETHERITE_SWORD));
    }

    private void stonecutting(Item input, Item result, int count) {
        ItemStack stack = new ItemStack(result, count);
        StonecutterRecipe recipe = new StonecutterRecipe(input, stack);
        this.stonecutting.add(new SelectableRecipe.SingleInputEntry<>(input, new SelectableRecipe<>(new SlotDisplay.ItemStackSlotDisplay(stack), recipe)));
    }

    @Override
    public SelectableRecipe.SingleInputSet<StonecutterRecipe> stonecutterRecipes() {
        return new SelectableRecipe.SingleInputSet<>(List.copyOf(this.stonecutting));
    }

    @Override
    public List<SmithingTransformRecipe> smithingRecipes() {
        return List.copyOf(this.smithing);
    }
}
