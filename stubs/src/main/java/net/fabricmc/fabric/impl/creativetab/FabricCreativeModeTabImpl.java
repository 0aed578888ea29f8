// Stand-in for Fabric API's FabricCreativeModeTabImpl: the page of the creative screen a tab is shown on (Fabric
package net.fabricmc.fabric.impl.creativetab;

// API adds it to every CreativeModeTab).
public interface FabricCreativeModeTabImpl {
    void fabric_setPage(int page);

    int fabric_getPage();
}
