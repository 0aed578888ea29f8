// Stand-in for Minecraft's CyclingSlotBackground: the icons an empty slot cycles through, one a second.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.resources.Identifier;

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
}
