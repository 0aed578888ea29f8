/*
 * Generated getter and setter for the creative screen's private hasClickedOutside field; other
 * code reads or resets it on a screen instance by casting that instance to this interface.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// harmonize: Accessor for hasClickedOutside flag
@Mixin(CreativeModeInventoryScreen.class)
public interface CreativeModeInventoryScreenMixinAccessor {
    @Accessor("hasClickedOutside")
    void setHasClickedOutside(boolean value);

    @Accessor("hasClickedOutside")
    boolean getHasClickedOutside();
}
