/*
 * Restyles furnace-type screens: it moves the title, swaps the vanilla recipe book button for a
 * 14x14 textured button beside the inventory label, and adds a trash slot. It also redraws the
 * background, flame and progress arrow from harmonize textures at new positions. The init hook
 * removes the vanilla button but keeps a reference to it, so the replacement can forward presses.
 * getRecipeBookButtonPosition is forced to the same coordinates so the two agree. The two sprite
 * redirects pick the first and second blitSprite call in extractBackground by ordinal, so they
 * depend on the order of those calls.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractFurnaceScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractFurnaceMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractFurnaceScreen.class)
public abstract class AbstractFurnaceScreenMixin extends AbstractContainerScreen<AbstractFurnaceMenu> {

    /**
     * Exists only to satisfy the superclass constructor; Mixin merges the members into
     * AbstractFurnaceScreen and does not run this constructor.
     */
    protected AbstractFurnaceScreenMixin() {
        super(null, null, null);
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$adjustTitleAndReplaceButton(CallbackInfo ci) {
        // Injected at TAIL, so these values replace any title position set earlier in init.
        this.titleLabelX = 10;
        this.titleLabelY = 24;

        // Replace vanilla recipe book button with one that looks like harmonize.
        ImageButton recipeBtn = null;
        // The first ImageButton child is treated as the recipe book button; if there is none, the
        // block below is skipped and the vanilla button stays.
        for (GuiEventListener child : this.children()) {
            if (child instanceof ImageButton) {
                recipeBtn = (ImageButton) child;
                break;
            }
        }

        if (recipeBtn != null) {
            // The removed button is kept in a local so its press handler can still be called.
            this.removeWidget(recipeBtn);
            
            // Replacement button that forwards presses to the removed vanilla button
            ImageButton finalRecipeBtn = recipeBtn;
            // Position is computed on every call instead of stored, so the button follows leftPos
            // and topPos when they change; these overrides do not read the 0, 0 passed to the
            // constructor.
            AbstractButton newBtn = new AbstractButton(0, 0, 14, 14, Component.empty()) {
                @Override
                public int getX() {
                    // 18 px left of leftPos + 155, so with leftPos 100 the button sits at x 237.
                    return AbstractFurnaceScreenMixin.this.leftPos + 155 - 18;
                }

                @Override
                public int getY() {
                    // Three pixels above the inventory label row, measured from the panel top.
                    return AbstractFurnaceScreenMixin.this.topPos + AbstractFurnaceScreenMixin.this.inventoryLabelY - 3;
                }

                @Override
                public void onPress(InputWithModifiers modifiers) {
                    // Delegates to the removed vanilla button, so toggling the recipe book keeps
                    // the vanilla behaviour.
                    finalRecipeBtn.onPress(modifiers);
                }

                @Override
                protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
                }

                @Override
                public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                    boolean isHovered = this.isHovered();
                    // The recipe book field lives on AbstractRecipeBookScreen and is read through
                    // the accessor cast; a null component counts as not shown.
                    RecipeBookComponent<?> recipeBook = ((AbstractRecipeBookScreenAccessor) AbstractFurnaceScreenMixin.this).harmonize$getRecipeBookComponent();
                    boolean isSelected = (recipeBook != null && recipeBook.isVisible());
                    Identifier tex;
                    // Selected takes priority over hover, so an open book shows the selected
                    // texture even under the cursor.
                    if (isSelected) {
                        tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/recipe_book_button_selected.png");
                    } else if (isHovered) {
                        tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/recipe_book_button_highlighted.png");
                    } else {
                        tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/recipe_book_button_unselected.png");
                    }
                    // Draws the whole 14x14 texture at 1:1 from UV 0,0.
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, tex, this.getX(), this.getY(), 0.0f, 0.0f, 14, 14, 14, 14);
                }
            };
            newBtn.setTooltip(Tooltip.create(Component.translatable("gui.harmonize.recipe_book")));

            this.addRenderableWidget(newBtn);
        }
    }

    /**
     * Cancels the vanilla method at its head so the position it returns matches the replacement
     * button's getX and getY.
     */
    @Inject(method = "getRecipeBookButtonPosition", at = @At("HEAD"), cancellable = true)
    private void harmonize$moveRecipeBookButton(CallbackInfoReturnable<ScreenPosition> cir) {
        // Same position as the replacement button
        cir.setReturnValue(new ScreenPosition(this.leftPos + 155 - 18, this.topPos + this.inventoryLabelY - 3));
    }

    /**
     * Runs after the rest of extractBackground, so the trash slot is drawn over the furnace
     * background.
     */
    @Inject(method = "extractBackground", at = @At("TAIL"))
    private void harmonize$renderTrashSlotBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
    }

    /**
     * With no ordinal this catches every matching blit in extractBackground; it keeps the texture
     * path, swaps the namespace to harmonize and shifts the image 14 px down.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V"))
    private void harmonize$offsetFurnaceBg(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        guiGraphics.blit(renderPipeline, Identifier.fromNamespaceAndPath("harmonize", texture.getPath()), x, y + 14, u, v, width, height, textureWidth, textureHeight);
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIIIIIII)V", ordinal = 0))
    private void harmonize$offsetFireSprite(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier sprite, int spriteWidth, int spriteHeight, int uOffset, int vOffset, int x, int y, int width, int height) {
        // Vanilla keeps the flame's bottom edge fixed as its height changes; keeping that edge
        // lets the smaller flame shrink toward its base the same way.
        int vanillaFlameBottom = y + height;
        // Scale height relative to vanilla 14px texture: new_height = height * 8 / 14
        int newHeight = Math.round(height * 8.0f / 14.0f);
        // Examples: height 14 gives 8, height 7 gives round(4.0) = 4, height 1 gives round(0.571)
        // = 1; an input height of 0 is also drawn as 1 px.
        if (newHeight < 1) newHeight = 1;
        // Reading from row 8 - newHeight shows the bottom part of the 8x8 sprite; for example,
        // newHeight 4 reads rows 4 to 7.
        int newVOffset = 8 - newHeight;
        
        // Puts the bottom edge 20 px (31 - 11) below where vanilla drew it.
        int myFlameBottom = vanillaFlameBottom + 31 - 11;
        Identifier harmonizeSprite = Identifier.fromNamespaceAndPath("harmonize", sprite.getPath());
        
        // Shifted 10 px right; the top is bottom minus newHeight, so the bottom edge stays fixed
        // while the height varies.
        guiGraphics.blitSprite(renderPipeline, harmonizeSprite, 8, 8, 0, newVOffset, x + 10, myFlameBottom - newHeight, 8, newHeight);
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIIIIIII)V", ordinal = 1))
    private void harmonize$offsetArrowSprite(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier sprite, int spriteWidth, int spriteHeight, int uOffset, int vOffset, int x, int y, int width, int height) {
        // Scale width relative to vanilla 24px texture: new_width = width * 8 / 24
        int newWidth = Math.round(width * 8.0f / 24.0f);
        // Skips drawing when the scaled width rounds to 0: width 1 gives round(0.333) = 0, width 2
        // gives 1, and the full 24 gives 8.
        if (newWidth > 0) {
            Identifier harmonizeSprite = Identifier.fromNamespaceAndPath("harmonize", sprite.getPath());
            // Draws the left newWidth columns of the 8x8 sprite, 5 px right and 28 px (37 - 9)
            // below the vanilla position, so the arrow fills from left to right.
            guiGraphics.blitSprite(renderPipeline, harmonizeSprite, 8, 8, 0, 0, x + 5, y + 37 - 9, newWidth, 8);
        }
    }
}
