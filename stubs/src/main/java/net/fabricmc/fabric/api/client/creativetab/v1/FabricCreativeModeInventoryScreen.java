// Stand-in for Fabric API's FabricCreativeModeInventoryScreen: the creative screen's pages of tabs (Fabric API adds
// it to CreativeModeInventoryScreen).
package net.fabricmc.fabric.api.client.creativetab.v1;

import java.util.List;

import net.minecraft.world.item.CreativeModeTab;

public interface FabricCreativeModeInventoryScreen {
    boolean switchToPage(int page);

    int getCurrentPage();

    int getPageCount();

    List<CreativeModeTab> getTabsOnPage(int page);

    boolean hasAdditionalPages();

    int getPage(CreativeModeTab tab);
}
