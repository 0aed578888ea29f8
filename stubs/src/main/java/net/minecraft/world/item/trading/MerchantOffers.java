// Stand-in for Minecraft's MerchantOffers: a merchant's list of offers.
package net.minecraft.world.item.trading;

import java.util.ArrayList;

import net.minecraft.world.item.ItemStack;

public class MerchantOffers extends ArrayList<MerchantOffer> {
    /** The offer that the given stacks pay for: the chosen one if it is in the list, else the first that fits. */
    public MerchantOffer getRecipeFor(ItemStack a, ItemStack b, int selected) {
        if (selected >= 0 && selected < this.size()) {
            MerchantOffer offer = this.get(selected);
            return offer.satisfiedBy(a, b) ? offer : null;
        }
        for (MerchantOffer offer : this) {
            if (offer.satisfiedBy(a, b)) {
                return offer;
            }
        }
        return null;
    }

    public MerchantOffers copy() {
        MerchantOffers copy = new MerchantOffers();
        for (MerchantOffer offer : this) {
            copy.add(offer.copy());
        }
        return copy;
    }
}
