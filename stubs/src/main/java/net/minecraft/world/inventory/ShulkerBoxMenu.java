// Stand-in for Minecraft's ShulkerBoxMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class ShulkerBoxMenu extends AbstractContainerMenu {
    protected ShulkerBoxMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
