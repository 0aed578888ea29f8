// Stand-in for Minecraft's SmithingScreen: so far only the type the shared container screen tells apart; its drawing comes with its own issue.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SmithingMenu;

public abstract class SmithingScreen extends AbstractContainerScreen<SmithingMenu> {
    private final CyclingSlotBackground baseIcon = new CyclingSlotBackground(1);
    private final CyclingSlotBackground additionalIcon = new CyclingSlotBackground(2);

    protected SmithingScreen(SmithingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }
}
