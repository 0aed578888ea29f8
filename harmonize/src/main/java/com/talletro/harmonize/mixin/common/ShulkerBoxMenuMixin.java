/*
 * Rearranges the shulker box screen's slots when the menu is built, adds an offhand slot after
 * them, and replaces shift-click handling so that the new slot stays out of it. The constructor
 * hook records how many slots existed before the offhand slot was appended. quickMoveStack uses
 * that count as the end of the player slot range, so the offhand slot, which sits at that index,
 * is never a shift-click target.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.world.Container;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShulkerBoxMenu.class)
public abstract class ShulkerBoxMenuMixin {

    @Shadow private Container container;

    /**
     * 63 covers 27 shulker, 27 inventory and 9 hotbar slots; the constructor hook overwrites it
     * with the real slot count before the offhand slot is appended.
     */
    @Unique private int harmonize$playerSlotsEnd = 63;

    @Inject(
        method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/Container;)V",
        at = @At("TAIL")
    )
    private void harmonize$adjustSlotsAndAddOffhand(int containerId,
                                                     Inventory inventory,
                                                     Container container,
                                                     CallbackInfo ci) {
        ShulkerBoxMenu self = (ShulkerBoxMenu) (Object) this;

        // Must run before invokeAddSlot below, otherwise the count would include the offhand slot
        // and shift-click could move items into it.
        harmonize$playerSlotsEnd = self.slots.size();

        int offhandY = 188;

        // The hotbar moves 14 pixels further than the main inventory rows (46 against 32), which
        // widens the gap between them; the shulker rows move only 8.
        int hotbarOffset = 46;
        int inventoryOffset = hotbarOffset - 14;
        int shulkerOffset = 8;

        for (int j = 0; j < 27; j++) {
            Slot slot = self.getSlot(j);
            slot.y += shulkerOffset;
        }

        for (int j = 0; j < 27; j++) {
            Slot slot = self.getSlot(27 + j);
            slot.y += inventoryOffset;
        }

        for (int j = 0; j < 9; j++) {
            Slot slot = self.getSlot(54 + j);
            slot.y += hotbarOffset;
        }

        // Left-handed players get the offhand slot at x 188, others at x -28, both at y 188.
        int offhandX = inventory.player.getMainArm() == HumanoidArm.LEFT ? 188 : -28;

        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
            new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, inventory.player)
        );
    }

    // Shift-click only moves between the shulker slots and the player slots that existed
    // before the offhand slot was added.
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        ShulkerBoxMenu self = (ShulkerBoxMenu) (Object) this;
        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);

        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();
            int containerSize = this.container.getContainerSize();

            // Slots below containerSize are the shulker's own; their items fill the player slots
            // from the end of the range backward (last argument true).
            if (slotIndex < containerSize) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, containerSize, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex < harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor) self).invokeMoveItemStackTo(slotStack, 0, containerSize, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else {
                // Indices at or past harmonize$playerSlotsEnd, such as the offhand slot, move
                // nothing and return EMPTY.
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }
        }

        // Returns a copy of the stack as it was before moving; the setReturnValue at each exit
        // also cancels the original method.
        cir.setReturnValue(result);
    }
}
