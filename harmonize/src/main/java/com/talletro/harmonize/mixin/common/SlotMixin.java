/*
 * After vanilla picks an empty-slot icon, any icon whose path lies under container/slot/ is moved
 * into the harmonize namespace with the same path, so the mod's own sprites are drawn; other icons
 * and a null result pass through unchanged.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// Redirects empty container slot icons to the harmonize namespace.
@Mixin(Slot.class)
public abstract class SlotMixin {

    @Inject(method = "getNoItemIcon", at = @At("RETURN"), cancellable = true)
    private void harmonize$redirectSlotIconToHarmonize(CallbackInfoReturnable<Identifier> cir) {
        Identifier icon = cir.getReturnValue();
        if (icon == null) return;

        String path = icon.getPath();
        if (path.startsWith("container/slot/")) {
            // The harmonize icon for nautilus armor has no _inventory suffix
            if (path.equals("container/slot/nautilus_armor_inventory")) {
                path = "container/slot/nautilus_armor";
            }
            // For example, a container/slot/helmet icon becomes harmonize:container/slot/helmet,
            // and its original namespace is dropped.
            cir.setReturnValue(Identifier.fromNamespaceAndPath("harmonize", path));
        }
    }
}
