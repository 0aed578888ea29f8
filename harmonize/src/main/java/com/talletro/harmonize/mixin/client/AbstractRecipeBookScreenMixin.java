/*
 * Replaces the recipe book screen's toggle button with a 32 by 32 one, and widens what counts as a
 * click inside the screen. The button injection takes over button setup and cancels the original,
 * so it must register the recipe book component itself. The click check runs after the original
 * result and can only turn an outside click into an inside one. It does so for two 32-pixel
 * columns beside the panel, level with the off-hand slot.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractRecipeBookScreen;
import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.RecipeBookMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractRecipeBookScreen.class)
public abstract class AbstractRecipeBookScreenMixin<T extends RecipeBookMenu> extends AbstractContainerScreen<T> {

    @Shadow
    private RecipeBookComponent<?> recipeBookComponent;

    protected AbstractRecipeBookScreenMixin(T menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Shadow
    protected abstract ScreenPosition getRecipeBookButtonPosition();

    /**
     * Injected at HEAD and cancellable, so the original button setup never runs.
     */
    @Inject(method = "initButton", at = @At("HEAD"), cancellable = true)
    private void harmonize$initButton32x32(CallbackInfo ci) {
        ScreenPosition screenPosition = this.getRecipeBookButtonPosition();
        this.addRenderableWidget(new ImageButton(
                screenPosition.x(), 
                screenPosition.y(), 
                32, 32, 
                RecipeBookComponent.RECIPE_BUTTON_SPRITES, 
                button -> {
                    this.recipeBookComponent.toggleVisibility();
                    // Toggling the book moves the panel's left edge; recomputing leftPos and then
                    // re-reading the button position keeps both the panel and the button aligned
                    // with the book's new state.
                    this.leftPos = this.recipeBookComponent.updateScreenPosition(this.width, this.imageWidth);
                    ScreenPosition newPos = this.getRecipeBookButtonPosition();
                    button.setPosition(newPos.x(), newPos.y());
                }
        ));
        // Registers the book as a child widget so it receives input, since the original method
        // body does not run after the cancel below.
        this.addWidget(this.recipeBookComponent);
        ci.cancel();
    }

    @Inject(method = "hasClickedOutside", at = @At("RETURN"), cancellable = true)
    private void harmonize$includeOffhandInClickArea(double mouseX, double mouseY, int leftPos, int topPos, CallbackInfoReturnable<Boolean> cir) {
        // Only adjust clicks the default logic already counts as outside the screen.
        // A click on the floating off-hand area is then treated as inside.
        if (!cir.getReturnValue()) {
            return;
        }

        // Find the off-hand slot in the menu
        Slot offhandSlot = TrashSlotHelper.getOffhandSlot(this.menu);
        // If the helper finds no off-hand slot, the player inventory menu falls back to slot index
        // 45. Any exception from that lookup leaves the slot null, and the click result is then
        // left unchanged.
        if (offhandSlot == null && this.menu instanceof InventoryMenu) {
            try {
                offhandSlot = this.menu.getSlot(45);
            } catch (Exception ignored) {}
        }
        if (offhandSlot == null) {
            return;
        }

        // Mouse coordinates are made relative to the panel's top-left corner so they compare
        // directly with slot positions and imageWidth.
        double relX = mouseX - leftPos;
        double relY = mouseY - topPos;

        // Vertical extent of the slot, padded by 4px on each side
        int slotY = offhandSlot.y;
        int slotYEnd = slotY + 16;

        // Check Left Display: x = -36 to -4 (32px wide)
        boolean inLeftArea = (relX >= -36 && relX <= -4) && (relY >= slotY - 4 && relY <= slotYEnd + 4);

        // Check Right Display: x = imageWidth + 4 to imageWidth + 36 (32px wide)
        boolean inRightArea = (relX >= imageWidth + 4 && relX <= imageWidth + 36) && (relY >= slotY - 4 && relY <= slotYEnd + 4);

        // Example: with slotY 62 the band spans 58 to 82, so a click at relX -20, relY 70 lands in
        // the left area and is reported as inside.
        if (inLeftArea || inRightArea) {
            cir.setReturnValue(false);
        }
    }
}
