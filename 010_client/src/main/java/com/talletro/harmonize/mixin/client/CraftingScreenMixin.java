/*
 * Reworks the crafting table screen: it renames the title, swaps the recipe book button for a
 * 14×14 custom button placed next to the inventory label, and redraws the background with a trash
 * slot on top. The whole bodies of init, getRecipeBookButtonPosition and extractBackground are
 * replaced. The custom button and getRecipeBookButtonPosition work out the same coordinates and
 * must stay equal. Presses are passed on to the removed original button, so the recipe book still
 * toggles through it.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CraftingScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.client.input.InputWithModifiers;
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

    @Unique private static final Identifier CRAFTING_TABLE_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/crafting_table.png");

    /**
     * Exists only so the class compiles against its superclass; Mixin does not copy this
     * constructor into the target, so the null arguments are never used.
     */
    private CraftingScreenMixin() { super(null, null, null); }

    @Overwrite
    @Override
    public void init() {
        super.init();
        // The title comes from the crafting table item's translation key.
        this.title = Component.translatable(Items.CRAFTING_TABLE.getDescriptionId());
        this.titleLabelX = 10;

        // Takes the first ImageButton among the children once super.init() has run; if none is
        // found, no replacement button is added.
        ImageButton recipeBtn = null;
        for (GuiEventListener child : this.children()) {
            if (child instanceof ImageButton ib) {
                recipeBtn = ib;
                break;
            }
        }

        if (recipeBtn != null) {
            // The original button is taken off the screen but kept as finalRecipeBtn, so onPress
            // below can still run its toggle.
            removeWidget(recipeBtn);

            ImageButton finalRecipeBtn = recipeBtn;

            // The constructor position is a placeholder; getX and getY are worked out on every
            // call, so the button follows leftPos and topPos whenever they change.
            AbstractButton newBtn = new AbstractButton(0, 0, 14, 14, Component.empty()) {
                @Override
                public int getX() { return CraftingScreenMixin.this.leftPos + 155 - 18; }

                @Override
                public int getY() { return CraftingScreenMixin.this.topPos + CraftingScreenMixin.this.inventoryLabelY - 3; }

                public void onPress(InputWithModifiers modifiers) {
                    finalRecipeBtn.onPress(modifiers);
                }

                public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                    boolean isHovered = this.isHovered();
                    RecipeBookComponent recipeBook = ((AbstractRecipeBookScreenAccessor) CraftingScreenMixin.this).harmonize$getRecipeBookComponent();
                    // A missing recipe book component counts as not selected. The selected texture
                    // takes priority over the hovered one.
                    boolean isSelected = recipeBook != null && recipeBook.isVisible();
                    Identifier tex;
                    
                    if (isSelected) tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/recipe_book_button_selected.png");
                    else if (isHovered) tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/recipe_book_button_highlighted.png");
                    else tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/recipe_book_button_unselected.png");

                    // The full 14×14 image is drawn, because the region and the texture size are
                    // the same.
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, tex, this.getX(), this.getY(), 0.0f, 0.0f, 14, 14, 14, 14);
                }

                // Left empty, so the button gives no narration.
                protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {}
            };

            newBtn.setTooltip(Tooltip.create(Component.translatable("gui.harmonize.recipe_book")));
            addRenderableWidget(newBtn);
        }
    }

    @Overwrite
    public ScreenPosition getRecipeBookButtonPosition() {
        // Must match the custom button's getX and getY; with the example numbers above this gives
        // (237, 119).
        return new ScreenPosition(this.leftPos + 155 - 18, this.topPos + this.inventoryLabelY - 3);
    }

    @Overwrite
    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        // The texture is drawn after super, so it covers whatever super drew, and before the trash
        // slot, which stays on top.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, CRAFTING_TABLE_LOCATION, this.leftPos, this.topPos, 0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
    }

}
