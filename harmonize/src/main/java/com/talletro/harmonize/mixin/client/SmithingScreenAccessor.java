/*
 * Exposes SmithingScreen's private cycling slot icons for the base and additional slots, so other
 * code can read those fields by casting a SmithingScreen to this interface.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(SmithingScreen.class)
public interface SmithingScreenAccessor {
    @Accessor("baseIcon")
    CyclingSlotBackground getBaseIcon();
    
    @Accessor("additionalIcon")
    CyclingSlotBackground getAdditionalIcon();
}
