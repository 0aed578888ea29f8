// Stand-in for Minecraft's CartographyTableMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class CartographyTableMenu extends AbstractContainerMenu {
    protected CartographyTableMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
