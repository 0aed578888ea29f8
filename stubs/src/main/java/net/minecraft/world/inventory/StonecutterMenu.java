// Stand-in for Minecraft's StonecutterMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class StonecutterMenu extends AbstractContainerMenu {
    protected StonecutterMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
