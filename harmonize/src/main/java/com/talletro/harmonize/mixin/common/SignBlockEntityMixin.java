package com.talletro.harmonize.mixin.common;

import net.minecraft.world.level.block.entity.SignBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;

// Overrides the text line width and line height used by signs.
@Mixin(SignBlockEntity.class)
public class SignBlockEntityMixin {

    /** Max text line width for front and back faces. */
    @Unique
    private static final int HARMONIZE_MAX_TEXT_LINE_WIDTH = 60;

    @Unique
    private static final int HARMONIZE_TEXT_LINE_HEIGHT = 9;

    @Overwrite
    public int getMaxTextLineWidth() {
        return HARMONIZE_MAX_TEXT_LINE_WIDTH;
    }

    @Overwrite
    public int getTextLineHeight() {
        return HARMONIZE_TEXT_LINE_HEIGHT;
    }
}
