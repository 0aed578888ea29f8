// Stand-in for Minecraft's SmithingMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class SmithingMenu extends AbstractContainerMenu {
    protected SmithingMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
