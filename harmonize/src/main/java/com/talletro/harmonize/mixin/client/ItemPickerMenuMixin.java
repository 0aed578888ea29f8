/*
 * Extends the creative item picker grid from five to nine visible rows of nine. The constructor
 * hook adds 36 slots over container indices 45 to 80, and the redirect keeps hotbar slots out of
 * the menu. calculateRowCount, scrollTo and canScroll are then changed so that the scroll range
 * and the filled rows account for the four extra rows. scrollTo fills rows 5 to 8 after the
 * original method has run.
 */
package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.core.NonNullList;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CreativeModeInventoryScreen.ItemPickerMenu.class)
public abstract class ItemPickerMenuMixin {
    @Shadow
    public NonNullList<ItemStack> items;

    @Shadow
    protected abstract int getRowIndexForScroll(float scroll);

    @Inject(method = "<init>", at = @At("RETURN"))
    private void harmonize$addRemainingSlots(Player player, CallbackInfo ci) {
        // The cast goes through Object because the mixin class does not extend the menu type at
        // compile time, while at runtime this object is the menu.
        AbstractContainerMenu menu = (AbstractContainerMenu) (Object) this;
        List<Slot> slotList = menu.slots;
        // Move slots 45-53 off-screen, keeping their container slot and menu index.
        if (slotList.size() >= 54) {
            // Each replacement slot sits at -2000,-2000, so it is neither drawn nor clickable.
            // Copying index keeps it at the same menu position as the slot it replaces.
            for (int i = 45; i < 54; ++i) {
                Slot oldSlot = slotList.get(i);
                Slot newSlot = new Slot(oldSlot.container, oldSlot.getContainerSlot(), -2000, -2000);
                newSlot.index = oldSlot.index;
                slotList.set(i, newSlot);
            }
        }
        // Rows i=5..8 give container indices 45..80 and y positions 108..162, which continues the
        // 18-pixel grid below the first five rows.
        for (int i = 5; i < 9; ++i) {
            for (int j = 0; j < 9; ++j) {
                ((com.talletro.harmonize.mixin.common.AbstractContainerMenuAccessor) this).invokeAddSlot(new Slot(CreativeModeInventoryScreen.CONTAINER, i * 9 + j, 9 + j * 18, 18 + i * 18));
            }
        }
    }

    @Redirect(method = "<init>", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/inventory/AbstractContainerMenu;addInventoryHotbarSlots(Lnet/minecraft/world/Container;II)V"))
    private void harmonize$removeHotbarSlots(AbstractContainerMenu menu, Container inventory, int x, int y) {
        // Hotbar slots are intentionally not added.
    }

    @Inject(method = "calculateRowCount", at = @At("RETURN"), cancellable = true)
    protected void harmonize$calculateRowCount(CallbackInfoReturnable<Integer> cir) {
        // The result counts rows beyond the nine shown. With 100 items, ceil(100/9)=12 rows minus
        // 9 gives 3 scrollable rows, and 81 or fewer items give zero or less.
        cir.setReturnValue(Mth.positiveCeilDiv(this.items.size(), 9) - 9);
    }

    @Inject(method = "scrollTo", at = @At("RETURN"))
    private void harmonize$scrollToExtraRows(float scroll, CallbackInfo ci) {
        // Rows 5..8 use the same scroll offset as the first rows. With rowIndex 2, row 5 column 0
        // reads item 63 into container slot 45, and indices past the end of the list become empty
        // stacks.
        int rowIndex = this.getRowIndexForScroll(scroll);

        for (int j = 5; j < 9; ++j) {
            for (int k = 0; k < 9; ++k) {
                int itemIndex = k + (j + rowIndex) * 9;
                if (itemIndex >= 0 && itemIndex < this.items.size()) {
                    CreativeModeInventoryScreen.CONTAINER.setItem(k + j * 9, this.items.get(itemIndex));
                } else {
                    CreativeModeInventoryScreen.CONTAINER.setItem(k + j * 9, ItemStack.EMPTY);
                }
            }
        }
    }

    @Inject(method = "canScroll", at = @At("HEAD"), cancellable = true)
    private void harmonize$canScroll(CallbackInfoReturnable<Boolean> cir) {
        // Cancelling at HEAD replaces the original test, so scrolling is allowed only when there
        // are more items than the 81 that fill nine rows.
        cir.setReturnValue(this.items.size() > 81);
    }
}
