// Stand-in for Minecraft's CraftingMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class CraftingMenu extends AbstractContainerMenu {
    protected CraftingMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
