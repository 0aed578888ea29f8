// Stand-in for Minecraft's AbstractChestedHorse: a horse that may carry a chest of five columns.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.level.Level;

public abstract class AbstractChestedHorse extends AbstractHorse {
    private boolean chest;

    protected AbstractChestedHorse(Level level) {
        super(level);
    }

    public boolean hasChest() {
        return this.chest;
    }

    public void setChest(boolean chest) {
        this.chest = chest;
        this.createInventory();
    }

    @Override
    public int getInventoryColumns() {
        return this.hasChest() ? 5 : 0;
    }
}
