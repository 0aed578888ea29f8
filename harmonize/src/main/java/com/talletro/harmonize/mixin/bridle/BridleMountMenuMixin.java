/*
 * Mixin into BridleMountMenu that, once the constructor has built the mount's slots, moves the
 * mount equipment, chest and player slots into a new layout and then appends offhand, armor and
 * crafting slots at the end of the slot list. It also takes over shift-click handling.
 * quickMoveStack assumes this index order: equipment slots first, then chest slots, then 36 player
 * slots, then the appended extras. The shadowed counts and start indices are the shared state that
 * ties the two injections together.
 */
package com.talletro.harmonize.mixin.bridle;

import com.talletro.bridle.gui.BridleMountMenu;
import com.talletro.harmonize.mixin.common.AbstractContainerMenuAccessor;
import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.MountGuiHelper;

import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.inventory.ResultSlot;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BridleMountMenu.class)
public abstract class BridleMountMenuMixin {

    /**
     * Decides whether armor and crafting slots are appended, and is passed to MountGuiHelper to
     * get the player offset and the hotbar height.
     */
    @Shadow
    private boolean isMounted;

    /**
     * Number of mount equipment slots at the start of the slot list; quickMoveStack also uses it
     * as the first chest index.
     */
    @Shadow
    private int equipSlotCount;

    @Shadow
    private int chestSlotCount;

    /**
     * Together with firstPlayerSlot, this bounds the chest loop, so no chest slot is read past the
     * player range even if rows times 3 exceeds the count.
     */
    @Shadow
    private int firstChestSlot;

    @Shadow
    private int firstPlayerSlot;

    @Shadow
    private int firstHotbarSlot;

