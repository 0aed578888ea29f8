package com.talletro.harmonize.mixin.common;

import com.talletro.harmonize.slot.OffhandSlot;

import net.minecraft.class_1657;
import net.minecraft.class_1661;
import net.minecraft.class_1735;
import net.minecraft.class_1799;
import net.minecraft.class_3913;
import net.minecraft.class_8566;
import net.minecraft.class_8881;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_8881.class)
public abstract class CrafterMenuMixin {
    
    @Unique private int harmonize$playerSlotsEnd;
    
    @Inject(method = "<init>(ILnet/minecraft/class_1661;)V", at = @At("TAIL"))
    private void harmonize$repositionSlotsClient(int id, class_1661 inventory, CallbackInfo ci) {
        repositionSlots((class_8881)(Object)this, inventory);
    }
    
    @Inject(method = "<init>(ILnet/minecraft/class_1661;Lnet/minecraft/class_8566;Lnet/minecraft/class_3913;)V", at = @At("TAIL"))
    private void harmonize$repositionSlotsServer(int id, class_1661 inventory, class_8566 container, class_3913 data, CallbackInfo ci) {
        repositionSlots((class_8881)(Object)this, inventory);
    }
    
    private void repositionSlots(class_8881 self, class_1661 inventory) {
        this.harmonize$playerSlotsEnd = self.field_7761.size();
        
        for (int j = 0; j < 9; j++) {
            class_1735 slot = self.method_7611(j);
            slot.field_7873 += 18;
            slot.field_7872 += 9;
        }
        
        class_1735 resultSlot = self.method_7611(45);
        resultSlot.field_7873 -= 18;
        resultSlot.field_7872 += 8;
        
        for (int j = 0; j < 27; j++) {
            class_1735 slot = self.method_7611(9 + j);
            int row = j / 9;
            int col = j % 9;
            slot.field_7873 = 8 + col * 18;
            slot.field_7872 = 116 + row * 18;
        }
        
        for (int j = 0; j < 9; j++) {
            class_1735 slot = self.method_7611(36 + j);
            slot.field_7873 = 8 + j * 18;
            slot.field_7872 = 188;
        }
        
        ((AbstractContainerMenuAccessor)this).invokeAddSlot(new OffhandSlot(inventory, 40, -28, 188, inventory.field_7546));
    }
    
    @Inject(method = "method_7601", at = @At("HEAD"), cancellable = true)
    private void harmonize$quickMoveStackExcludeOffhand(class_1657 player, int slotIndex, CallbackInfoReturnable<class_1799> cir) {
        class_8881 self = (class_8881)(Object)this;
        class_1799 result = class_1799.field_8037;
        class_1735 slot = self.field_7761.get(slotIndex);
        
        if (slot != null && slot.method_7681()) {
            class_1799 slotStack = slot.method_7677();
            result = slotStack.method_7972();
            
            if (slotIndex < 9) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 9, this.harmonize$playerSlotsEnd - 1, true)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            } else if (slotIndex < this.harmonize$playerSlotsEnd - 1) {
                if (!((AbstractContainerMenuAccessor)self).invokeMoveItemStackTo(slotStack, 0, 9, false)) {
                    cir.setReturnValue(class_1799.field_8037);
                    return;
                }
            }

            if (slotStack.method_7960()) {
                slot.method_7673(class_1799.field_8037);
            } else {
                slot.method_7668();
            }

            if (slotStack.method_7947() == result.method_7947()) {
                cir.setReturnValue(class_1799.field_8037);
                return;
            }

            slot.method_7667(player, slotStack);
        }
        
        cir.setReturnValue(result);
    }
}
