/*
 * Blocks the creative inventory listener from reacting to slot changes whenever the shared
 * HarmonizeRenderFlags.suppressCreativeSync flag is set. The flag is read on every call, so
 * callers must set it before the slot changes they want hidden and clear it afterwards.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.HarmonizeRenderFlags;

import net.minecraft.client.gui.screens.inventory.CreativeInventoryListener;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CreativeInventoryListener.class)
public class CreativeInventoryListenerMixin {
    // harmonize: Cancel slot synchronization while suppression is enabled
    @Inject(method = "slotChanged", at = @At("HEAD"), cancellable = true)
    private void harmonize$suppressCreativeSync(AbstractContainerMenu menu, int slotId, ItemStack itemStack, CallbackInfo ci) {
        if (HarmonizeRenderFlags.suppressCreativeSync) {
            // Cancelling at HEAD skips the whole vanilla method body.
            ci.cancel();
        }
    }
}
