// Stand-in for Minecraft's Merchant: who trades with a player: offers, experience and the player trading now.
package net.minecraft.world.item.trading;

import net.minecraft.world.entity.player.Player;

public interface Merchant {
    void setTradingPlayer(Player player);

    Player getTradingPlayer();

    MerchantOffers getOffers();

    void overrideOffers(MerchantOffers offers);

    /** A trade was made: the offer is used once more and the merchant gains its experience. */
    void notifyTrade(MerchantOffer offer);

    int getVillagerXp();

    void overrideXp(int xp);

    boolean showProgressBar();

    boolean isClientSide();

    default boolean canRestock() {
        return false;
    }

    default boolean stillValid(Player player) {
        return this.getTradingPlayer() == player;
    }
}
