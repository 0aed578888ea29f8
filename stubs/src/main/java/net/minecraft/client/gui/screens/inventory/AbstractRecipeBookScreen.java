// Stand-in for Minecraft's AbstractRecipeBookScreen: a menu's screen with a recipe-book button and the recipe book beside it.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.RecipeBookMenu;

public abstract class AbstractRecipeBookScreen<T extends RecipeBookMenu> extends AbstractContainerScreen<T> {
    protected final RecipeBookComponent<?> recipeBookComponent;
    private boolean widthTooNarrow;

    protected AbstractRecipeBookScreen(T menu, RecipeBookComponent<?> recipeBookComponent, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.recipeBookComponent = recipeBookComponent;
    }

    @Override
    protected void init() {
        super.init();
        this.widthTooNarrow = this.width < 379;
        this.recipeBookComponent.init(this.width, this.height, this.minecraft, this.widthTooNarrow);
        this.leftPos = this.recipeBookComponent.updateScreenPosition(this.width, this.imageWidth);
        this.initButton();
    }

    private void initButton() {
        ScreenPosition position = this.getRecipeBookButtonPosition();
        this.addRenderableWidget(new ImageButton(position.x(), position.y(), 20, 18, RecipeBookComponent.RECIPE_BUTTON_SPRITES, button -> {
            this.recipeBookComponent.toggleVisibility();
            this.leftPos = this.recipeBookComponent.updateScreenPosition(this.width, this.imageWidth);
            ScreenPosition moved = this.getRecipeBookButtonPosition();
            button.setPosition(moved.x(), moved.y());
        }));
        this.addWidget(this.recipeBookComponent);
    }

    protected abstract ScreenPosition getRecipeBookButtonPosition();

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The book is not ticked and slot clicks are not passed to it, as Minecraft's screen does.
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        this.recipeBookComponent.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean hasClickedOutside(double mouseX, double mouseY, int x, int y) {
        boolean outside = mouseX < x || mouseY < y || mouseX >= x + this.imageWidth || mouseY >= y + this.imageHeight;
        return this.recipeBookComponent.hasClickedOutside(mouseX, mouseY, this.leftPos, this.topPos, this.imageWidth, this.imageHeight) && outside;
    }
}
