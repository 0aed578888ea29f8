package com.talletro.harmonize.mixin.client;

import net.fabricmc.fabric.impl.client.creativetab.FabricCreativeGuiComponents;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin to fix pagination when hiding creative tabs.
 * Counts the displayed tabs from CreativeModeTabs.tabs(), excluding the inventory,
 * hotbar and search tabs, at five tabs per page.
 */
@Mixin(value = FabricCreativeGuiComponents.class, remap = false)
public class FabricCreativeGuiComponentsMixin {

    @Inject(method = "getPageCount", at = @At("HEAD"), cancellable = true)
    private static void harmonize$getPageCount(CallbackInfoReturnable<Integer> cir) {
        int totalTabs = (int) CreativeModeTabs.tabs().stream()
                .filter(CreativeModeTab::shouldDisplay)
                .filter(t -> t.getType() != CreativeModeTab.Type.INVENTORY)
                .filter(t -> t.getType() != CreativeModeTab.Type.HOTBAR)
                .filter(t -> t.getType() != CreativeModeTab.Type.SEARCH)
                .count();
        cir.setReturnValue((int) Math.ceil(totalTabs / 5.0));
    }
}
