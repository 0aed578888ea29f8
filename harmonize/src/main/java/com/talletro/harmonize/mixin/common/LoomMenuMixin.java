/*
 * Rebuilds the loom screen's slot layout and shift-click handling. The constructor hook runs after
 * the vanilla constructor. It moves the four loom slots and the 36 player slots, records the slot
 * count, and then appends an offhand slot. The shift-click hook uses that recorded count as the
 * exclusive end of every player range, so no move targets the offhand. Every path through the
 * shift-click hook sets a return value, so the vanilla quickMoveStack body never runs.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Modifies the Loom UI
 * <ul>
 * <li>Adds an Offhand slot</li>
 * <li>Repositions the loom and player inventory slots</li>
 * <li>Handles shift-clicking while leaving the offhand slot out of the target ranges</li>
 * </ul>
 *
 */
@Mixin(LoomMenu.class)
public abstract class LoomMenuMixin {

    /**
     * Slot count at the end of the vanilla constructor, taken before the offhand is appended. The
     * offhand therefore sits at exactly this index.
     */
    @Unique
    private int harmonize$playerSlotsEnd;

    @Shadow
    @Final
    Slot bannerSlot;
    @Shadow
    @Final
    Slot dyeSlot;
    @Shadow
    @Final
    private Slot patternSlot;
    @Shadow
    @Final
    private Slot resultSlot;

    /**
     * Repositions player inventory slots + adds offhand slot
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/inventory/ContainerLevelAccess;)V", at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, Inventory inventory, ContainerLevelAccess access, CallbackInfo ci) {
        LoomMenu self = (LoomMenu)(Object)this;

        // Must be read before invokeAddSlot below; read afterwards it would put the offhand slot
        // inside the shift-click ranges.
        harmonize$playerSlotsEnd = self.slots.size();

        // Indices 0 to 3 are used as banner, dye, pattern and result. The first three form one
        // column at x=8 with 18 pixels between them (y=40, 58, 76).
        Slot bannerSlot = self.getSlot(0);
        bannerSlot.x = 8;
        bannerSlot.y = 40;
        Slot dyeSlot = self.getSlot(1);
        dyeSlot.x = 8;
        dyeSlot.y = 58;
        Slot patternSlot = self.getSlot(2);
        patternSlot.x = 8;
        patternSlot.y = 76;
        Slot resultSlot = self.getSlot(3);
        resultSlot.x = 152;
        resultSlot.y = 58;

        // Player inventory (slots 4-30)
        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(4 + i);
            int row = i / 9;
            int col = i % 9;
            // Example: i=10 gives row 1, col 1, so x=26 and y=148; the three rows sit at y=130,
            // 148 and 166.
            slot.x = 8 + col * 18;
            slot.y = 130 + row * 18; // Compact player inventory spacing
        }

        // Hotbar (slots 31-39)
        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(31 + i);
            slot.x = 8 + i * 18;
            slot.y = 202; // Tighter hotbar spacing
        }
        // The nine columns span x=8 to 170. With a left main arm, x=188 leaves an 18-pixel gap to
        // the right of the hotbar; otherwise x=-28 leaves the same gap on the left.
        int offhandX = (inventory.player.getMainArm() == HumanoidArm.LEFT) ? 188 : -28;
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 202, inventory.player));
    }

    /**
     * Modifies shift-click behavior:
     * <ul>
     *     <li>result -> player inventory and hotbar</li>
     *     <li>banner, dye, pattern -> their loom slot</li>
     *     <li>main inventory -> hotbar</li>
     *     <li>hotbar -> main inventory</li>
     * </ul>
     *
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        LoomMenu self = (LoomMenu)(Object)this;

        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            // The copy keeps the original count; comparing it with the stack after the move shows
            // whether anything moved.
            result = slotStack.copy();

            // Result items fill the whole player range with reverse set, so the hotbar end fills
            // first. onQuickCraft then lets the result slot react to the amount taken.
            if (slotIndex == this.resultSlot.index) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 4, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex != this.dyeSlot.index && slotIndex != this.bannerSlot.index && slotIndex != this.patternSlot.index) {
                if (slotStack.getItem() instanceof BannerItem) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, bannerSlot.index, bannerSlot.index + 1, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotStack.getItem() instanceof DyeItem) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, dyeSlot.index, dyeSlot.index + 1, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotStack.has(DataComponents.PROVIDES_BANNER_PATTERNS)) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, patternSlot.index, patternSlot.index + 1, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
                // Main inventory (4-30) -> hotbar (31 up to the offhand slot)
                else if (slotIndex >= 4 && slotIndex < 31) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 31, harmonize$playerSlotsEnd, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
                // Hotbar (31-39) -> main inventory (4-30)
                else if (slotIndex >= 31 && slotIndex < harmonize$playerSlotsEnd) {
                    if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 4, 31, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
            } else if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 4, harmonize$playerSlotsEnd, false)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            // A drained slot is cleared through setByPlayer; a partly moved one is only marked
            // changed.
            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Equal counts mean nothing moved, for example an offhand item that matched no branch,
            // so EMPTY is returned instead of the copy.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            slot.onTake(player, slotStack);
        }

        cir.setReturnValue(result);
    }
}
