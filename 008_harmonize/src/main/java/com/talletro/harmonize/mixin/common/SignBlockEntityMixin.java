/*
 * Mixin that replaces two methods of the target class so they return the fixed constants 60 and 9
 * instead of running the target's own bodies.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.class_2625;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

@Mixin(class_2625.class)
public class SignBlockEntityMixin {
    @Unique
    private static final int HARMONIZE_MAX_TEXT_LINE_WIDTH = 60;
    @Unique
    private static final int HARMONIZE_TEXT_LINE_HEIGHT = 9;

    /**
     * Overwrite replaces the whole target body, so this name and signature must match the target
     * method exactly.
     */
    @Overwrite
    public int method_45470() {
        return HARMONIZE_MAX_TEXT_LINE_WIDTH;
    }

    @Overwrite
    public int method_45469() {
        return HARMONIZE_TEXT_LINE_HEIGHT;
    }
}
