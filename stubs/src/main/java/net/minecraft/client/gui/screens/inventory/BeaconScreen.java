// Stand-in for Minecraft's BeaconScreen: so far only the type the shared container screen tells apart; its drawing comes with its own issue.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BeaconMenu;

public abstract class BeaconScreen extends AbstractContainerScreen<BeaconMenu> {
    protected BeaconScreen(BeaconMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
