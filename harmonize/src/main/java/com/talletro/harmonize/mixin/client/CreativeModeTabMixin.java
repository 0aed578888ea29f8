package com.talletro.harmonize.mixin.client;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// harmonize: Replaces the search tab title with the "all items" translation
@Mixin(CreativeModeTab.class)
public class CreativeModeTabMixin {

    @Inject(method = "getDisplayName", at = @At("HEAD"), cancellable = true)
    private void harmonize$overrideSearchDisplayName(CallbackInfoReturnable<Component> cir) {
        // Check if this is the search tab
        if (((CreativeModeTab) (Object) this).getType() == CreativeModeTab.Type.SEARCH) {
            cir.setReturnValue(Component.translatable("itemGroup.harmonize.all_items"));
        }
    }
}
