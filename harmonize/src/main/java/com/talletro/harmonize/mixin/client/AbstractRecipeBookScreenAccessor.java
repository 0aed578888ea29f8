/*
 * Exposes the recipe book component of recipe-book screens; the furnace screen mixin casts itself
 * to this interface to check whether the book is visible.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractRecipeBookScreen.class)
public interface AbstractRecipeBookScreenAccessor {
    @Accessor("recipeBookComponent")
    RecipeBookComponent<?> harmonize$getRecipeBookComponent();
}
