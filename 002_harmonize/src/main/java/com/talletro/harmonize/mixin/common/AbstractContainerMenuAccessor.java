/*
 * Exposes method_7621 and method_7616 of class_1703 as invokers and field_7761 as a getter, so the
 * furnace and brewing mixins can append a slot and move a stack into an index range by casting a
 * menu to this interface.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.class_1703;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1703.class)
public interface AbstractContainerMenuAccessor {

    @Invoker("method_7621")
    class_1735 invokeAddSlot(class_1735 slot);

    @Invoker("method_7616")
    boolean invokeMoveItemStackTo(class_1799 stack, int startIndex, int endIndex, boolean reverseDirection);

    @Accessor("field_7761")
    class_2371<class_1735> getSlots();
}
