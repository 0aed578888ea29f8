// Stand-in for Minecraft's MerchantMenu: trading with a merchant: two payment slots and the result, then the player's
// inventory and hotbar; choosing an offer moves its costs from the inventory into the payment slots.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.npc.ClientSideMerchant;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffers;

public class MerchantMenu extends AbstractContainerMenu {
    private final Merchant trader;
    private final MerchantContainer tradeContainer;
    private int merchantLevel;
    private boolean showProgressBar;
    private boolean canRestock;

    public MerchantMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new ClientSideMerchant(inventory.player));
    }

    public MerchantMenu(int containerId, Inventory inventory, Merchant trader) {
        super(MenuType.MERCHANT, containerId);
        this.trader = trader;
        this.tradeContainer = new MerchantContainer(trader);
        this.addSlot(new Slot(this.tradeContainer, 0, 136, 37));
        this.addSlot(new Slot(this.tradeContainer, 1, 162, 37));
        this.addSlot(new MerchantResultSlot(trader, this.tradeContainer, 2, 220, 37));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + (row + 1) * 9, 108 + col * 18, 84 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, 108 + col * 18, 142));
        }
    }

    public void setSelectionHint(int selectionHint) {
        this.tradeContainer.setSelectionHint(selectionHint);
    }

    @Override
    public boolean stillValid(Player player) {
        return this.trader.stillValid(player);
    }

    public int getTraderXp() {
        return this.trader.getVillagerXp();
    }

    public int getFutureTraderXp() {
        return this.tradeContainer.getFutureXp();
    }

    public void setXp(int xp) {
        this.trader.overrideXp(xp);
    }

    public int getTraderLevel() {
        return this.merchantLevel;
    }

    public void setMerchantLevel(int merchantLevel) {
        this.merchantLevel = merchantLevel;
    }

    public boolean showProgressBar() {
        return this.showProgressBar;
    }

    public void setShowProgressBar(boolean showProgressBar) {
        this.showProgressBar = showProgressBar;
    }

    public boolean canRestock() {
        return this.canRestock;
    }

    public void setCanRestock(boolean canRestock) {
        this.canRestock = canRestock;
    }

    public MerchantOffers getOffers() {
        return this.trader.getOffers();
    }

    public void setOffers(MerchantOffers offers) {
        this.trader.overrideOffers(offers);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveSlot(player, index, stack -> {
            if (index < 3) {
                // This only moves the stack, while Minecraft also calls onQuickCraft and plays the
                // trade sound when the result slot is shift-clicked.
                return this.moveItemStackTo(stack, 3, 39, index == 2);
            } else if (index < 30) {
                return this.moveItemStackTo(stack, 30, 39, false);
            } else {
                return this.moveItemStackTo(stack, 3, 30, false);
            }
        });
    }

    /** Puts back what is in the payment slots, then fills them with the chosen offer's costs from the inventory. */
    public void tryMoveItems(int offerIndex) {
        if (offerIndex < 0 || offerIndex >= this.getOffers().size()) {
            return;
        }
        for (int slot = 0; slot < 2; slot++) {
            ItemStack paid = this.tradeContainer.getItem(slot);
            if (!paid.isEmpty()) {
                // This goes on even if the stack does not fully move back, while Minecraft returns
                // at once when moveItemStackTo fails here.
                this.moveItemStackTo(paid, 3, 39, true);
                this.tradeContainer.setItem(slot, paid);
            }
        }
        if (this.tradeContainer.getItem(0).isEmpty() && this.tradeContainer.getItem(1).isEmpty()) {
            this.moveFromInventoryToPaymentSlot(0, this.getOffers().get(offerIndex).getCostA());
            this.moveFromInventoryToPaymentSlot(1, this.getOffers().get(offerIndex).getCostB());
        }
    }

    private void moveFromInventoryToPaymentSlot(int paymentSlot, ItemStack cost) {
        for (int i = 3; i < 39 && !cost.isEmpty(); i++) {
            ItemStack stack = this.slots.get(i).getItem();
            ItemStack paid = this.tradeContainer.getItem(paymentSlot);
            // The cost is matched by exact item and components, where Minecraft tests an
            // ItemCost's item and component predicate; Minecraft also stops the loop once the
            // payment slot is full.
            if (ItemStack.isSameItemSameComponents(stack, cost) && (paid.isEmpty() || ItemStack.isSameItemSameComponents(stack, paid))) {
                int moved = Math.min(stack.getMaxStackSize() - paid.getCount(), stack.getCount());
                this.tradeContainer.setItem(paymentSlot, stack.copyWithCount(paid.getCount() + moved));
                stack.shrink(moved);
                this.slots.get(i).setChanged();
            }
        }
    }
}
