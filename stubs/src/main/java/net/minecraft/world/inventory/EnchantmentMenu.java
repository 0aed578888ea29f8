// Stand-in for Minecraft's EnchantmentMenu: so far only the type the shared container screen tells apart; its slots come with its own issue.
package net.minecraft.world.inventory;

public abstract class EnchantmentMenu extends AbstractContainerMenu {
    protected EnchantmentMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }
}
