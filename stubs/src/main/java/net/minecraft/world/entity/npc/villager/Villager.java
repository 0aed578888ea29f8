// Stand-in for Minecraft's Villager: a merchant with offers, experience, a profession level, an inventory of food
// and an age (above 0 while it may not breed again).
package net.minecraft.world.entity.npc.villager;

import java.util.OptionalInt;

import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MerchantMenu;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class Villager extends AgeableMob implements Merchant {
    private final SimpleContainer inventory = new SimpleContainer(8);
    private MerchantOffers offers = new MerchantOffers();
    private VillagerData villagerData = new VillagerData(Identifier.withDefaultNamespace("plains"), Identifier.withDefaultNamespace("none"), 1);
    private Player tradingPlayer;
    private int villagerXp;
    private int age;

    public Villager(Level level) {
        super(level);
    }

    public SimpleContainer getInventory() {
        return this.inventory;
    }

    public VillagerData getVillagerData() {
        return this.villagerData;
    }

    public void setVillagerData(VillagerData villagerData) {
        this.villagerData = villagerData;
    }

    public int getAge() {
        return this.age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /** The player starts trading: the trading menu opens for them and the offers are sent to their client. */
    public void startTrading(ServerPlayer player) {
        // No offer prices change before the menu opens here; Minecraft first applies reputation
        // and Hero of the Village discounts to the offers.
        this.setTradingPlayer(player);
        OptionalInt containerId = player.openMenu(new SimpleMenuProvider((id, inventory, p) -> new MerchantMenu(id, inventory, this), this.getDisplayName()));
        if (containerId.isPresent() && !this.offers.isEmpty()) {
            player.sendMerchantOffers(containerId.getAsInt(), this.offers, this.villagerData.level(), this.villagerXp, this.showProgressBar(), this.canRestock());
        }
    }

    @Override
    public void setTradingPlayer(Player player) {
        this.tradingPlayer = player;
    }

    @Override
    public Player getTradingPlayer() {
        return this.tradingPlayer;
    }

    @Override
    public MerchantOffers getOffers() {
        return this.offers;
    }

    @Override
    public void overrideOffers(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public void notifyTrade(MerchantOffer offer) {
        offer.increaseUses();
        // Only the villager's experience grows here; Minecraft also drops experience orbs for the
        // player and raises the profession level once enough is gained.
        this.villagerXp += offer.getXp();
    }

    @Override
    public int getVillagerXp() {
        return this.villagerXp;
    }

    @Override
    public void overrideXp(int xp) {
    }

    @Override
    public boolean showProgressBar() {
        return true;
    }

    @Override
    public boolean canRestock() {
        return true;
    }

    @Override
    public boolean isClientSide() {
        return this.level().isClientSide();
    }
}
