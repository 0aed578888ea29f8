/*
 * Moves the slots of class_1726 once its constructor finishes, appends an OffhandSlot, and
 * replaces the shift-click handler method_7601. The constructor hook records the slot count before
 * the offhand slot is added. The quick-move hook uses that count as the exclusive end of player
 * destinations, so range moves never target the offhand slot. Both hooks rely on the index layout
 * in the Javadoc below: inputs 0-2, output 3, inventory 4-30, hotbar 31-39. The quick-move hook
 * sets a return value on every path, which cancels the original body.
 */
package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1726;
import net.minecraft.class_1735;
import net.minecraft.class_1746;
import net.minecraft.class_1769;
import net.minecraft.class_1799;
import net.minecraft.class_3914;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1726.class)
public abstract class LoomMenuMixin {

    @Shadow @Final class_1735 field_17319;
    @Shadow @Final class_1735 field_17320;
    @Shadow @Final private class_1735 field_17321;
    @Shadow @Final private class_1735 field_17322;

    @Unique private int harmonize$playerSlotsEnd;

    /**
     * Slot layout:
     * Slot 0: Banner
     * Slot 1: Dye
     * Slot 2: Pattern
     * Slot 3: Output
     * Slots 4-30: Player inventory
     * Slots 31-39: Hotbar
     *
     * New layout:
     * All input slots in one column at x=8
     * Banner: y=40
     * Dye: y=58
     * Pattern: y=76
     * Output: at x=152, y=58
     * Player inv at y=130, hotbar at y=202
     * Offhand at (-28, 202) - left of the hotbar
     */
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_3914;)V",
            at = @At("TAIL"))
    private void harmonize$repositionPlayerSlots(int id, class_1661 inventory, class_3914 access, CallbackInfo ci) {
        class_1726 self = (class_1726) (Object) this;

        // This is read before invokeAddSlot below. With the documented slots 0-39 it is 40, which
        // leaves out the offhand slot.
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Slot 0: Banner slot
        class_1735 bannerSlot = self.method_7611(0);
        // Following the layout above, field_7873 takes the x values and field_7872 takes the y
        // values.
        bannerSlot.field_7873 = 8;
        bannerSlot.field_7872 = 40;

        // Slot 1: Dye slot, below banner
        class_1735 dyeSlot = self.method_7611(1);
        dyeSlot.field_7873 = 8;
        dyeSlot.field_7872 = 58;   // 18px below banner

        // Slot 2: Pattern slot, below dye
        class_1735 patternSlot = self.method_7611(2);
        patternSlot.field_7873 = 8;
        patternSlot.field_7872 = 76;   // 18px below dye

        // Slot 3: Output slot (Result)
        class_1735 outputSlot = self.method_7611(3);
        // x=152 equals the rightmost inventory column (8 + 8*18), so the output lines up with the
        // grid's right edge.
        outputSlot.field_7873 = 152;
        outputSlot.field_7872 = 58;

        // Main inventory to y=130
        for (int i = 0; i < 27; i++) {
            class_1735 slot = self.method_7611(4 + i);
            int row = i / 9;
            int col = i % 9;
            // Nine slots per row. For i=13 this gives row 1 and col 4, placing menu slot 17 at
            // x=80, y=148. The last row sits at y=166.
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 130 + row * 18;
        }

        // Hotbar to y=202
        for (int i = 0; i < 9; i++) {
            class_1735 slot = self.method_7611(31 + i);
            slot.field_7873 = 8 + i * 18;
            // The grid's last row starts at y=166, so y=202 is two 18-pixel steps lower, leaving
            // one empty row above the hotbar.
            slot.field_7872 = 202;
        }

        // Offhand slot left of the hotbar
        ((AbstractContainerMenuAccessor) this).invokeAddSlot(
                new OffhandSlot(inventory, 40, -28, 202, inventory.field_7546));

    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int index, CallbackInfoReturnable<class_1799> cir) {
        class_1726 self = (class_1726) (Object) this;
        class_1799 result = class_1799.field_8037;
        class_1735 clickedSlot = self.field_7761.get(index);

        if (clickedSlot != null && clickedSlot.method_7681()) {
            class_1799 clickedStack = clickedSlot.method_7677();
            result = clickedStack.method_7972();

            // The input and output slots are found by comparing index with each shadowed slot's
            // field_7874. The player ranges below use the fixed bounds 4 and 31 from the
            // documented layout instead.
            if (index == this.field_17322.field_7874) {
                // Output to player inventory (4 to playerSlotsEnd)
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 4, harmonize$playerSlotsEnd, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
                // Only the output branch calls method_7670, and it passes the moved stack together
                // with the copy made before the move.
                clickedSlot.method_7670(clickedStack, result);
            } else if (index == this.field_17320.field_7874 || index == this.field_17319.field_7874 || index == this.field_17321.field_7874) {
                // Input slots to player inventory (4 to playerSlotsEnd)
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 4, harmonize$playerSlotsEnd, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (clickedStack.method_7909() instanceof class_1746) {
                // Banner to banner slot
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, this.field_17319.field_7874, this.field_17319.field_7874 + 1, false)) {
                    // The item-type branches come before the range branches, so a banner, dye or
                    // pattern item from inventory or hotbar tries only its own input slot. If that
                    // move fails, field_8037 is returned with no fallback move between inventory
                    // and hotbar.
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (clickedStack.method_7909() instanceof class_1769) {
                // Dye to dye slot
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, this.field_17320.field_7874, this.field_17320.field_7874 + 1, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (clickedStack.method_57826(class_9334.field_56398)) {
                // Pattern item to pattern slot
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, this.field_17321.field_7874, this.field_17321.field_7874 + 1, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (index >= 4 && index < 31) {
                // Player inventory (main) to hotbar
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 31, harmonize$playerSlotsEnd, false)) {
                    // The end is playerSlotsEnd, which gives 31-39 with the documented layout, so
                    // the offhand slot is left out.
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (index >= 31 && index < harmonize$playerSlotsEnd) {
                // Hotbar to player inventory (main)
                if (!((AbstractContainerMenuAccessor) this).invokeMoveItemStackTo(clickedStack, 4, 31, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }

            // An index at or past playerSlotsEnd, which is the offhand slot, whose item matches no
            // input type makes no move and comes straight here.
            if (clickedStack.method_7960()) {
                clickedSlot.method_53512(class_1799.field_8037);
            } else {
                clickedSlot.method_7668();
            }

            // An unchanged method_7947 value makes the call return field_8037 and skip
            // method_7667, so method_7667 runs only after a change.
            if (clickedStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            clickedSlot.method_7667(player, clickedStack);
        }

        // Reached with field_8037 when the clicked slot is null or fails method_7681.
        cir.setReturnValue(result);
    }
}
