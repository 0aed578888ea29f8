// Stand-in for Minecraft's Camel: sits or stands, with the time since its pose changed; it stands up when ridden. It
// wears a saddle but no body armour.
package net.minecraft.world.entity.animal.camel;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class Camel extends AbstractHorse {
    private boolean sitting;
    /**
     * Unlike Minecraft's Camel, which works out the pose's age from the level's game time, this
     * stub stores the age as a number that only setSitting changes, so it never grows on its own.
     */
    private long poseTime = 1000;

    public Camel(Level level) {
        super(level);
    }

    public boolean isCamelSitting() {
        return this.sitting;
    }

    public void setSitting(boolean sitting, long poseTime) {
        this.sitting = sitting;
        this.poseTime = poseTime;
    }

    public long getPoseTime() {
        return this.poseTime;
    }

    public boolean isInPoseTransition() {
        return this.poseTime < (this.sitting ? 40 : 52);
    }

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        return slot != EquipmentSlot.BODY;
    }

    @Override
    public void openCustomInventoryScreen(Player player) {
        super.openCustomInventoryScreen(player);
    }

    @Override
    protected InteractionResult mobInteract(Player player, InteractionHand hand) {
        InteractionResult result = super.mobInteract(player, hand);
        if (result.consumesAction() && this.hasPassenger(player) && this.sitting) {
            this.setSitting(false, 0);
        }
        return result;
    }
}
