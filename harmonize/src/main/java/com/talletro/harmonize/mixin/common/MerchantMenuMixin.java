/*
 * Reworks the villager trading screen after the vanilla constructor runs. It swaps the two payment
 * slots for MerchantInputSlot instances, shifts every slot, and appends an offhand slot. It also
 * registers two data slots that carry the villager's food points and breeding cooldown into cached
 * fields read by the HarmonizeMerchantMenu getters. The slot count taken before the offhand was
 * added bounds every shift-click range. The shift-click hook sets a return value on every path,
 * replacing the vanilla body.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.MerchantInputSlot;
import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.HarmonizeMerchantMenu;

import net.minecraft.core.NonNullList;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.MerchantContainer;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.Merchant;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Modifies the Villager Trading UI
 * <ul>
 * <li>Relocates input/result/player slots</li>
 * <li>Adds offhand slot</li>
 * <li>Syncs Villager food points/breeding cooldown</li>
 * <li>Handles shift-clicking while leaving the offhand slot out of the target ranges</li>
 * </ul>
 *
 */
@Mixin(MerchantMenu.class)
public abstract class MerchantMenuMixin implements HarmonizeMerchantMenu {

    // --- Cached Client-Side State ---
    @Unique
    private int harmonize$clientFoodPoints = 0;
    /**
     * This field and the food-points field above are written only by the data slots' set methods,
     * and the getters below return them. Both keep their defaults until a value arrives.
     */
    @Unique
    private boolean harmonize$clientBreedingCooldown = false;

    @Shadow
    private MerchantContainer tradeContainer;
    @Shadow
    private Merchant trader;

    /**
     * Index 2 is treated as the result, 3-29 as the main inventory and 30 upward as the hotbar.
     * This count is both the offhand's index and the exclusive end of those ranges.
     */
    @Unique private int harmonize$playerSlotsEnd;

    @Override
    public int harmonize$getVillagerFoodPoints() {
        return this.harmonize$clientFoodPoints;
    }

    @Override
    public boolean harmonize$isVillagerInBreedingCooldown() {
        return this.harmonize$clientBreedingCooldown;
    }

