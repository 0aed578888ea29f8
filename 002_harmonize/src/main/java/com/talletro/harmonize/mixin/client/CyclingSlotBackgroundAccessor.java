/*
 * Exposes four private fields of class_8064 as getter methods so other code can read them without
 * reflection: a list of class_2960 values and three ints.
 */
package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.class_2960;
import net.minecraft.class_8064;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_8064.class)
public interface CyclingSlotBackgroundAccessor {

    @Accessor("field_42043")
    List<class_2960> getIcons();

    @Accessor("field_42044")
    int getTick();

    @Accessor("field_42045")
    int getIconIndex();

    @Accessor("field_42042")
    int getSlotIndex();
}
