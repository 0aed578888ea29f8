// Stand-in for Fabric API's FabricCreativeGuiComponents: the page count of the creative tabs and the buttons that
// turn the creative screen's pages.
package net.fabricmc.fabric.impl.client.creativetab;

import net.fabricmc.fabric.api.client.creativetab.v1.FabricCreativeModeInventoryScreen;
import net.fabricmc.fabric.impl.creativetab.FabricCreativeModeTabImpl;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTabs;

public class FabricCreativeGuiComponents {
    /** One more than the highest page that a shown tab is on. */
    public static int getPageCount() {
        return CreativeModeTabs.tabs().stream().mapToInt(tab -> ((FabricCreativeModeTabImpl) tab).fabric_getPage()).max().orElse(0) + 1;
    }

    /** The next (or previous) page button; shown while the screen has more than one page. */
    public static class CreativeModeTabButton extends Button {
        public CreativeModeTabButton(int x, int y, boolean next, FabricCreativeModeInventoryScreen screen) {
            super(x, y, 10, 12, Component.literal(next ? ">" : "<"),
                    button -> screen.switchToPage(screen.getCurrentPage() + (next ? 1 : -1)));
            this.visible = screen.hasAdditionalPages();
        }
    }
}
