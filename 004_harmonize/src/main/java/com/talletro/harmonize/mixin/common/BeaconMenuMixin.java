package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1704;
import net.minecraft.class_1735;
import net.minecraft.class_1799;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1704.class)
public abstract class BeaconMenuMixin {

    @Unique private int harmonize$playerSlotsEnd;

    @Inject(method = "<init>(ILnet/minecraft/class_1263;)V", at = @At("TAIL"))
    private void harmonize$repositionSlots(int id, class_1263 container, CallbackInfo ci) {
        // Only a class_1661 container gets moved slots and an offhand slot. Any other container
        // keeps the vanilla layout.
        if (!(container instanceof class_1661 inventory)) return;

        class_1704 self = (class_1704) (Object) this;
        // Read before the offhand slot is appended, so this marks the end of the player slots and
        // excludes the offhand.
        harmonize$playerSlotsEnd = self.field_7761.size();

        // Reposition beacon payment slot: 75px up, 110px left in total
        class_1735 paymentSlot = self.method_7611(0);
        // Net change is field_7872 -75 and field_7873 -110. The +45/-45 pair cancels out.
        paymentSlot.field_7872 -= 75;
        paymentSlot.field_7872 += 45;
        paymentSlot.field_7872 -= 45;
        paymentSlot.field_7873 -= 80;
        paymentSlot.field_7873 -= 40;
        paymentSlot.field_7873 += 10;

        // Reposition player inventory and hotbar slots to fit larger beacon UI
        for (int i = 1; i < 28; i++) { // Main inventory slots
            class_1735 slot = self.method_7611(i);
            slot.field_7872 -= 21; // Move up by 21px
            slot.field_7873 -= 28; // Move left by 28px
        }
        for (int i = 28; i < 37; i++) { // Hotbar slots
            class_1735 slot = self.method_7611(i);
            slot.field_7872 -= 7; // Move up by 7px
            slot.field_7873 -= 28; // Move left by 28px
        }

        ((AbstractContainerMenuAccessor) this)
                .invokeAddSlot(new OffhandSlot(inventory, 40, -28, 188, inventory.field_7546));
    }

    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStack(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_1704 self = (class_1704) (Object) this;
        class_1735 slot = self.field_7761.get(slotIndex);

        // If no return value is set, the vanilla quick-move runs. That covers empty slots, slot 0,
        // an occupied payment slot and items method_7680 rejects.
        if (slot != null && slot.method_7681()) {
            class_1799 itemStack = slot.method_7677();

            // If shift-clicking from player inventory to beacon payment slot
            if (slotIndex >= 1) { // From player inventory or hotbar
                // Slot 0 is the payment slot; indices 1-27 are main inventory and 28-36 the
                // hotbar.
                class_1735 paymentSlot = self.method_7611(0);

                // Check if payment slot is empty and item is valid
                if (!paymentSlot.method_7681() && paymentSlot.method_7680(itemStack)) {
                    // Move only 1 item max to payment slot
                    class_1799 singleItem = itemStack.method_46651(1);
                    paymentSlot.method_7673(singleItem);
                    itemStack.method_7934(1);
                    slot.method_7668();
                    // Setting a return value cancels the vanilla quick-move for this click.
                    cir.setReturnValue(class_1799.field_8037);
                }
            }
        }
    }
}
