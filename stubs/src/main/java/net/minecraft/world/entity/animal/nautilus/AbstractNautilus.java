// Stand-in for Minecraft's AbstractNautilus: a tameable water mount with a saddle and body armour.
package net.minecraft.world.entity.animal.nautilus;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractNautilus extends TamableAnimal {
    protected final SimpleContainer inventory = new SimpleContainer(0);

    /**
     * Takes only the level; Minecraft's entity constructors also take the EntityType.
     */
    protected AbstractNautilus(Level level) {
        super(level);
    }

    public void openCustomInventoryScreen(Player player) {
        if (!this.level().isClientSide() && this.isTame()) {
            player.openNautilusInventory(this, this.inventory);
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.isTame() && player.isSecondaryUseActive()) {
            this.openCustomInventoryScreen(player);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
