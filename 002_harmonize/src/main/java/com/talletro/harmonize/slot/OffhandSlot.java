/*
 * Slot for a player inventory index that reports equipment changes to the player and shows a
 * shield sprite when empty.
 */
package com.talletro.harmonize.slot;

import net.minecraft.class_1263;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_2960;

public class OffhandSlot extends class_1735 {

    /**
     * Returned by method_7679 for every instance.
     */
    private static final class_2960 EMPTY_ARMOR_SLOT_SHIELD = class_2960.method_60656("container/slot/shield");

    private final class_1657 player;

    public OffhandSlot(class_1263 container, int slotIndex, int x, int y, class_1657 player) {
        super(container, slotIndex, x, y);
        this.player = player;
    }

    @Override
    public void method_48931(class_1799 stack, class_1799 previousStack) {
        // The player may be null; then only the super call runs. Otherwise method_6116 gets
        // field_6171 with old and new stacks first.
        if (this.player != null) {
            this.player.method_6116(class_1304.field_6171, previousStack, stack);
        }

        super.method_48931(stack, previousStack);
    }

    public class_2960 method_7679() {
        return EMPTY_ARMOR_SLOT_SHIELD;
    }
}
