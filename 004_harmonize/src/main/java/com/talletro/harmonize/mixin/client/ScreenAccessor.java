/*
 * Exposes the target class's field_33816 list through getRenderables, returning the live list
 * object rather than a copy.
 */
package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.class_4068;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_437.class)
public interface ScreenAccessor {
    @Accessor("field_33816")
    List<class_4068> getRenderables();
}
