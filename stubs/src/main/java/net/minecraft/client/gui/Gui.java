// Stand-in for Minecraft's Gui: what the client shows, the open screen and any overlay among it.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Overlay;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    private Screen screen;
    public final Hud hud;
    private Overlay overlay;

    public Gui(Minecraft minecraft) {
        this.hud = new Hud(minecraft);
    }

    public Screen screen() {
        return this.screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public Overlay overlay() {
        return this.overlay;
    }

    public void setOverlay(Overlay overlay) {
        this.overlay = overlay;
    }
}
