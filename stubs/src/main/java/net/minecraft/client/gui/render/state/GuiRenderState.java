// Stand-in for Minecraft's GuiRenderState: counts the strata that later drawing goes over.
package net.minecraft.client.gui.render.state;

public class GuiRenderState {
    private int stratum;

    public void nextStratum() {
        this.stratum++;
    }

    public int stratum() {
        return this.stratum;
    }
}
