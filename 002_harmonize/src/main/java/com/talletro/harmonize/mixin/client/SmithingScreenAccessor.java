/*
 * Mixin accessor interface that exposes class_4895's two class_8064 fields, field_42065 and
 * field_42066, through generated getters.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_4895;
import net.minecraft.class_8064;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_4895.class)
public interface SmithingScreenAccessor {
    @Accessor("field_42065")
    class_8064 getBaseIcon();

    @Accessor("field_42066")
    class_8064 getAdditionalIcon();
}
