/*
 * Repositions the recipe book panel and its tabs so the main screen always stays centred, and
 * draws the panel from a harmonize texture. The X origin is placed to the left of a centred
 * 176-pixel-wide GUI, and the Y origin and the tab rows are measured from the screen height. All
 * of these hooks read the shadowed width and height fields.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.gui.screens.recipebook.RecipeBookTabButton;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.RecipeBookMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(RecipeBookComponent.class)
public abstract class RecipeBookComponentMixin<T extends RecipeBookMenu> {

    @Shadow private int width;
    @Shadow private int height;
    @Shadow private int xOffset;
    @Shadow private boolean widthTooNarrow;
    @Shadow public abstract boolean isVisible();

    /**
     * Ignores xOffset and widthTooNarrow. Example: width 640 gives a main left of (640 - 176) / 2
     * = 232, and 232 - 147 - 4 = 81.
     */
    @Inject(method = "getXOrigin", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookLeft(CallbackInfoReturnable<Integer> cir) {
        int mainGuiWidth = 176;
        int mainGuiLeft = (this.width - mainGuiWidth) / 2;
        cir.setReturnValue(mainGuiLeft - 147 - 4);
    }

    /**
     * Depends only on height: height 300 gives 300 - 22 - 234 = 44, and the origin is 76.
     */
    @Inject(method = "getYOrigin", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookDown(CallbackInfoReturnable<Integer> cir) {
        int mainGuiTop = this.height - 22 - 234;
        cir.setReturnValue(mainGuiTop + 32);
    }

    /**
     * Always centres, whether or not the book is visible: screenWidth 400 and guiWidth 176 give
     * 112.
     */
    @Inject(method = "updateScreenPosition", at = @At("HEAD"), cancellable = true)
    private void harmonize$preventGuiShift(int screenWidth, int guiWidth, CallbackInfoReturnable<Integer> cir) {
        int centeredPosition = (screenWidth - guiWidth) / 2;
        cir.setReturnValue(centeredPosition);
    }

    /**
     * Moves each tab 79 pixels left. The part of y beyond (height - 166) / 2 is added to the same
     * top that getYOrigin uses. Example: height 300 and y 70 give 70 - 67 = 3, so the tab's y
     * becomes 44 + 32 + 3 = 79.
     */
    @Redirect(
            method = "updateTabs",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/screens/recipebook/RecipeBookTabButton;setPosition(II)V"
            )
    )
    private void harmonize$moveTabsLeft(RecipeBookTabButton button, int x, int y) {
        int mainGuiTop = this.height - 22 - 234;
        button.setPosition(x - 79, mainGuiTop + 32 + (y - (this.height - 166) / 2));
    }

    /**
     * Every matching blit call in extractRenderState draws the harmonize texture with the same
     * position, UVs and sizes it was given.
     */
    @Redirect(
            method = "extractRenderState",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V"
            )
    )
    private void harmonize$redirectRecipeBookBackground(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        Identifier newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/recipe_book.png");
        guiGraphics.blit(renderPipeline, newTex, x, y, u, v, width, height, textureWidth, textureHeight);
    }
}
