/*
 * Shows the stonecutter recipe list as pages of 12 recipes in a 4-column, 3-row grid, drawn with
 * harmonize textures and sprites. The screen's own scroll state (scrollOffs, scrolling,
 * startIndex, displayRecipes) is shadowed and shared by every handler here. extractBackground
 * draws the background, scroller, slot sprites and items, while the tooltip and click handlers
 * hit-test the same slot geometry from leftPos/topPos. Dragging and wheel scrolling turn the 0..1
 * scrollOffs into a startIndex that is always a multiple of 4 via getOffscreenRows. mouseClicked
 * sets scrolling when the track is pressed and mouseReleased clears it, so dragging only moves the
 * scroller between press and release.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.StonecutterScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextMap;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.crafting.SelectableRecipe;
import net.minecraft.world.item.crafting.StonecutterRecipe;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplayContext;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(StonecutterScreen.class)
public abstract class StonecutterScreenMixin extends AbstractContainerScreen<StonecutterMenu> {

    @Unique
    private static final Identifier BG_LOCATION = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/stonecutter.png");
    
    @Unique
    private static final Identifier HARMONIZE_SCROLLER_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "container/stonecutter/scroller");
    @Unique
    private static final Identifier HARMONIZE_SCROLLER_DISABLED_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "container/stonecutter/scroller_disabled");
    @Unique
    private static final Identifier HARMONIZE_RECIPE_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "container/stonecutter/recipe");
    @Unique
    private static final Identifier HARMONIZE_RECIPE_HIGHLIGHTED_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "container/stonecutter/recipe_highlighted");
    @Unique
    private static final Identifier HARMONIZE_RECIPE_SELECTED_SPRITE = Identifier.fromNamespaceAndPath("harmonize", "container/stonecutter/recipe_selected");

    @Unique
    private static final int RECIPES_COLUMNS = 4;
    @Unique
    private static final int RECIPES_ROWS = 3;
    /**
     * Page size 4 × 3 = 12; every grid loop stops at startIndex + 12.
     */
    @Unique
    private static final int RECIPES_PER_PAGE = RECIPES_COLUMNS * RECIPES_ROWS;
    
    @Unique
    private static final int SLOT_SIZE = 18;
    /**
     * Pixel offsets of the grid's top-left slot from leftPos/topPos, shared by drawing, tooltip
     * and click hit-testing so they stay aligned.
     */
    @Unique
    private static final int GRID_X_OFFSET = 43;
    @Unique
    private static final int GRID_Y_OFFSET = 39;
    
    /**
     * The track's Y offset of 40 equals the drawn scroller's top (topPos + 14 + 26), so the press
     * area lines up with the sprite.
     */
    @Unique
    private static final int SCROLL_X_OFFSET = 124;
    @Unique
    private static final int SCROLL_Y_OFFSET = 40;
    /**
     * Free travel for the scroller is 52 − 16 = 36 pixels, used by both drawing and dragging.
     */
    @Unique
    private static final int SCROLL_TRACK_HEIGHT = 52;
    @Unique
    private static final int SCROLLER_WIDTH = 8;
    @Unique
    private static final int SCROLLER_HEIGHT = 16;

    /**
     * scrollOffs is a fraction from 0 (top) to 1 (bottom); startIndex is the first recipe shown
     * and is kept row-aligned.
     */
    @Shadow
    private float scrollOffs;
    @Shadow
    private boolean scrolling;
    @Shadow
    private int startIndex;
    @Shadow
    private boolean displayRecipes;

    /**
     * Only lets the class compile as a subclass; mixin classes are merged into the target, not
     * constructed.
     */
    private StonecutterScreenMixin() {
        super(null, null, null);
    }

    /**
     * @reason Update scroll bar logic to respect new 12 recipe limit.
     */
    @Overwrite
    private boolean isScrollBarActive() {
        // Active only past one page: 12 recipes gives false, 13 gives true.
        return this.displayRecipes && this.menu.getNumberOfVisibleRecipes() > RECIPES_PER_PAGE;
    }

    /**
     * @reason Update scrolling logic to respect 12-recipe page size (3 rows).
     */
    @Overwrite
    public int getOffscreenRows() {
        // Ceiling division to full rows minus the 3 visible rows; 13 recipes gives (13 + 3) / 4 −
        // 3 = 1. With fewer than 9 recipes the result is negative, but drag and scroll only call
        // this when the bar is active, so there it is at least 1.
        return (this.menu.getNumberOfVisibleRecipes() + RECIPES_COLUMNS - 1) / RECIPES_COLUMNS - RECIPES_ROWS;
    }

    /**
     * @reason Use harmonize textures for Stonecutter GUI.
     */
    @Overwrite
    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The inherited background step runs first so everything below is drawn over it.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        
        int left = this.leftPos;
        // The background sits 14 pixels below topPos and is sampled from a 256 × 256 sheet.
        int top = this.topPos + 14;
        
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BG_LOCATION, left, top, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        
        int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
        // Scroller position within the track; scrollOffs 0.5 gives (int)(36 × 0.5) = 18 pixels
        // down.
        int scrollProgress = (int) (scrollMaxTravel * this.scrollOffs);
        
        Identifier scrollerSprite = this.isScrollBarActive() ? HARMONIZE_SCROLLER_SPRITE : HARMONIZE_SCROLLER_DISABLED_SPRITE;
        
        int scrollX = left + SCROLL_X_OFFSET;
        int scrollY = top + 26 + scrollProgress;
        
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, scrollerSprite, scrollX, scrollY, SCROLLER_WIDTH, SCROLLER_HEIGHT);
        
        // While dragging the cursor shows vertical resize, otherwise a pointing hand, only when
        // hovering the scroller sprite.
        if (mouseX >= scrollX && mouseX < scrollX + SCROLLER_WIDTH &&
            mouseY >= scrollY && mouseY < scrollY + SCROLLER_HEIGHT) {
            guiGraphics.requestCursor(this.scrolling ? CursorTypes.RESIZE_NS : CursorTypes.POINTING_HAND);
        }
        
        int gridX = this.leftPos + GRID_X_OFFSET;
        int gridY = this.topPos + GRID_Y_OFFSET;
        // Exclusive upper bound; the loops also stop at the recipe count, so a partial last page
        // draws only its filled slots.
        int maxIndex = this.startIndex + RECIPES_PER_PAGE;
        
        // Slot sprites are drawn before items so the items appear on top of them.
        harmonize$renderRecipeButtons(guiGraphics, mouseX, mouseY, gridX, gridY, maxIndex);
        harmonize$renderRecipeItems(guiGraphics, gridX, gridY, maxIndex);

        TrashSlotHelper.renderTrashSlot(guiGraphics, menu, leftPos, topPos, mouseX, mouseY);
    }
    
    @Unique
    private void harmonize$renderRecipeButtons(
            GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, int gridX, int gridY, int maxIndex) {
        for (int recipeIndex = this.startIndex; recipeIndex < maxIndex && recipeIndex < this.menu.getNumberOfVisibleRecipes(); recipeIndex++) {
            int slotIndex = recipeIndex - this.startIndex;
            // Position within the page, e.g. slotIndex 5 gives column 1, row 1.
            int col = slotIndex % RECIPES_COLUMNS;
            int row = slotIndex / RECIPES_COLUMNS;
            
            int slotX = gridX + col * SLOT_SIZE;
            int slotY = gridY + row * SLOT_SIZE;
            
            Identifier sprite;
            // The selected recipe keeps its sprite even while hovered; hover only applies to
            // unselected slots.
            if (recipeIndex == this.menu.getSelectedRecipeIndex()) {
                sprite = HARMONIZE_RECIPE_SELECTED_SPRITE;
            } else if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE &&
                       mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                sprite = HARMONIZE_RECIPE_HIGHLIGHTED_SPRITE;
            } else {
                sprite = HARMONIZE_RECIPE_SPRITE;
            }
            
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, slotX, slotY, SLOT_SIZE, SLOT_SIZE);
            
            // The pointer cursor is requested for any hovered slot, selected or not.
            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE &&
                mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                guiGraphics.requestCursor(CursorTypes.POINTING_HAND);
            }
        }
    }
    
    @Unique
    private void harmonize$renderRecipeItems(
            GuiGraphicsExtractor guiGraphics, int gridX, int gridY, int maxIndex) {
        SelectableRecipe.SingleInputSet<StonecutterRecipe> recipes = this.menu.getVisibleRecipes();
        // Context from the client level used to resolve each recipe's display into a concrete
        // stack.
        ContextMap contextMap = SlotDisplayContext.fromLevel(this.minecraft.level);
        
        for (int recipeIndex = this.startIndex; recipeIndex < maxIndex && recipeIndex < recipes.size(); recipeIndex++) {
            int slotIndex = recipeIndex - this.startIndex;
            int col = slotIndex % RECIPES_COLUMNS;
            int row = slotIndex / RECIPES_COLUMNS;
            
            // The 1-pixel inset centers a 16-pixel item inside the 18-pixel slot.
            int itemX = gridX + col * SLOT_SIZE + 1;
            int itemY = gridY + row * SLOT_SIZE + 1;
            
            SlotDisplay slotDisplay = recipes.entries().get(recipeIndex).recipe().optionDisplay();
            guiGraphics.item(slotDisplay.resolveForFirstStack(contextMap), itemX, itemY);
        }
    }
    
    /**
     * @reason Update tooltip positioning for 12-recipe page layout and harmonize GUI.
     */
    @Overwrite
    @Override
    protected void extractTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Inherited tooltips are handled first; the recipe tooltip is added only while recipes are
        // shown.
        super.extractTooltip(guiGraphics, mouseX, mouseY);
        if (this.displayRecipes) {
            int gridX = this.leftPos + GRID_X_OFFSET;
            int gridY = this.topPos + GRID_Y_OFFSET;
            int maxIndex = this.startIndex + RECIPES_PER_PAGE;
            SelectableRecipe.SingleInputSet<StonecutterRecipe> recipes = this.menu.getVisibleRecipes();
            
            for (int recipeIndex = this.startIndex; recipeIndex < maxIndex && recipeIndex < recipes.size(); recipeIndex++) {
                int slotIndex = recipeIndex - this.startIndex;
                int col = slotIndex % RECIPES_COLUMNS;
                int row = slotIndex / RECIPES_COLUMNS;
                int slotX = gridX + col * SLOT_SIZE;
                int slotY = gridY + row * SLOT_SIZE;
                
                if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE &&
                    mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                    // Resolved only for the hovered slot, so at most one stack is resolved per
                    // frame for the tooltip.
                    ContextMap contextMap = SlotDisplayContext.fromLevel(this.minecraft.level);
                    SlotDisplay slotDisplay = recipes.entries().get(recipeIndex).recipe().optionDisplay();
                    guiGraphics.setTooltipForNextFrame(this.font, slotDisplay.resolveForFirstStack(contextMap), mouseX, mouseY);
                }
            }
        }
    }
    
    /**
     * @reason Update mouseClicked logic for 12-recipe page layout and harmonize GUI.
     */
    @Overwrite
    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        // Grid and track are hit-tested only while recipes are displayed; otherwise the click goes
        // straight to super.
        if (this.displayRecipes) {
            int gridX = this.leftPos + GRID_X_OFFSET;
            int gridY = this.topPos + GRID_Y_OFFSET;
            int maxIndex = this.startIndex + RECIPES_PER_PAGE;
            
            for (int recipeIndex = this.startIndex; recipeIndex < maxIndex && recipeIndex < this.menu.getNumberOfVisibleRecipes(); recipeIndex++) {
                int slotIndex = recipeIndex - this.startIndex;
                int col = slotIndex % RECIPES_COLUMNS;
                int row = slotIndex / RECIPES_COLUMNS;
                int slotX = gridX + col * SLOT_SIZE;
                int slotY = gridY + row * SLOT_SIZE;
                
                // Click position relative to the slot, tested with the same half-open 0..18 bounds
                // as hovering.
                double relX = mouseButtonEvent.x() - slotX;
                double relY = mouseButtonEvent.y() - slotY;
                
                // clickMenuButton runs only when the click is inside the slot; when it returns
                // true the sound plays, the server is notified with the recipe index and the click
                // is consumed.
                if (relX >= 0.0 && relX < SLOT_SIZE && relY >= 0.0 && relY < SLOT_SIZE
                        && this.menu.clickMenuButton(this.minecraft.player, recipeIndex)) {
                    this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_STONECUTTER_SELECT_RECIPE, 1.0F));
                    this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, recipeIndex);
                    return true;
                }
            }
            
            int scrollX = this.leftPos + SCROLL_X_OFFSET;
            int scrollY = this.topPos + SCROLL_Y_OFFSET;
            
            // Pressing anywhere in the 8 × 52 track starts a drag, and the click still falls
            // through to super.
            if (mouseButtonEvent.x() >= scrollX && mouseButtonEvent.x() < scrollX + SCROLLER_WIDTH
                && mouseButtonEvent.y() >= scrollY && mouseButtonEvent.y() < scrollY + SCROLL_TRACK_HEIGHT) {
                this.scrolling = true;
            }
        }

        return super.mouseClicked(mouseButtonEvent, doubleClick);
    }
    
    /**
     * @reason Update mouseDragged calculation for scroller steps for 12-recipe page layout and harmonize GUI.
     */
    @Overwrite
    @Override
    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double deltaX, double deltaY) {
        if (this.scrolling && this.isScrollBarActive()) {
            int scrollY = this.topPos + SCROLL_Y_OFFSET;
            int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
            // Centers the scroller on the cursor: a mouse y of scrollY + 26 gives (26 − 8) / 36 =
            // 0.5 before clamping.
            this.scrollOffs = ((float) mouseButtonEvent.y() - scrollY - SCROLLER_HEIGHT / 2.0F) / scrollMaxTravel;
            this.scrollOffs = Mth.clamp(this.scrollOffs, 0.0F, 1.0F);
            // Rounds to the nearest row, then converts to a recipe index: with 3 offscreen rows
            // and scrollOffs 0.5, (int)(1.5 + 0.5) = 2 rows gives startIndex 8.
            this.startIndex = (int) (this.scrollOffs * this.getOffscreenRows() + 0.5F) * RECIPES_COLUMNS;
            return true;
        } else {
            return super.mouseDragged(mouseButtonEvent, deltaX, deltaY);
        }
    }
    
    /**
     * @reason Update mouseScrolled logic for 12-recipe page layout and harmonize GUI.
     */
    @Overwrite
    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Inherited scrolling gets the first chance; otherwise the event is always consumed, even
        // when the bar is inactive.
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        } else {
            if (this.isScrollBarActive()) {
                int offscreenRows = this.getOffscreenRows();
                // One wheel step moves one row's share of the track: scrollY 1 with 4 offscreen
                // rows gives 0.25. Subtracting means positive scrollY moves toward the top.
                float scrollAmount = (float) scrollY / offscreenRows;
                this.scrollOffs = Mth.clamp(this.scrollOffs - scrollAmount, 0.0F, 1.0F);
                this.startIndex = (int) (this.scrollOffs * offscreenRows + 0.5F) * RECIPES_COLUMNS;
            }
            return true;
        }
    }
    
    /**
     * @reason Update mouseReleased logic for harmonize GUI.
     */
    @Overwrite
    @Override
    public boolean mouseReleased(MouseButtonEvent mouseButtonEvent) {
        // Cleared before super so any release ends a drag, wherever the cursor is.
        this.scrolling = false;
        return super.mouseReleased(mouseButtonEvent);
    }
}
