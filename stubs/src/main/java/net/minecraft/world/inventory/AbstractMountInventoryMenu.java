// Stand-in for Minecraft's AbstractMountInventoryMenu: a mount's menu: its saddle and armour slots, its chest, then
// the player's inventory and hotbar.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractMountInventoryMenu extends AbstractContainerMenu {
    protected final Container mountContainer;
    protected final LivingEntity mount;

    protected AbstractMountInventoryMenu(int containerId, Inventory inventory, Container mountContainer, LivingEntity mount) {
        super(null, containerId);
        this.mountContainer = mountContainer;
        this.mount = mount;
        mountContainer.startOpen(inventory.player);
    }

    /** A slot for one of the mount's equipment slots, taking only what goes there; shown only where the mount has it. */
    protected Slot equipmentSlot(EquipmentSlot slot, int x, int y) {
        return new Slot(this.mount.createEquipmentSlotContainer(slot), 0, x, y) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return this.isActive() && AbstractMountInventoryMenu.this.mount.getEquipmentSlotForItem(stack) == slot;
            }

            @Override
            public boolean isActive() {
                return AbstractMountInventoryMenu.this.mount.canUseSlot(slot);
            }
        };
    }

    protected void addStandardInventorySlots(Inventory inventory, int x, int y) {
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(inventory, col + row * 9 + 9, x + col * 18, y + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(inventory, col, x + col * 18, y + 58));
        }
    }

    protected abstract boolean hasInventoryChanged(Container container);

    @Override
    public boolean stillValid(Player player) {
        return !this.hasInventoryChanged(this.mountContainer) && this.mountContainer.stillValid(player)
                && this.mount.isAlive() && player.distanceToSqr(this.mount) < 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, 2 + this.mountContainer.getContainerSize());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.mountContainer.stopOpen(player);
    }
}
