// Stand-in for Minecraft's ClientboundMerchantOffersPacket: a merchant menu's offers (copied, as sent over the wire),
// the villager's level and experience, and whether its screen shows the progress bar and restocks.
package net.minecraft.network.protocol.game;

import net.minecraft.world.item.trading.MerchantOffers;

public record ClientboundMerchantOffersPacket(int containerId, MerchantOffers offers, int villagerLevel, int villagerXp,
        boolean showProgress, boolean canRestock) {
    public ClientboundMerchantOffersPacket {
        offers = offers.copy();
    }

    public int getContainerId() {
        return this.containerId;
    }
}
