// Stand-in for Minecraft's SignEditScreen: the edit screen of a standing or wall sign, which draws the sign's wood
// behind the text and scales the text a little.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class SignEditScreen extends AbstractSignEditScreen {
    private static final Vector3fc TEXT_SCALE = new Vector3f(0.9765628F, 0.9765628F, 0.9765628F);

    public SignEditScreen(SignBlockEntity sign) {
        super(sign);
    }

    @Override
    protected Vector3fc getSignTextScale() {
        return TEXT_SCALE;
    }

    @Override
    protected void extractSignBackground(GuiGraphicsExtractor guiGraphics) {
        Identifier texture = Identifier.withDefaultNamespace("textures/entity/signs/" + this.woodType.name() + ".png");
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, -48, -24, 0.0F, 0.0F, 96, 48, 96, 48);
    }
}
