package com.talletro.harmonize.mixin.common;

import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.impl.creativetab.FabricCreativeModeTabImpl;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Mixin to reposition creative tabs.
 * 
 * At the start of buildAllTabContents vanilla tabs are placed on page 0 and
 * modded tabs on the following pages. At the end all displayed tabs are
 * paginated on the TOP row, 5 per page, vanilla tabs first, with HOTBAR and
 * SEARCH placed at fixed columns.
 */
@Mixin(value = CreativeModeTabs.class, priority = 1500)
public class CreativeModeTabsMixin {

    /**
     * Reset all tab positions to our layout before the tab contents are built.
     */
    @Inject(method = "buildAllTabContents", at = @At("HEAD"))
    private static void harmonize$resetTabsBeforeFabric(CallbackInfo ci) {
        // Vanilla tab positions as {page, row, column}
        Map<ResourceKey<CreativeModeTab>, int[]> vanillaPositions = Map.ofEntries(
            // Page 0, Row 0 (TOP): columns 0-6
            Map.entry(CreativeModeTabs.BUILDING_BLOCKS, new int[]{0, 0, 0}),
            Map.entry(CreativeModeTabs.COLORED_BLOCKS, new int[]{0, 0, 1}),
            Map.entry(CreativeModeTabs.NATURAL_BLOCKS, new int[]{0, 0, 2}),
            Map.entry(CreativeModeTabs.FUNCTIONAL_BLOCKS, new int[]{0, 0, 3}),
            Map.entry(CreativeModeTabs.REDSTONE_BLOCKS, new int[]{0, 0, 4}),
            Map.entry(CreativeModeTabs.HOTBAR, new int[]{0, 0, 5}),
            Map.entry(CreativeModeTabs.SEARCH, new int[]{0, 0, 6}),
            // Page 0, Row 1 (BOTTOM): columns 0-6
            Map.entry(CreativeModeTabs.TOOLS_AND_UTILITIES, new int[]{0, 1, 0}),
            Map.entry(CreativeModeTabs.COMBAT, new int[]{0, 1, 1}),
            Map.entry(CreativeModeTabs.FOOD_AND_DRINKS, new int[]{0, 1, 2}),
            Map.entry(CreativeModeTabs.INGREDIENTS, new int[]{0, 1, 3}),
            Map.entry(CreativeModeTabs.SPAWN_EGGS, new int[]{0, 1, 4}),
            Map.entry(CreativeModeTabs.OP_BLOCKS, new int[]{0, 1, 5}),
            Map.entry(CreativeModeTabs.INVENTORY, new int[]{0, 1, 6})
        );
        
        int modIndex = 0;
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            ResourceKey<CreativeModeTab> key = BuiltInRegistries.CREATIVE_MODE_TAB
                    .getResourceKey(tab)
                    .orElse(null);
            
            var fabricTab = (FabricCreativeModeTabImpl) tab;
            var accessor = (CreativeModeTabAccessor) tab;
            
            if (key != null && vanillaPositions.containsKey(key)) {
                int[] pos = vanillaPositions.get(key);
                fabricTab.fabric_setPage(pos[0]);
                accessor.setRow(pos[1] == 0 ? CreativeModeTab.Row.TOP : CreativeModeTab.Row.BOTTOM);
                accessor.setColumn(pos[2]);
            } else {
                // Modded tabs: 10 per page, first 5 on the TOP row, next 5 on the BOTTOM row
                fabricTab.fabric_setPage(modIndex / 10 + 1); // +1 because vanilla tabs are on page 0
                accessor.setRow(modIndex % 10 < 5 ? CreativeModeTab.Row.TOP : CreativeModeTab.Row.BOTTOM);
                accessor.setColumn(modIndex % 5);
                modIndex++;
            }
        }
    }

    /**
     * After the tab contents are built, override all page/row/column assignments.
     * Forces: 5 tabs per page, TOP row only, ordered vanilla first then mod tabs.
     */
    @Inject(method = "buildAllTabContents", at = @At("TAIL"))
    private static void harmonize$paginateAllTabsOnTopRow(CallbackInfo ci) {
        // Vanilla tab order (other than hotbar and search)
        List<ResourceKey<CreativeModeTab>> vanillaOrder = List.of(
            CreativeModeTabs.BUILDING_BLOCKS,
            CreativeModeTabs.COLORED_BLOCKS,
            CreativeModeTabs.NATURAL_BLOCKS,
            CreativeModeTabs.FUNCTIONAL_BLOCKS,
            CreativeModeTabs.REDSTONE_BLOCKS,
            // HOTBAR and SEARCH are handled specially
            CreativeModeTabs.TOOLS_AND_UTILITIES,
            CreativeModeTabs.COMBAT,
            CreativeModeTabs.FOOD_AND_DRINKS,
            CreativeModeTabs.INGREDIENTS,
            CreativeModeTabs.SPAWN_EGGS,
            CreativeModeTabs.OP_BLOCKS
        );
        
        // Get all visible tabs, excluding INVENTORY, HOTBAR, and SEARCH (handled specially)
        List<CreativeModeTab> sortedTabs = BuiltInRegistries.CREATIVE_MODE_TAB.stream()
                .filter(CreativeModeTab::shouldDisplay)
                .filter(tab -> tab.getType() != CreativeModeTab.Type.INVENTORY)  // Keep off pagination
                .filter(tab -> tab.getType() != CreativeModeTab.Type.HOTBAR && tab.getType() != CreativeModeTab.Type.SEARCH)  // Handle specially
                .sorted((a, b) -> {
                    // Sort: vanilla tabs in order first, then mod tabs by namespace
                    ResourceKey<CreativeModeTab> keyA = BuiltInRegistries.CREATIVE_MODE_TAB
                            .getResourceKey(a).orElse(null);
                    ResourceKey<CreativeModeTab> keyB = BuiltInRegistries.CREATIVE_MODE_TAB
                            .getResourceKey(b).orElse(null);
                    
                    int indexA = keyA != null ? vanillaOrder.indexOf(keyA) : -1;
                    int indexB = keyB != null ? vanillaOrder.indexOf(keyB) : -1;
                    
                    // If both are vanilla, sort by vanilla order
                    if (indexA != -1 && indexB != -1) {
                        return Integer.compare(indexA, indexB);
                    }
                    // Vanilla tabs come before mod tabs
                    if (indexA != -1) return -1;
                    if (indexB != -1) return 1;
                    
                    // Both are mod tabs: sort by namespace (mod id), then by registry path
                    String namespaceA = keyA != null ? keyA.identifier().getNamespace() : "";
                    String namespaceB = keyB != null ? keyB.identifier().getNamespace() : "";
                    int namespaceComparison = namespaceA.compareTo(namespaceB);
                    if (namespaceComparison != 0) return namespaceComparison;
                    
                    // Same mod: compare by registry path
                    String pathA = keyA != null ? keyA.identifier().getPath() : "";
                    String pathB = keyB != null ? keyB.identifier().getPath() : "";
                    return pathA.compareTo(pathB);
                })
                .toList();
        
        // Assign positions: all on TOP row, 5 per page
        int count = 0;
        for (CreativeModeTab tab : sortedTabs) {
            var fabricTab = (FabricCreativeModeTabImpl) tab;
            var accessor = (CreativeModeTabAccessor) tab;
            
            int page = count / 5;
            int col = count % 5;
            
            fabricTab.fabric_setPage(page);
            accessor.setRow(CreativeModeTab.Row.TOP);
            accessor.setColumn(col);
            count++;
        }
        
        // Place HOTBAR and SEARCH at fixed columns
        CreativeModeTab hotbarTab = null;
        CreativeModeTab searchTab = null;
        for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
            if (tab.getType() == CreativeModeTab.Type.HOTBAR) hotbarTab = tab;
            if (tab.getType() == CreativeModeTab.Type.SEARCH) searchTab = tab;
        }
        if (hotbarTab != null) {
            var accessor = (CreativeModeTabAccessor) hotbarTab;
            accessor.setRow(CreativeModeTab.Row.TOP);
            accessor.setColumn(4);
        }
        if (searchTab != null) {
            var accessor = (CreativeModeTabAccessor) searchTab;
            accessor.setRow(CreativeModeTab.Row.TOP);
            accessor.setColumn(5);  // Aligned right
        }
    }

}
