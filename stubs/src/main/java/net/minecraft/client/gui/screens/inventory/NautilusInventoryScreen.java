// Stand-in for Minecraft's NautilusInventoryScreen: a nautilus's screen.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.nautilus.AbstractNautilus;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.NautilusInventoryMenu;

public class NautilusInventoryScreen extends AbstractMountInventoryScreen<NautilusInventoryMenu> {
    public NautilusInventoryScreen(NautilusInventoryMenu menu, Inventory inventory, AbstractNautilus nautilus) {
        super(menu, inventory, nautilus.getDisplayName(), 0, nautilus);
    }

    @Override
    protected Identifier getBackgroundTextureLocation() {
        return Identifier.withDefaultNamespace("textures/gui/container/nautilus.png");
    }

    @Override
    protected Identifier getSlotSpriteLocation() {
        return Identifier.withDefaultNamespace("container/slot");
    }

    @Override
    protected Identifier getChestSlotsSpriteLocation() {
        return Identifier.withDefaultNamespace("container/slot");
    }

    @Override
    protected boolean shouldRenderSaddleSlot() {
        return true;
    }

    @Override
    protected boolean shouldRenderArmorSlot() {
        return true;
    }
}