    /**
     * Injected at TAIL so every original slot already exists before it is repositioned and before
     * the extras are appended after it.
     */
    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/Container;)V",
            at = @At("TAIL"))
    private void harmonize$adjustBridleSlotPositions(int syncId, Inventory playerInventory,
                                                      LivingEntity mount, Container chestContainer,
                                                      CallbackInfo ci) {
        BridleMountMenu menu = (BridleMountMenu) (Object) this;
        // Vertical offset for every slot from firstPlayerSlot on; its value depends on the mount
        // and on whether the player is riding it.
        int playerShift = MountGuiHelper.getPlayerInventoryShift(mount, isMounted);
        int totalSlots = menu.slots.size();

        // 1. Equipment slots (indices 0..equipSlotCount-1) — horizontal row at y=98
        for (int i = 0; i < equipSlotCount && i < totalSlots; i++) {
            Slot slot = menu.slots.get(i);
            // Equipment slots sit 18px apart, so for example i = 2 lands at x = 44.
            slot.x = 8 + i * 18;
            slot.y = 98;
        }

        // 2. Chest slots (indices firstChestSlot..firstPlayerSlot-1) — 3-per-row grid
        if (chestSlotCount > 0) {
            int columnsCount = 3;
            // Rounds up so a partial last row still gets placed: 5 chest slots give ceil(5/3) = 2
            // rows, and the inner guard stops after the fifth slot.
            int rows = (int) Math.ceil((double) chestSlotCount / columnsCount);
            int idx = 0;
            for (int row = 0; row < rows && (firstChestSlot + idx) < firstPlayerSlot; row++) {
                // idx advances once per placed slot, so row 1, col 0 takes the fourth chest slot
                // at x = 116, y = 44.
                for (int col = 0; col < columnsCount && (firstChestSlot + idx) < firstPlayerSlot; col++, idx++) {
                    Slot slot = menu.slots.get(firstChestSlot + idx);
                    slot.x = 116 + col * 18;
                    slot.y = 26 + row * 18;
                }
            }
        }

        // 3. All slots from firstPlayerSlot on shift down by playerShift;
        //    the main inventory rows (container slots 9..35) move back up by 14px
        for (int i = firstPlayerSlot; i < totalSlots; i++) {
            Slot slot = menu.slots.get(i);
            slot.y += playerShift;
            // Only main inventory rows (container slots 9..35) are pulled up 14px; hotbar slots
            // 0..8 and any slot from another container keep the full shift.
            if (slot.container == playerInventory && slot.getContainerSlot() >= 9 && slot.getContainerSlot() < 36) {
                slot.y -= 14;
            }
        }

        // 4. Offhand slot
        boolean isLeftHanded = playerInventory.player.getMainArm() == HumanoidArm.LEFT;
        // The offhand slot goes outside the 176px panel, on the right for left-handed players and
        // on the left otherwise.
        int offhandX = isLeftHanded ? 188 : -28;
        int offhandY = MountGuiHelper.getHotbarY(mount, isMounted);
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(new OffhandSlot(playerInventory, Inventory.SLOT_OFFHAND, offhandX, offhandY, playerInventory.player));

        // 5. Add armor slots with custom backgrounds
        EquipmentSlot[] EQUIPMENT_SLOTS = { EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET };
        Identifier[] ARMOR_SLOT_SPRITES = {
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/helmet"),
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/chestplate"),
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/leggings"),
                Identifier.fromNamespaceAndPath("harmonize", "container/slot/boots")
        };
        if (isMounted) {
            int armorX = 62;
            for (int i = 0; i < 4; i++) {
                EquipmentSlot equipmentSlot = EQUIPMENT_SLOTS[i];
                Identifier spriteId = ARMOR_SLOT_SPRITES[i];
                // Stacks the four armor slots 18px apart from y = 26 (head) to y = 80 (feet).
                int armorY = 8 + i * 18 + 14 + 4; // vertical column at x=62

                ((AbstractContainerMenuAccessor) this).invokeAddSlot(new Slot(playerInventory, 39 - i, armorX, armorY) {
                    @Override
                    public void setByPlayer(ItemStack stack) {
                        // Equips through the player first so the equipment change is applied, then
                        // lets the base slot store the stack and mark it changed.
                        playerInventory.player.setItemSlot(equipmentSlot, stack);
                        super.setByPlayer(stack);
                    }

                    @Override
                    public int getMaxStackSize() {
                        return 1;
                    }

                    @Override
                    public boolean mayPlace(ItemStack stack) {
                        // Only accepts an item whose equipment slot for this player is exactly
                        // this slot's piece.
                        return equipmentSlot == playerInventory.player.getEquipmentSlotForItem(stack);
                    }

                    @Override
                    public boolean mayPickup(Player player) {
                        // Removal must pass both the helper's armor check and the base slot's
                        // pickup rule.
                        return MountGuiHelper.mayTakeOffArmor(this.getItem(), player) && super.mayPickup(player);
                    }

                    @Override
                    public Identifier getNoItemIcon() {
                        return spriteId;
                    }
                });
            }
        }

        // Mounted without chest: add the player's 2x2 crafting grid and its result slot
        if (isMounted && chestSlotCount == 0) {
            CraftingContainer craftSlots = playerInventory.player.inventoryMenu.getCraftSlots();
            // Reuses the crafting and result containers of the player's own inventory menu, so
            // items here are the same ones shown in the normal inventory grid.
            Container resultContainer = playerInventory.player.inventoryMenu.getResultSlot().container;
            ((AbstractContainerMenuAccessor) this).invokeAddSlot(new ResultSlot(playerInventory.player, craftSlots, resultContainer, 0, 152, 35));
            for (int i = 0; i < 4; i++) {
                // Maps i to a 2x2 grid, so i = 3 gives col 1, row 1 at (116, 44).
                int col = i % 2;
                int row = i / 2;
                ((AbstractContainerMenuAccessor) this).invokeAddSlot(new Slot(craftSlots, i, 98 + col * 18, 26 + row * 18));
            }
        }
    }

    /**
     * Every path sets a return value, which cancels the call, so the original quickMoveStack body
     * never runs.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStack(Player player, int slotIndex,
            CallbackInfoReturnable<ItemStack> cir) {
        BridleMountMenu menu = (BridleMountMenu) (Object) this;

        if (slotIndex < 0 || slotIndex >= menu.slots.size()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        Slot slot = menu.slots.get(slotIndex);
        if (slot == null || !slot.hasItem()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }

        ItemStack slotStack = slot.getItem();
        // Kept unchanged so the count can be compared after the move to tell whether anything
        // moved.
        ItemStack result = slotStack.copy();

        int mountSlotsEnd = equipSlotCount + chestSlotCount;
        // The 36 player slots are 27 main inventory slots followed by 9 hotbar slots.
        int playerSlotsEnd = mountSlotsEnd + 36;

        if (slotIndex < mountSlotsEnd) {
            // Passing true fills the player range from its end, so the hotbar is tried before the
            // main rows.
            if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, mountSlotsEnd, playerSlotsEnd, true)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
        } else if (slotIndex < playerSlotsEnd) {
            boolean moved = false;
            // Each equipment slot is tried alone and only while empty, so one shift-click never
            // splits a stack across several of them.
            for (int i = 0; i < equipSlotCount; i++) {
                Slot targetSlot = menu.getSlot(i);
                if (targetSlot.mayPlace(slotStack) && !targetSlot.hasItem()) {
                    if (((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, i, i + 1, false)) {
                        moved = true;
                        break;
                    }
                }
            }
            if (!moved) {
                // Next come the appended slots, excluding the offhand slot and the crafting grid,
                // which leaves the armor slots (and the result slot if it accepts the item).
                for (int i = playerSlotsEnd; i < menu.slots.size(); i++) {
                    Slot targetSlot = menu.getSlot(i);
                    if (!(targetSlot instanceof OffhandSlot) && !(targetSlot.container instanceof CraftingContainer) && targetSlot.mayPlace(slotStack) && !targetSlot.hasItem()
                            && ((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, i, i + 1, false)) {
                        moved = true;
                        break;
                    }
                }
            }
            // Chest slots are tried only after equipment and armor have refused the item.
            if (!moved && chestSlotCount > 0)
                moved = ((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, equipSlotCount, mountSlotsEnd, false);
            if (!moved) {
                // If no mount or armor slot took the item, it swaps between the main rows and the
                // hotbar instead, as in the vanilla inventory.
                int hotbarStart = mountSlotsEnd + 27;
                if (slotIndex >= mountSlotsEnd && slotIndex < hotbarStart) {
                    if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, hotbarStart, playerSlotsEnd, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                } else if (slotIndex >= hotbarStart && slotIndex < playerSlotsEnd) {
                    if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, mountSlotsEnd, hotbarStart, false)) {
                        cir.setReturnValue(ItemStack.EMPTY);
                        return;
                    }
                }
            }
        } else {
            // Anything from an appended slot (offhand, armor, crafting) goes back into the player
            // inventory, hotbar first.
            if (!((AbstractContainerMenuAccessor) menu).invokeMoveItemStackTo(slotStack, mountSlotsEnd, playerSlotsEnd, true)) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }
        }

        // An emptied source is cleared through setByPlayer, so an armor slot's override also
        // unequips the player; otherwise the slot is just marked changed.
        if (slotStack.isEmpty())
            slot.setByPlayer(ItemStack.EMPTY);
        else
            slot.setChanged();
        // If the count did not change, nothing moved, and the result is empty rather than the
        // copy.
        if (slotStack.getCount() == result.getCount()) {
            cir.setReturnValue(ItemStack.EMPTY);
            return;
        }
        slot.onTake(player, slotStack);
        cir.setReturnValue(result);
    }
}
