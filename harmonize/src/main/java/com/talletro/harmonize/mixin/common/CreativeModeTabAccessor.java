package com.talletro.harmonize.mixin.common;

import net.minecraft.world.item.CreativeModeTab;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor to set Tab Position
 */
@Mixin(CreativeModeTab.class)
public interface CreativeModeTabAccessor {
    /**
     * Sets the tab's row position (TOP or BOTTOM).
     * 
     * @param row the row position
     */
    @Accessor("row")
    void setRow(CreativeModeTab.Row row);
    
    /**
     * Sets the tab's column position.
     * 
     * @param column the column index
     */
    @Accessor("column")
    void setColumn(int column);
}
