package com.talletro.harmonize.mixin.common;

import net.minecraft.world.inventory.MerchantContainer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Mixin accessor to expose the private `selectionHint` field
 * from MerchantContainer to our mixins.
 */
@Mixin(MerchantContainer.class)
public interface MerchantContainerAccessor {
    @Accessor("selectionHint")
    int harmonize$getSelectionHint();
}
