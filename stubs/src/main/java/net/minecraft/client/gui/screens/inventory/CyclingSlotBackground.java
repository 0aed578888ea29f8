// Stand-in for Minecraft's CyclingSlotBackground: the icons an empty slot cycles through, one a second, drawn under the slot.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public class CyclingSlotBackground {
    private final int slotIndex;
    private List<Identifier> icons = List.of();
    private int tick;
    private int iconIndex;

    public CyclingSlotBackground(int slotIndex) {
        this.slotIndex = slotIndex;
    }

    public void tick(List<Identifier> newIcons) {
        if (!this.icons.equals(newIcons)) {
            this.icons = newIcons;
            this.iconIndex = 0;
        }
        if (!this.icons.isEmpty() && ++this.tick % 30 == 0) {
            this.iconIndex = (this.iconIndex + 1) % this.icons.size();
        }
    }

    public void extractRenderState(AbstractContainerMenu menu, GuiGraphicsExtractor guiGraphics, float partialTick, int leftPos, int topPos) {
        Slot slot = menu.getSlot(this.slotIndex);
        if (!this.icons.isEmpty() && !slot.hasItem()) {
            // Only the current icon is drawn, fully opaque. Minecraft's version briefly fades the
            // previous icon out as the next one fades in.
            this.extractIcon(slot, this.icons.get(this.iconIndex), guiGraphics, leftPos, topPos);
        }
    }

    private void extractIcon(Slot slot, Identifier icon, GuiGraphicsExtractor guiGraphics, int leftPos, int topPos) {
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, icon, leftPos + slot.x, topPos + slot.y, 16, 16, 0xFFFFFFFF);
    }
}
