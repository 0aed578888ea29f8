// Stand-in for Minecraft's MerchantResultSlot: the trade's result; taking it pays the active offer from the payment slots.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;

public class MerchantResultSlot extends Slot {
    private final MerchantContainer slots;
    private final Merchant merchant;

    public MerchantResultSlot(Merchant merchant, MerchantContainer slots, int slot, int x, int y) {
        super(slots, slot, x, y);
        this.merchant = merchant;
        this.slots = slots;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return false;
    }

    @Override
    public void onTake(Player player, ItemStack stack) {
        MerchantOffer offer = this.slots.getActiveOffer();
        if (offer != null) {
            ItemStack a = this.slots.getItem(0);
            ItemStack b = this.slots.getItem(1);
            if (offer.take(a, b) || offer.take(b, a)) {
                // Minecraft also counts the trade in the player's statistics here, while this stub
                // only notifies the merchant and writes the payments back.
                this.merchant.notifyTrade(offer);
                this.slots.setItem(0, a);
                this.slots.setItem(1, b);
            }
        }
    }
}
