// Stand-in for Minecraft's GrindstoneMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class GrindstoneMenu extends AbstractContainerMenu {
    protected GrindstoneMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
