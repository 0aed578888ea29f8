/*
 * Replaces most drawing and input of class_3979 with a 4 by 3 recipe grid, using @Overwrite on the
 * scroll helpers, the render and tooltip methods, and the click, drag, wheel and release handlers.
 * They share field_17671 as the index of the first visible recipe and field_17674 as a 0..1 scroll
 * fraction. The item, tooltip and click code each derive cell positions from field_2776,
 * field_2800, the grid offsets and SLOT_SIZE, so a layout change must reach every copy. A click on
 * the track sets field_17670, drags move the scroller only while it is set, and release clears it.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10291;
import net.minecraft.class_10302;
import net.minecraft.class_10352;
import net.minecraft.class_10363;
import net.minecraft.class_10799;
import net.minecraft.class_1109;
import net.minecraft.class_11876;
import net.minecraft.class_11909;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3532;
import net.minecraft.class_3971;
import net.minecraft.class_3975;
import net.minecraft.class_3979;
import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_3979.class)
public abstract class StonecutterScreenMixin extends class_465<class_3971> {
    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize", "textures/gui/hotbar_offhand.png");
    @Unique
    private static final class_2960 BG_LOCATION = class_2960.method_60656("textures/gui/container/stonecutter.png");
    
    @Unique
    private static final class_2960 HARMONIZE_SCROLLER_SPRITE = class_2960.method_60656("container/stonecutter/scroller");
    @Unique
    private static final class_2960 HARMONIZE_SCROLLER_DISABLED_SPRITE = class_2960.method_60656("container/stonecutter/scroller_disabled");
    @Unique
    private static final class_2960 HARMONIZE_RECIPE_SPRITE = class_2960.method_60656("container/stonecutter/recipe");
    @Unique
    private static final class_2960 HARMONIZE_RECIPE_HIGHLIGHTED_SPRITE = class_2960.method_60656("container/stonecutter/recipe_highlighted");
    @Unique
    private static final class_2960 HARMONIZE_RECIPE_SELECTED_SPRITE = class_2960.method_60656("container/stonecutter/recipe_selected");
    
    @Unique
    private static final int RECIPES_COLUMNS = 4;
    @Unique
    private static final int RECIPES_ROWS = 3;
    @Unique
    private static final int RECIPES_PER_PAGE = RECIPES_COLUMNS * RECIPES_ROWS;

    @Unique
    private static final int SLOT_SIZE = 18;
    @Unique
    private static final int GRID_X_OFFSET = 43;
    @Unique
    private static final int GRID_Y_OFFSET = 39;

    @Unique
    private static final int SCROLLER_WIDTH = 8;
    @Unique
    private static final int SCROLLER_HEIGHT = 16;
    
    @Unique
    private static final int SCROLL_X_OFFSET = 124;
    @Unique
    private static final int SCROLL_Y_OFFSET = 40;
    @Unique
    private static final int SCROLL_TRACK_HEIGHT = 52;

    @Shadow private float field_17674;
    @Shadow private boolean field_17670;
    @Shadow private int field_17671;
    @Shadow private boolean field_17672;

    private StonecutterScreenMixin() {
        super(null, null, null);
    }

    @Overwrite
    private boolean method_17954() {
        // Scrolling needs field_17672 set and more than the 12 recipes one page holds; with
        // exactly 12 this is false.
        return this.field_17672 && this.field_2797.method_17864() > RECIPES_PER_PAGE;
    }

    @Overwrite
    public int method_17953() {
        // Counts rows by rounding up, then subtracts the 3 visible ones; e.g. 20 recipes give (20
        // + 3) / 4 - 3 = 2 hidden rows. Whenever method_17954 is true the count is at least 13, so
        // this is at least (13 + 3) / 4 - 3 = 1. The wheel handler divides by it under that guard.
        return (this.field_2797.method_17864() + RECIPES_COLUMNS - 1) / RECIPES_COLUMNS - RECIPES_ROWS;
    }

    @Overwrite
    public void method_2389(class_332 guiGraphics, float partialTick, int mouseX, int mouseY) {
        int guiLeft = this.field_2776;
        // Only the background and the scroller use this 14 px shift; the recipe grid below is
        // placed from field_2800 directly.
        int guiY = this.field_2800 + 14;

        guiGraphics.method_25290(class_10799.field_56883, BG_LOCATION, guiLeft, guiY, 0.0F, 0.0F, this.field_2792, this.field_2779, 256, 256);

        int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
        // The scroller can travel 52 - 16 = 36 px; e.g. field_17674 = 0.5 moves it 18 px down,
        // truncated to a whole number.
        int scrollProgress = (int) (scrollMaxTravel * this.field_17674);

        class_2960 scrollerSprite = method_17954() ? HARMONIZE_SCROLLER_SPRITE : HARMONIZE_SCROLLER_DISABLED_SPRITE;
        int scrollX = guiLeft + SCROLL_X_OFFSET;
        // guiY + 26 equals field_2800 + 40, the same origin SCROLL_Y_OFFSET gives the click and
        // drag code, so the drawn scroller and its hit area share a top.
        int scrollY = guiY + 26 + scrollProgress;
        guiGraphics.method_52706(class_10799.field_56883, scrollerSprite, scrollX, scrollY, SCROLLER_WIDTH, SCROLLER_HEIGHT);

        if (mouseX >= scrollX && mouseX < scrollX + SCROLLER_WIDTH && mouseY >= scrollY && mouseY < scrollY + SCROLLER_HEIGHT) {
            // Uses field_62456 while field_17670 is set and field_62455 otherwise, only while the
            // pointer is over the scroller.
            guiGraphics.method_74037(this.field_17670 ? class_11876.field_62456 : class_11876.field_62455);
        }

        int gridX = this.field_2776 + GRID_X_OFFSET;
        int gridY = this.field_2800 + GRID_Y_OFFSET;
        // One past the last index a full page can show; every loop also stops at the recipe count,
        // so a short last page draws fewer cells.
        int maxIndex = this.field_17671 + RECIPES_PER_PAGE;

        harmonize$renderRecipeButtons(guiGraphics, mouseX, mouseY, gridX, gridY, maxIndex);
        harmonize$renderRecipeItems(guiGraphics, gridX, gridY, maxIndex);

        // Draw the dedicated offhand background slot `#`
        int hotbarY = ((AbstractContainerScreenMixinAccessor) this).getTopPos() + ((AbstractContainerScreenMixinAccessor) this).getImageHeight() - 24;
        int bgX = this.field_2776 - 36;
        int bgY = hotbarY - 8; // 8px above the top of the 24px hotbar
        
        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0.0F, 0.0F, 32, 32, 32, 32);
    }

    @Unique
    private void harmonize$renderRecipeButtons(class_332 guiGraphics, int mouseX, int mouseY, int gridX, int gridY, int maxIndex) {
        // Cell position comes from the offset within the page; e.g. field_17671 = 4 and
        // recipeIndex = 9 give slotIndex 5, column 1, row 1, so the cell sits at gridX + 18, gridY
        // + 18.
        for (int recipeIndex = this.field_17671; recipeIndex < maxIndex && recipeIndex < this.field_2797.method_17864(); ++recipeIndex) {
            int slotIndex = recipeIndex - this.field_17671;
            int col = slotIndex % RECIPES_COLUMNS;
            int row = slotIndex / RECIPES_COLUMNS;

            int slotX = gridX + col * SLOT_SIZE;
            int slotY = gridY + row * SLOT_SIZE;

            class_2960 sprite;
            // The selected recipe keeps its sprite even when hovered; the hover test is repeated
            // below so method_74037 is still called for it.
            if (recipeIndex == this.field_2797.method_17862()) {
                sprite = HARMONIZE_RECIPE_SELECTED_SPRITE;
            } else if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                sprite = HARMONIZE_RECIPE_HIGHLIGHTED_SPRITE;
            } else {
                sprite = HARMONIZE_RECIPE_SPRITE;
            }

            guiGraphics.method_52706(class_10799.field_56883, sprite, slotX, slotY, SLOT_SIZE, SLOT_SIZE);

            if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                guiGraphics.method_74037(class_11876.field_62455);
            }
        }
    }

    @Unique
    private void harmonize$renderRecipeItems(class_332 guiGraphics, int gridX, int gridY, int maxIndex) {
        class_10291.class_10293<class_3975> recipes = this.field_2797.method_17863();
        // Built once before the loop and shared by every item drawn this frame.
        class_10352 contextMap = class_10363.method_65008(this.field_22787.field_1687);

        for (int recipeIndex = this.field_17671; recipeIndex < maxIndex && recipeIndex < recipes.method_64717(); ++recipeIndex) {
            int slotIndex = recipeIndex - this.field_17671;
            int col = slotIndex % RECIPES_COLUMNS;
            int row = slotIndex / RECIPES_COLUMNS;

            int itemX = gridX + col * SLOT_SIZE + 1;
            // The + 1 insets the item by one unit inside its 18 unit cell on both axes.
            int itemY = gridY + row * SLOT_SIZE + 1;

            class_10302 slotDisplay = recipes.comp_3255().get(recipeIndex).comp_3254().comp_3251();
            guiGraphics.method_51427(slotDisplay.method_64742(contextMap), itemX, itemY);
        }
    }

    @Override
    @Overwrite
    public void method_2380(class_332 guiGraphics, int mouseX, int mouseY) {
        super.method_2380(guiGraphics, mouseX, mouseY);

        if (this.field_17672) {
            int gridX = this.field_2776 + GRID_X_OFFSET;
            int gridY = this.field_2800 + GRID_Y_OFFSET;
            int maxIndex = this.field_17671 + RECIPES_PER_PAGE;
            class_10291.class_10293<class_3975> recipes = this.field_2797.method_17863();

            for (int recipeIndex = this.field_17671; recipeIndex < maxIndex && recipeIndex < recipes.method_64717(); ++recipeIndex) {
                int slotIndex = recipeIndex - this.field_17671;
                int col = slotIndex % RECIPES_COLUMNS;
                int row = slotIndex / RECIPES_COLUMNS;

                int slotX = gridX + col * SLOT_SIZE;
                int slotY = gridY + row * SLOT_SIZE;

                // The context map and display are built only for the hovered cell, so frames with
                // no hovered recipe skip that work.
                if (mouseX >= slotX && mouseX < slotX + SLOT_SIZE && mouseY >= slotY && mouseY < slotY + SLOT_SIZE) {
                    class_10352 contextMap = class_10363.method_65008(this.field_22787.field_1687);
                    class_10302 slotDisplay = recipes.comp_3255().get(recipeIndex).comp_3254().comp_3251();
                    guiGraphics.method_51446(this.field_22793, slotDisplay.method_64742(contextMap), mouseX, mouseY);
                }
            }
        }
    }

    @Override
    @Overwrite
    public boolean method_25402(class_11909 mouseButtonEvent, boolean doubleClick) {
        if (this.field_17672) {
            int gridX = this.field_2776 + GRID_X_OFFSET;
            int gridY = this.field_2800 + GRID_Y_OFFSET;
            int maxIndex = this.field_17671 + RECIPES_PER_PAGE;

            for (int recipeIndex = this.field_17671; recipeIndex < maxIndex && recipeIndex < this.field_2797.method_17864(); ++recipeIndex) {
                int slotIndex = recipeIndex - this.field_17671;
                int col = slotIndex % RECIPES_COLUMNS;
                int row = slotIndex / RECIPES_COLUMNS;

                int slotX = gridX + col * SLOT_SIZE;
                int slotY = gridY + row * SLOT_SIZE;

                double relX = mouseButtonEvent.comp_4798() - slotX;
                double relY = mouseButtonEvent.comp_4799() - slotY;

                // A hit counts only when method_7604 accepts it for field_1724; otherwise the
                // click falls through to the scroll test and super.
                if (relX >= 0.0 && relX < SLOT_SIZE && relY >= 0.0 && relY < SLOT_SIZE && this.field_2797.method_7604(this.field_22787.field_1724, recipeIndex)) {
                    this.field_22787.method_1483().method_4873(class_1109.method_4758(class_3417.field_17711, 1.0F));
                    // Once the sound is queued, the index goes to method_2900 on field_1761 with
                    // field_7763, and returning true skips super.method_25402.
                    this.field_22787.field_1761.method_2900(this.field_2797.field_7763, recipeIndex);
                    return true;
                }
            }

            int scrollX = this.field_2776 + SCROLL_X_OFFSET;
            int scrollY = this.field_2800 + SCROLL_Y_OFFSET;

            // The hit box spans the whole 52 px track, not just the scroller, and super still
            // receives this click after field_17670 is set.
            if (mouseButtonEvent.comp_4798() >= scrollX && mouseButtonEvent.comp_4798() < scrollX + SCROLLER_WIDTH && mouseButtonEvent.comp_4799() >= scrollY && mouseButtonEvent.comp_4799() < scrollY + SCROLL_TRACK_HEIGHT) {
                this.field_17670 = true;
            }
        }

        return super.method_25402(mouseButtonEvent, doubleClick);
    }

    @Override
    @Overwrite
    public boolean method_25403(class_11909 mouseButtonEvent, double deltaX, double deltaY) {
        if (this.field_17670 && this.method_17954()) {
            int innerY = this.field_2800 + SCROLL_Y_OFFSET;
            int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
            // Centres the scroller on the pointer; with innerY at field_2800 + 40, a pointer at
            // innerY + 26 gives (26 - 8) / 36 = 0.5 before clamping to 0..1.
            this.field_17674 = ((float)mouseButtonEvent.comp_4799() - innerY - SCROLLER_HEIGHT / 2.0F) / scrollMaxTravel;
            this.field_17674 = class_3532.method_15363(this.field_17674, 0.0F, 1.0F);
            // Rounds to the nearest hidden row and turns rows into a recipe index, so field_17671
            // stays a multiple of 4; e.g. 0.5 with 2 hidden rows gives (int) 1.5 = 1, so index 4.
            this.field_17671 = (int)(this.field_17674 * this.method_17953() + 0.5F) * RECIPES_COLUMNS;
            return true;
        } else {
            return super.method_25403(mouseButtonEvent, deltaX, deltaY);
        }
    }

    @Override
    @Overwrite
    public boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (super.method_25401(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        } else {
            if (this.method_17954()) {
                int offscreenRows = this.method_17953();
                // One wheel step changes the fraction by 1 / offscreenRows, i.e. one row. Because
                // the amount is subtracted, positive scrollY moves toward the top.
                float scrollAmount = (float)scrollY / offscreenRows;
                this.field_17674 = class_3532.method_15363(this.field_17674 - scrollAmount, 0.0F, 1.0F);
                this.field_17671 = (int)(this.field_17674 * offscreenRows + 0.5F) * RECIPES_COLUMNS;
            }

            // Reports the event as handled whenever super does not, even when the list cannot
            // scroll.
            return true;
        }
    }

    @Override
    @Overwrite
    public boolean method_25406(class_11909 mouseButtonEvent) {
        // Cleared before super runs, so any release ends a drag, whatever super returns.
        this.field_17670 = false;
        return super.method_25406(mouseButtonEvent);
    }
}
