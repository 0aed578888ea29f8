// Stand-in for Minecraft's ChestMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class ChestMenu extends AbstractContainerMenu {
    protected ChestMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    private int containerRows;

    public int getRowCount() {
        return this.containerRows;
    }
}
