// Stand-in for Minecraft's HopperMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class HopperMenu extends AbstractContainerMenu {
    protected HopperMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
