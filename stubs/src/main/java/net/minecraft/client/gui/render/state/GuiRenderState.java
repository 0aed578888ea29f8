// Stand-in for Minecraft's GuiRenderState: counts the strata that later drawing goes over, and keeps the entities
// drawn in boxes of the screen for their renderer.
package net.minecraft.client.gui.render.state;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.state.gui.pip.GuiEntityRenderState;

public class GuiRenderState {
    private int stratum;
    private final List<GuiEntityRenderState> entities = new ArrayList<>();

    public void submitPicturesInPictureState(GuiEntityRenderState state) {
        this.entities.add(state);
    }

    public List<GuiEntityRenderState> entities() {
        return this.entities;
    }

    public void nextStratum() {
        this.stratum++;
    }

    public int stratum() {
        return this.stratum;
    }
}
