// Stand-in for Minecraft's NautilusInventoryMenu: a nautilus's saddle and armour.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Inventory;

public class NautilusInventoryMenu extends AbstractMountInventoryMenu {
    public NautilusInventoryMenu(int containerId, Inventory inventory, Container container, AbstractNautilus nautilus, int columns) {
        super(containerId, inventory, container, nautilus);
        this.addSlot(this.equipmentSlot(EquipmentSlot.SADDLE, 8, 18));
        this.addSlot(this.equipmentSlot(EquipmentSlot.BODY, 8, 36));
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    protected boolean hasInventoryChanged(Container container) {
        return false;
    }
}
