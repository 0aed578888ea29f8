// Stand-in for Minecraft's Gui: what the client shows: the open screen and the HUD.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;
    public final Hud hud;

    public Gui(Minecraft minecraft) {
        this.hud = new Hud(minecraft);
    }

    public Screen screen() {
        return this.screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    /** The overlay drawn over every screen while resources load; nothing loads here, so there is none. */
    public Overlay overlay() {
        return null;
    }
}
