/*
 * Intercepts mob interaction for pigs, striders and happy ghasts. It either equips a saddle or
 * harness from the player's hand or mounts a mob that already wears one. Items are recognised by
 * their registry path. World changes happen only on the server, while both sides return SUCCESS.
 * When neither case applies, or the player sneaks, no return value is set and the original
 * mobInteract runs.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.animal.happyghast.HappyGhast;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the player equip and ride Pigs, Striders, and Happy Ghasts
 * <ul>
 *  <li>Happy Ghast -> Harness</li>
 *  <li>Pig and Strider -> Saddle</li>
 * </ul>
 *
 */
@Mixin({
        Pig.class,
        Strider.class,
        Mob.class,
})
public class SaddleableInteractMixin {

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void harmonize$saddleAndMount(final Player player, final InteractionHand hand, final CallbackInfoReturnable<InteractionResult> cir) {
        final Mob self = (Mob)(Object)this;

        // Sneaking players fall through to the original interaction untouched.
        if (player.isShiftKeyDown()) {
            return;
        }

        boolean isPig = self instanceof Pig;
        boolean isStrider = self instanceof Strider;
        boolean isGhast = self instanceof HappyGhast;

        if (isPig || isStrider || isGhast) {
            final ItemStack stack = player.getItemInHand(hand);
            // Matching is by registry path: any path containing saddle counts as a saddle, and any
            // containing harness or arnes counts as a harness.
            String path = BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath();

            boolean isSaddle = stack.getItem() == Items.SADDLE || path.contains("saddle");
            boolean isHarness = path.contains("harness") || path.contains("arnes");

            // A happy ghast holds its harness in BODY, and a pig or strider holds its saddle in
            // SADDLE.
            EquipmentSlot slot = isGhast ? EquipmentSlot.BODY : EquipmentSlot.SADDLE;
            final ItemStack currentEquip = self.getItemBySlot(slot);

            // Equip the item from the player's hand if the mob has no item equipped
            if (currentEquip.isEmpty() && !self.isBaby() && ((isGhast && isHarness) || ((isPig || isStrider) && isSaddle))) {
                // Only the server changes equipment: a one-item copy goes onto the mob and,
                // outside instabuild mode, the hand stack shrinks by one, so 3 saddles in hand
                // leave 2.
                if (!player.level().isClientSide()) {
                    ItemStack toEquip = stack.copy();
                    toEquip.setCount(1);
                    self.setItemSlot(slot, toEquip);
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                }
                cir.setReturnValue(InteractionResult.SUCCESS);
                return;
            }

            // Mount the mob if it already has a fitting saddle or harness equipped; a pig or strider only
            // while nobody rides it and the player does not hold its food
            String equipPath = BuiltInRegistries.ITEM.getKey(currentEquip.getItem()).getPath();
            // An empty slot's item has the path air, which matches neither test, so an unequipped
            // mob is never mounted here.
            boolean currentIsSaddle = currentEquip.getItem() == Items.SADDLE || equipPath.contains("saddle");
            boolean currentIsHarness = equipPath.contains("harness") || equipPath.contains("arnes");

            boolean hasValidEquip = (isGhast && currentIsHarness) || ((isPig || isStrider) && currentIsSaddle);

            // A ghast is mounted even while ridden. A pig or strider must be riderless, and held
            // food skips mounting so the original interaction handles feeding. Only pigs and
            // striders reach the cast to Animal.
            if (hasValidEquip && (isGhast || (!self.isVehicle() && !((Animal) self).isFood(stack)))) {
                if (!player.level().isClientSide()) {
                    player.startRiding(self);
                }
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
    }
}
