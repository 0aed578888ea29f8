// Stand-in for Minecraft's LoomScreen: so far only the type the shared container screen tells apart; its drawing comes with its own issue.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.LoomMenu;

public abstract class LoomScreen extends AbstractContainerScreen<LoomMenu> {
    protected LoomScreen(LoomMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
