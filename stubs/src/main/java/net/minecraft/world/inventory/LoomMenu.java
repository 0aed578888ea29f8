// Stand-in for Minecraft's LoomMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class LoomMenu extends AbstractContainerMenu {
    protected LoomMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    public Slot getBannerSlot() {
        return this.slots.get(0);
    }

    public Slot getDyeSlot() {
        return this.slots.get(1);
    }

    public Slot getPatternSlot() {
        return this.slots.get(2);
    }
}
