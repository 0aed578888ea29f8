/*
 * Intercepts right-click interactions on pigs, striders and any mob whose class name contains
 * "Ghast", so a player can equip a saddle or harness and then mount with a plain click. It runs
 * before the vanilla `mobInteract`, and either returns early to let vanilla handle the click or
 * sets `SUCCESS`, which cancels vanilla. An empty gear slot leads to the equip branch, and a
 * filled slot leads to the mount branch. World changes happen only on the server, while both sides
 * return the same result.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin({Pig.class, Strider.class, Mob.class})
public class SaddleableInteractMixin {

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void harmonize$saddleAndMount(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        Mob self = (Mob)(Object)this;

        // Sneaking players keep the vanilla interaction
        if (player.isShiftKeyDown()) return;

        boolean isPig = (Object) self instanceof Pig;
        boolean isStrider = (Object) self instanceof Strider;
        // Ghasts are detected by the simple class name, so any mob class whose name contains
        // "Ghast" qualifies.
        boolean isGhast = self.getClass().getSimpleName().contains("Ghast");

        if (isPig || isStrider || isGhast) {
            ItemStack stack = player.getItemInHand(hand);
            String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();
            // A held item also counts as a saddle when its registry path merely contains "saddle".
            boolean isSaddle = stack.getItem() == Items.SADDLE || path.contains("saddle");
            boolean isHarness = path.contains("harness") || path.contains("arnes");
            
            // Ghasts keep their harness in the `BODY` slot, while pigs and striders use the
            // `SADDLE` slot.
            EquipmentSlot slot = isGhast ? EquipmentSlot.BODY : EquipmentSlot.SADDLE;
            ItemStack currentEquip = self.getItemBySlot(slot);

            // 1. Equip the item if it's compatible and the slot is empty
            if (currentEquip.isEmpty() && !self.isBaby() && ((isGhast && isHarness) || ((isPig || isStrider) && isSaddle))) {
                if (!player.level().isClientSide()) {
                    // The equipped item is a one-item copy, and the held stack is shrunk
                    // separately.
                    ItemStack toEquip = stack.copy();
                    toEquip.setCount(1);
                    self.setItemSlot(slot, toEquip);
                    
                    // In creative mode (`instabuild`) the player keeps the held item.
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                }
                // The result is `SUCCESS` on the client too, so both sides treat the click as
                // consumed.
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            } 
            // 2. Mount the animal if it has the required gear equipped
            else if (!currentEquip.isEmpty() && (isGhast || (!self.isVehicle() && !((Animal) self).isFood(stack)))) {
                if (!player.level().isClientSide()) {
                    player.startRiding(self);
                }
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }
        }
    }
}
