/*
 * A trade input slot that accepts only stacks matching a cost of the offer currently hinted by the
 * merchant container. The hint is read through a mixin accessor, and the offer is looked up in the
 * merchant's offer list. Slot index 0 checks against the first cost and index 1 against the second
 * cost. Any other index, an out-of-range hint or an out-of-stock offer rejects every stack.
 */
package com.talletro.harmonize.slot;

import com.talletro.harmonize.mixin.common.MerchantContainerAccessor;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantInputSlot extends Slot {
    private final Container tradeContainer;
    private final Merchant merchant;
    private final int slotIndex;

    public MerchantInputSlot(Container container, Merchant merchant, int slot, int x, int y) {
        super(container, slot, x, y);
        this.tradeContainer = container;
        this.merchant = merchant;
        this.slotIndex = slot;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        int shopItem = ((MerchantContainerAccessor) this.tradeContainer).harmonize$getSelectionHint();
        MerchantOffers offers = this.merchant.getOffers();

        // A negative hint or one at or past the list size rejects the stack instead of indexing
        // out of bounds.
        if (shopItem >= 0 && shopItem < offers.size()) {
            MerchantOffer offer = offers.get(shopItem);

            if (offer.isOutOfStock()) {
                return false;
            } else if (this.slotIndex == 0) {

                ItemStack costA = offer.getCostA();
                ItemStack baseCostA = offer.getBaseCostA();
                // The stack matches either the current cost or the base cost, so it is still
                // accepted when the offer's current cost differs from its base.
                return isSameItem(stack, costA) || isSameItem(stack, baseCostA);

            } else if (this.slotIndex == 1) {

                ItemStack costB = offer.getCostB();
                // Offers without a second cost keep slot 1 closed to every item.
                if (costB.isEmpty())
                    return false;
                return isSameItem(stack, costB);
            }
            return false;
        }
        return false;
    }

    private boolean isSameItem(ItemStack a, ItemStack b) {
        // Empty stacks never match, so an empty cost admits nothing.
        if (a.isEmpty() || b.isEmpty())
            return false;
        return ItemStack.isSameItemSameComponents(a, b);
    }
}
