/*
 * Exposes the private int fields field_2800 and field_2779 of class_465 as getters through a Mixin
 * accessor.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_465;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_465.class)
public interface AbstractContainerScreenMixinAccessor {
    @Accessor("field_2800")
    int getTopPos();

    @Accessor("field_2779")
    int getImageHeight();
}
