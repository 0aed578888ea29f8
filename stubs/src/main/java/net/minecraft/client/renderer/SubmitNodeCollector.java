// Stand-in for Minecraft's SubmitNodeCollector: what renderers hand over to be drawn in the world; nothing is drawn
package net.minecraft.client.renderer;

// here, the texture of each model submitted is recorded.
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class SubmitNodeCollector {
    private final List<Identifier> textures = new ArrayList<>();

    public void submitModel(Identifier texture) {
        this.textures.add(texture);
    }

    public List<Identifier> textures() {
        return this.textures;
    }
}
