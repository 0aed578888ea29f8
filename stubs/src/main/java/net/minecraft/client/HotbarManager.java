// Stand-in for Minecraft's HotbarManager: the nine hotbars a creative player has saved.
package net.minecraft.client;

import net.minecraft.client.player.inventory.Hotbar;

public class HotbarManager {
    private final Hotbar[] hotbars = new Hotbar[9];

    /**
     * Starts empty here; Minecraft's loads the saved hotbars from a file.
     */
    public HotbarManager() {
        for (int i = 0; i < this.hotbars.length; i++) {
            this.hotbars[i] = new Hotbar();
        }
    }

    public Hotbar get(int index) {
        return this.hotbars[index];
    }
}
