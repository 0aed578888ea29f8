// Stand-in for Minecraft's CrafterMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class CrafterMenu extends AbstractContainerMenu {
    protected CrafterMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
