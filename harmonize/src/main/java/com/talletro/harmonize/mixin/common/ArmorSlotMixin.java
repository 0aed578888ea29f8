/*
 * Moves the icons that empty armor slots show into the harmonize namespace, keeping their paths.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.ArmorSlot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/// Redirects empty armor slot icons from Mojang to Harmonize.
@Mixin(ArmorSlot.class)
public abstract class ArmorSlotMixin {

    @Inject(method = "getNoItemIcon", at = @At("RETURN"), cancellable = true)
    private void harmonize$redirectArmorSlotIconToHarmonize(CallbackInfoReturnable<Identifier> cir) {
        Identifier icon = cir.getReturnValue();
        // A missing icon is left as returned.
        if (icon == null) return;

        String path = icon.getPath();
        // Icons outside container/slot/ keep their original identifier.
        if (path.startsWith("container/slot/")) {
            // Only the nautilus icon is renamed, dropping its inventory suffix, so it resolves to
            // harmonize:container/slot/nautilus_armor.
            if (path.equals("container/slot/nautilus_armor_inventory")) {
                path = "container/slot/nautilus_armor";
            }
            cir.setReturnValue(Identifier.fromNamespaceAndPath("harmonize", path));
        }
    }
}
