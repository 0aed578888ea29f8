// Stand-in for Minecraft's HorseInventoryScreen: a horse-family mount's screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.equine.AbstractHorse;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.HorseInventoryMenu;

public class HorseInventoryScreen extends AbstractMountInventoryScreen<HorseInventoryMenu> {
    public HorseInventoryScreen(HorseInventoryMenu menu, Inventory inventory, AbstractHorse horse, int inventoryColumns) {
        super(menu, inventory, horse.getDisplayName(), inventoryColumns, horse);
    }

    @Override
    protected Identifier getBackgroundTextureLocation() {
        return Identifier.withDefaultNamespace("textures/gui/container/horse.png");
    }

    @Override
    protected Identifier getSlotSpriteLocation() {
        return Identifier.withDefaultNamespace("container/slot");
    }

    @Override
    protected Identifier getChestSlotsSpriteLocation() {
        return Identifier.withDefaultNamespace("container/horse/chest_slots");
    }

    @Override
    protected boolean shouldRenderSaddleSlot() {
        return this.mount.canUseSlot(EquipmentSlot.SADDLE);
    }

    @Override
    protected boolean shouldRenderArmorSlot() {
        return this.mount.canUseSlot(EquipmentSlot.BODY);
    }
}
