// Stand-in for Minecraft's MerchantOffer: one trade, its costs, result, uses and the experience it gives.
package net.minecraft.world.item.trading;

import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private int uses;
    private final int maxUses;
    private final int xp;

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int uses, int maxUses, int xp) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.uses = uses;
        this.maxUses = maxUses;
        this.xp = xp;
    }

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp) {
        this(baseCostA, ItemStack.EMPTY, result, 0, maxUses, xp);
    }

    public ItemStack getBaseCostA() {
        return this.baseCostA;
    }

    /** The first cost as asked now; there are no price changes here, so it is the base cost. */
    public ItemStack getCostA() {
        return this.baseCostA.copy();
    }

    public ItemStack getCostB() {
        return this.costB;
    }

    public ItemStack getResult() {
        return this.result;
    }

    public int getUses() {
        return this.uses;
    }

    public int getMaxUses() {
        return this.maxUses;
    }

    public int getXp() {
        return this.xp;
    }

    public void increaseUses() {
        this.uses++;
    }

    public boolean isOutOfStock() {
        return this.uses >= this.maxUses;
    }

    public ItemStack assemble() {
        return this.result.copy();
    }

    public boolean satisfiedBy(ItemStack a, ItemStack b) {
        return pays(a, this.getCostA()) && (this.costB.isEmpty() ? b.isEmpty() : pays(b, this.costB));
    }

    private static boolean pays(ItemStack given, ItemStack cost) {
        return ItemStack.isSameItemSameComponents(given, cost) && given.getCount() >= cost.getCount();
    }

    /** Takes the costs out of the given stacks if they pay for this offer. */
    public boolean take(ItemStack a, ItemStack b) {
        if (!this.satisfiedBy(a, b)) {
            return false;
        }
        a.shrink(this.getCostA().getCount());
        if (!this.costB.isEmpty()) {
            b.shrink(this.costB.getCount());
        }
        return true;
    }

    public MerchantOffer copy() {
        return new MerchantOffer(this.baseCostA.copy(), this.costB.copy(), this.result.copy(), this.uses, this.maxUses, this.xp);
    }
}
