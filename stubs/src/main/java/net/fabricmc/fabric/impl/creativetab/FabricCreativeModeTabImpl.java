// Stand-in for Fabric API's FabricCreativeModeTabImpl: the page of the creative screen a tab is shown on (Fabric
// API adds it to every CreativeModeTab).
package net.fabricmc.fabric.impl.creativetab;

public interface FabricCreativeModeTabImpl {
    void fabric_setPage(int page);

    int fabric_getPage();
}
