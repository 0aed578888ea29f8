// Stand-in for Minecraft's MerchantMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class MerchantMenu extends AbstractContainerMenu {
    protected MerchantMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
