/*
 * Reworks the vanilla crafting screen through Mixin overwrites of three methods. init runs the
 * normal setup, then swaps the first image button among the screen's children for a 14x14 button
 * beside the inventory label. The new button passes presses on to the removed one and picks one of
 * three textures from recipe-book visibility and hover state. getRecipeBookButtonPosition reports
 * the same coordinates the new button computes, and extractBackground draws the table texture and
 * then the trash slot.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(CraftingScreen.class)
public abstract class CraftingScreenMixin extends AbstractContainerScreen<CraftingMenu> {

    /**
     * Texture sheet drawn by extractBackground, addressed as 256x256.
     */
    @Unique
    private static final Identifier CRAFTING_TABLE_LOCATION = Identifier.withDefaultNamespace(
            "textures/gui/container/crafting_table.png");

    /**
     * The mixin class itself is never instantiated, so these null arguments only satisfy the
     * superclass constructor signature.
     */
    private CraftingScreenMixin() {
        super(null, null, null);
    }

    /**
     * @reason Replaces the recipe book button with a smaller one next to the inventory label
     */
    @Overwrite
    public void init() {
        // Must run first: it builds the children list the loop below searches, and it resets title
        // fields that the next lines override.
        super.init();
        this.title = Component.translatable(Items.CRAFTING_TABLE.getDescriptionId());
        this.titleLabelX = 10;

        // Remove original recipe button if exists
        net.minecraft.client.gui.components.ImageButton recipeBtn = null;
        // The first ImageButton found is taken to be the recipe button; if there is none, no
        // replacement is added.
        for (net.minecraft.client.gui.components.events.GuiEventListener child : this.children()) {
            if (child instanceof net.minecraft.client.gui.components.ImageButton ib) {
                recipeBtn = ib;
                break;
            }
        }
        if (recipeBtn != null) {
            this.removeWidget(recipeBtn);
            // Copied into a final local so the anonymous button can capture it.
            final net.minecraft.client.gui.components.ImageButton finalRecipeBtn = recipeBtn;
            net.minecraft.client.gui.components.AbstractButton newBtn = new net.minecraft.client.gui.components.AbstractButton(
                    0, 0, 14, 14, Component.empty()) {
                @Override
                public int getX() {
                    // Computed on every call rather than stored, so the button follows leftPos
                    // when it changes; e.g. leftPos 100 gives x 237.
                    return CraftingScreenMixin.this.leftPos + 155 - 18;
                }

                @Override
                public int getY() {
                    return CraftingScreenMixin.this.topPos + CraftingScreenMixin.this.inventoryLabelY - 3;
                }

                @Override
                public void onPress(net.minecraft.client.input.InputWithModifiers modifiers) {
                    // Pressing reuses the removed button's own press handling, so toggling behaves
                    // as before.
                    finalRecipeBtn.onPress(modifiers);
                }

                @Override
                public void extractContents(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX,
                        int mouseY, float partialTick) {
                    boolean isHovered = this.isHovered();
                    net.minecraft.client.gui.screens.recipebook.RecipeBookComponent recipeBook = ((AbstractRecipeBookScreenAccessor) CraftingScreenMixin.this)
                            .harmonize$getRecipeBookComponent();
                    // A visible recipe book wins over hover, so the selected texture shows even
                    // under the cursor.
                    boolean isSelected = recipeBook != null && recipeBook.isVisible();

                    net.minecraft.resources.Identifier tex;
                    if (isSelected) {
                        tex = net.minecraft.resources.Identifier.fromNamespaceAndPath("harmonize",
                                "textures/gui/recipe_book_button_selected.png");
                    } else if (isHovered) {
                        tex = net.minecraft.resources.Identifier.fromNamespaceAndPath("harmonize",
                                "textures/gui/recipe_book_button_highlighted.png");
                    } else {
                        tex = net.minecraft.resources.Identifier.fromNamespaceAndPath("harmonize",
                                "textures/gui/recipe_book_button_unselected.png");
                    }
                    // Draws the whole 14x14 texture at 1:1 scale, since region size and texture
                    // size are both 14.
                    guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, tex, this.getX(),
                            this.getY(), 0.0f, 0.0f, 14, 14, 14, 14);
                }

                // Left empty, so this button adds no narration of its own.
                @Override
                protected void updateWidgetNarration(
                        net.minecraft.client.gui.narration.NarrationElementOutput narrationElementOutput) {
                }
            };
            newBtn.setTooltip(net.minecraft.client.gui.components.Tooltip
                    .create(Component.translatable("gui.harmonize.recipe_book")));
            this.addRenderableWidget(newBtn);
        }
    }

    /**
     * @reason Places the recipe book button next to the inventory label
     */
    @Overwrite
    public net.minecraft.client.gui.navigation.ScreenPosition getRecipeBookButtonPosition() {
        // Same formula as the replacement button's getX/getY; e.g. topPos 50 and inventoryLabelY
        // 72 give y 119.
        return new net.minecraft.client.gui.navigation.ScreenPosition(this.leftPos + 155 - 18,
                this.topPos + this.inventoryLabelY - 3);
    }

    /**
     * @reason Draws the crafting table background followed by the trash slot
     */
    @Overwrite
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Copies the imageWidth by imageHeight region from the sheet's top-left corner. It is
        // drawn before the trash slot, so the slot appears on top.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_TABLE_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth,
                this.imageHeight, 256, 256);

        // Render Trash Slot
        com.talletro.harmonize.util.TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
    }
}
