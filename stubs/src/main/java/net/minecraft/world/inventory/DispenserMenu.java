// Stand-in for Minecraft's DispenserMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class DispenserMenu extends AbstractContainerMenu {
    protected DispenserMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
