// Stand-in for Minecraft's MerchantContainer: the two payment slots and the result of a trade; the result follows
// the payments and the chosen offer.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantContainer implements Container {
    private final Merchant merchant;
    private final NonNullList<ItemStack> itemStacks = NonNullList.withSize(3, ItemStack.EMPTY);
    private MerchantOffer activeOffer;
    private int selectionHint;
    private int futureXp;

    public MerchantContainer(Merchant merchant) {
        this.merchant = merchant;
    }

    @Override
    public int getContainerSize() {
        return this.itemStacks.size();
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.itemStacks.get(slot);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.itemStacks.set(slot, stack);
        if (slot != 2) {
            this.updateSellItem();
        }
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = this.itemStacks.get(slot);
        ItemStack removed = stack.split(slot == 2 ? stack.getCount() : amount);
        if (slot != 2 && !removed.isEmpty()) {
            this.updateSellItem();
        }
        return removed;
    }

    public void updateSellItem() {
        ItemStack a = this.itemStacks.get(0);
        ItemStack b = this.itemStacks.get(1);
        if (a.isEmpty()) {
            a = b;
            b = ItemStack.EMPTY;
        }
        MerchantOffer offer = a.isEmpty() ? null : this.merchant.getOffers().getRecipeFor(a, b, this.selectionHint);
        if (offer == null && !b.isEmpty()) {
            offer = this.merchant.getOffers().getRecipeFor(b, a, this.selectionHint);
        }
        // When nothing matches, activeOffer keeps the last match, where Minecraft resets it to
        // null first; the swapped order is tried only on no match, not on an out-of-stock one, and
        // the merchant gets no notifyTradeUpdated call.
        if (offer != null && !offer.isOutOfStock()) {
            this.activeOffer = offer;
            this.itemStacks.set(2, offer.assemble());
            this.futureXp = offer.getXp();
        } else {
            this.itemStacks.set(2, ItemStack.EMPTY);
            this.futureXp = 0;
        }
    }

    public MerchantOffer getActiveOffer() {
        return this.activeOffer;
    }

    public void setSelectionHint(int selectionHint) {
        this.selectionHint = selectionHint;
        this.updateSellItem();
    }

    public int getFutureXp() {
        return this.futureXp;
    }
}
