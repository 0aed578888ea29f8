// Stand-in for Minecraft's RecipeAccess: the recipes a level knows, as the workstations read them.
package net.minecraft.world.item.crafting;

import java.util.List;

public interface RecipeAccess {
    SelectableRecipe.SingleInputSet<StonecutterRecipe> stonecutterRecipes();

    List<SmithingTransformRecipe> smithingRecipes();
}
