/*
 * Lets callers cast a FoodData instance to this interface to read and write its private
 * exhaustionLevel field through Mixin-generated accessors.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.world.food.FoodData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor mixin to expose FoodData's private exhaustion level.
 */

@Mixin(FoodData.class)
public interface FoodDataAccessor {
    @Accessor("exhaustionLevel")
    float harmonize$getExhaustionLevel();
    
    /**
     * Assigns the field directly rather than going through FoodData's own methods.
     */
    @Accessor("exhaustionLevel")
    void harmonize$setExhaustionLevel(float value);
}
