// Stand-in for Minecraft's StonecutterScreen: the input's recipes in a grid of 4 columns and 3 rows, a scroller, a click chooses one.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

public class StonecutterScreen extends AbstractContainerScreen<StonecutterMenu> {
    private static final Identifier SCROLLER_SPRITE = Identifier.withDefaultNamespace("container/stonecutter/scroller");
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/stonecutter/scroller_disabled");
    private static final Identifier RECIPE_SELECTED_SPRITE = Identifier.withDefaultNamespace("container/stonecutter/recipe_selected");
    private static final Identifier RECIPE_SPRITE = Identifier.withDefaultNamespace("container/stonecutter/recipe");
    private static final Identifier BG_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/stonecutter.png");
    private static final int COLUMNS = 4;
    private static final int ROWS = 3;
    private static final int RECIPES_X = 52;
    private static final int RECIPES_Y = 14;
    private float scrollOffs;
    private boolean scrolling;
    private int startIndex;
    private boolean displayRecipes;

    public StonecutterScreen(StonecutterMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        menu.registerUpdateListener(this::containerChanged);
    }

    private void containerChanged() {
        this.displayRecipes = this.menu.hasInputItem();
        if (!this.displayRecipes) {
            this.scrollOffs = 0.0F;
            this.startIndex = 0;
        }
    }

    private boolean isScrollBarActive() {
        return this.displayRecipes && this.menu.getNumberOfVisibleRecipes() > COLUMNS * ROWS;
    }

    public int getOffscreenRows() {
        return (this.menu.getNumberOfVisibleRecipes() + COLUMNS - 1) / COLUMNS - ROWS;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BG_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.isScrollBarActive() ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE,
                this.leftPos + 119, this.topPos + 15 + (int) (41.0F * this.scrollOffs), 12, 15);
        for (int i = this.startIndex; i < this.startIndex + COLUMNS * ROWS && i < this.menu.getNumberOfVisibleRecipes(); i++) {
            int x = this.leftPos + RECIPES_X + (i - this.startIndex) % COLUMNS * 16;
            int y = this.topPos + RECIPES_Y + (i - this.startIndex) / COLUMNS * 18;
            // A hovered recipe is drawn with the plain sprite in this stub, whereas Minecraft
            // gives the recipe under the mouse its own highlighted sprite.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, i == this.menu.getSelectedRecipeIndex() ? RECIPE_SELECTED_SPRITE : RECIPE_SPRITE, x, y, 16, 18);
            guiGraphics.item(this.menu.getVisibleRecipes().entries().get(i).recipe().optionDisplay()
                    .resolveForFirstStack(SlotDisplayContext.fromLevel(this.minecraft.level)), x, y + 1);
        }
    }

    @Override
    protected void extractTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // This stub shows only the base tooltip; Minecraft's stonecutter screen also shows the
        // tooltip of the recipe item under the mouse.
        super.extractTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        this.scrolling = false;
        if (this.displayRecipes) {
            for (int i = this.startIndex; i < this.startIndex + COLUMNS * ROWS && i < this.menu.getNumberOfVisibleRecipes(); i++) {
                double x = event.x() - (this.leftPos + RECIPES_X + (i - this.startIndex) % COLUMNS * 16);
                double y = event.y() - (this.topPos + RECIPES_Y + (i - this.startIndex) / COLUMNS * 18);
                if (x >= 0.0 && y >= 0.0 && x < 16.0 && y < 18.0 && this.menu.clickMenuButton(this.minecraft.player, i)) {
                    this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_STONECUTTER_SELECT_RECIPE, 1.0F));
                    this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, i);
                    return true;
                }
            }
            double x = event.x() - (this.leftPos + 119);
            double y = event.y() - (this.topPos + 9);
            this.scrolling = x >= 0.0 && x < 12.0 && y >= 0.0 && y < 54.0;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (this.scrolling && this.isScrollBarActive()) {
            this.scrollOffs = Mth.clamp(((float) event.y() - this.topPos - 14 - 7.5F) / (54 - 15.0F), 0.0F, 1.0F);
            this.startIndex = (int) (this.scrollOffs * this.getOffscreenRows() + 0.5) * COLUMNS;
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        if (this.isScrollBarActive()) {
            this.scrollOffs = Mth.clamp(this.scrollOffs - (float) scrollY / this.getOffscreenRows(), 0.0F, 1.0F);
            this.startIndex = (int) (this.scrollOffs * this.getOffscreenRows() + 0.5) * COLUMNS;
        }
        return true;
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        this.scrolling = false;
        return super.mouseReleased(event);
    }
}
