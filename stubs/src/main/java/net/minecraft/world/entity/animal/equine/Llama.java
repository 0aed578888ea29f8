// Stand-in for Minecraft's Llama: a chested horse whose chest has as many columns as its strength (1 to 5); it wears
// a carpet but no saddle.
package net.minecraft.world.entity.animal.equine;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.level.Level;

public class Llama extends AbstractChestedHorse {
    private int strength = 3;

    public Llama(Level level) {
        super(level);
    }

    public int getStrength() {
        return this.strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
        this.createInventory();
    }

    @Override
    public int getInventoryColumns() {
        return this.hasChest() ? this.getStrength() : 0;
    }

    @Override
    public boolean canUseSlot(EquipmentSlot slot) {
        return slot != EquipmentSlot.SADDLE;
    }
}
