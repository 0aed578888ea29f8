// Stand-in for Minecraft's HorseInventoryMenu: a horse-family mount's saddle, armour and chest columns.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;

public class HorseInventoryMenu extends AbstractMountInventoryMenu {
    private final AbstractHorse horse;

    public HorseInventoryMenu(int containerId, Inventory inventory, Container horseContainer, AbstractHorse horse, int columns) {
        super(containerId, inventory, horseContainer, horse);
        this.horse = horse;
        this.addSlot(this.equipmentSlot(EquipmentSlot.SADDLE, 8, 18));
        this.addSlot(this.equipmentSlot(EquipmentSlot.BODY, 8, 36));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < columns; col++) {
                this.addSlot(new Slot(horseContainer, col + row * columns, 80 + col * 18, 18 + row * 18));
            }
        }
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    protected boolean hasInventoryChanged(Container container) {
        return this.horse.hasInventoryChanged(container);
    }
}
