// Stand-in for Minecraft's BeaconMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class BeaconMenu extends AbstractContainerMenu {
    protected BeaconMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
