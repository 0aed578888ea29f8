// Stand-in for Minecraft's Pig: a saddleable mount; a player rides it once it wears a saddle.
package net.minecraft.world.entity.animal.pig;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class Pig extends Animal {
    public Pig(Level level) {
        super(level);
    }

    @Override
    public boolean isFood(ItemStack stack) {
        return stack.is(Items.CARROT) || stack.is(Items.POTATO) || stack.is(Items.BEETROOT);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        // Unlike Minecraft, this mounts even with food in hand and never falls back to Animal's
        // feeding.
        if (!this.getItemBySlot(EquipmentSlot.SADDLE).isEmpty() && !this.isVehicle() && !player.isSecondaryUseActive()) {
            if (!this.level().isClientSide()) {
                player.startRiding(this);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
