// Stand-in for Minecraft's BrewingStandMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class BrewingStandMenu extends AbstractContainerMenu {
    protected BrewingStandMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
