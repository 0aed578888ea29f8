// Stand-in for Minecraft's AbstractHorse: a tameable mount with a saddle, body armour and, for chested kinds, a
// chest; a tamed one opens its inventory to a player who asks with the secondary use (sneaking); it can jump.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.PlayerRideableJumping;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractHorse extends Animal implements PlayerRideableJumping {
    protected SimpleContainer inventory;
    private boolean tamed;

    protected AbstractHorse(Level level) {
        super(level);
        this.createInventory();
    }

    protected void createInventory() {
        this.inventory = new SimpleContainer(this.getInventoryColumns() * 3);
    }

    public int getInventoryColumns() {
        return 0;
    }

    public boolean hasInventoryChanged(Container container) {
        return this.inventory != container;
    }

    public boolean isTamed() {
        return this.tamed;
    }

    public void setTamed(boolean tamed) {
        this.tamed = tamed;
    }

    public void openCustomInventoryScreen(Player player) {
        if (!this.level().isClientSide() && this.isTamed()) {
            player.openHorseInventory(this, this.inventory);
        }
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (this.isTamed() && player.isSecondaryUseActive()) {
            this.openCustomInventoryScreen(player);
            return InteractionResult.SUCCESS;
        }
        if (!this.isVehicle()) {
            if (!this.level().isClientSide()) {
                player.startRiding(this);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    /** A horse can jump again as soon as it lands. */
    @Override
    public int getJumpCooldown() {
        return 0;
    }
}
