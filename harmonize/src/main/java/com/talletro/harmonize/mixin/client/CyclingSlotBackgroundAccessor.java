/*
 * Read-only access to the private icon list and cycling counters of a cycling slot background,
 * reached by casting an instance to this interface; no setters are declared.
 */
package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// harmonize: Accessor for private fields
@Mixin(CyclingSlotBackground.class)
public interface CyclingSlotBackgroundAccessor {
    @Accessor("icons")
    List<Identifier> getIcons();

    @Accessor("tick")
    int getTick();

    @Accessor("iconIndex")
    int getIconIndex();

    @Accessor("slotIndex")
    int getSlotIndex();
}