    @Inject(method = "<init>(ILnet/minecraft/world/entity/player/Inventory;Lnet/minecraft/world/item/trading/Merchant;)V", at = @At("TAIL"))
    private void harmonize$adjustSlotsAndAddOffhand(int id, Inventory inventory, Merchant merchant, CallbackInfo ci) {
        MerchantMenu self = (MerchantMenu)(Object)this;

        harmonize$playerSlotsEnd = self.slots.size();

        // Input slots are replaced with MerchantInputSlot at the same positions
        NonNullList<Slot> slots = ((AbstractContainerMenuAccessor)self).getSlots();
        // Replacing entries with set bypasses addSlot, which is what assigns index, so each
        // replacement gets its index by hand. The list length and the indices of later slots stay
        // unchanged.
        Slot originalSlot0 = slots.get(0);
        MerchantInputSlot newSlot0 = new MerchantInputSlot(this.tradeContainer, merchant, 0, originalSlot0.x, originalSlot0.y);
        newSlot0.index = 0;
        slots.set(0, newSlot0);
        Slot originalSlot1 = slots.get(1);
        MerchantInputSlot newSlot1 = new MerchantInputSlot(this.tradeContainer, merchant, 1, originalSlot1.x, originalSlot1.y);
        newSlot1.index = 1;
        slots.set(1, newSlot1);

        // Input and result slots are shifted left and up
        Slot slot0 = self.getSlot(0);
        slot0.x -= 92;
        slot0.y -= 11;
        Slot slot1 = self.getSlot(1);
        slot1.x -= 82;
        slot1.y -= 11;
        Slot slot2 = self.getSlot(2);
        slot2.x -= 104;
        slot2.y -= 11;

        // Inventory and hotbar are shifted left and down
        int deltaX = -100;
        int deltaY_inventory = 86;
        int deltaY_hotbar = 100;

        for (int i = 0; i < 27; i++) {
            Slot slot = self.getSlot(3 + i);
            slot.x += deltaX;
            slot.y += deltaY_inventory;
        }

        for (int i = 0; i < 9; i++) {
            Slot slot = self.getSlot(30 + i);
            slot.x += deltaX;
            slot.y += deltaY_hotbar;
        }

        // x=188 for a left main arm and -28 otherwise, which puts the offhand on one side of the
        // hotbar row at y=242.
        int offhandX = (inventory.player.getMainArm() == HumanoidArm.LEFT) ? 188 : -28;
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, Inventory.SLOT_OFFHAND, offhandX, 242, inventory.player));

        ((AbstractContainerMenuAccessor)this).invokeAddDataSlot(new DataSlot() {
            @Override
            public int get() {
                // A Villager's food points are summed from its inventory: 4 per bread and 1 per
                // carrot, potato or beetroot. For example, 3 bread and 5 carrots give 17. Any
                // other trader echoes the last value given to set.
                if (merchant instanceof Villager villager) {
                    int foodPoints = 0;
                    SimpleContainer inv = villager.getInventory();
                    for (int i = 0; i < inv.getContainerSize(); i++) {
                        ItemStack stack = inv.getItem(i);
                        if (stack.is(Items.BREAD)) {
                            foodPoints += stack.getCount() * 4;
                        } else if (stack.is(Items.CARROT) || stack.is(Items.POTATO) || stack.is(Items.BEETROOT)) {
                            foodPoints += stack.getCount();
                        }
                    }
                    return foodPoints;
                }
                return harmonize$clientFoodPoints;
            }

            @Override public void set(int value) {
                harmonize$clientFoodPoints = value;
            }
        });

        ((AbstractContainerMenuAccessor)this).invokeAddDataSlot(new DataSlot() {
            @Override
            public int get() {
                // A positive villager age is reported as 1 and any other age as 0.
                if (merchant instanceof Villager villager) {
                    return villager.getAge() > 0 ? 1 : 0; // 1 = cooldown
                }
                return harmonize$clientBreedingCooldown ? 1 : 0;
            }
            @Override public void set(int value) {
                // Any positive value counts as cooldown; 0 or a negative value clears it.
                harmonize$clientBreedingCooldown = value > 0;
            }
        });
    }

    /**
     * Shift-click logic:
     * <ul>
     *     <li>result and input slots -> player inventory and hotbar</li>
     *     <li>main inventory -> hotbar</li>
     *     <li>hotbar -> main inventory</li>
     * </ul>
     *
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(Player player, int slotIndex, CallbackInfoReturnable<ItemStack> cir) {
        MerchantMenu self = (MerchantMenu)(Object)this;

        ItemStack result = ItemStack.EMPTY;
        Slot slot = self.slots.get(slotIndex);
        if (slot != null && slot.hasItem()) {
            ItemStack slotStack = slot.getItem();
            result = slotStack.copy();

            // The result fills the player range from the hotbar end, and then onQuickCraft lets
            // the result slot react to the amount moved.
            if (slotIndex == 2) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
                slot.onQuickCraft(slotStack, result);
            } else if (slotIndex == 0 || slotIndex == 1) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex >= 3 && slotIndex < 30) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 30, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            } else if (slotIndex >= 30 && slotIndex < harmonize$playerSlotsEnd) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 3, 30, false)) {
                    cir.setReturnValue(ItemStack.EMPTY);
                    return;
                }
            }

            if (slotStack.isEmpty()) {
                slot.setByPlayer(ItemStack.EMPTY);
            } else {
                slot.setChanged();
            }

            // Equal counts mean nothing moved, so EMPTY is returned rather than the copy.
            if (slotStack.getCount() == result.getCount()) {
                cir.setReturnValue(ItemStack.EMPTY);
                return;
            }

            slot.onTake(player, slotStack);
        }
        cir.setReturnValue(result);
    }
}
