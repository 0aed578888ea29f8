// Stand-in for Minecraft's AbstractSignEditScreen: edits a sign's four lines. A typed character is kept only while the
// line still fits the sign's line width; Enter and the down arrow go to the next line, the up arrow to the one before,
// Backspace deletes the last character. The sign is drawn in the middle of the screen with its lines over it, each
// line as high as the sign says. Closing the screen writes the lines to the sign.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.SignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.properties.WoodType;
import org.joml.Vector3fc;
import org.lwjgl.glfw.GLFW;

public abstract class AbstractSignEditScreen extends Screen {
    protected final SignBlockEntity sign;
    protected final WoodType woodType;
    private final String[] messages = {"", "", "", ""};
    private int line;

    protected AbstractSignEditScreen(SignBlockEntity sign) {
        super(Component.translatable("sign.edit"));
        this.sign = sign;
        this.woodType = ((SignBlock) sign.getBlockState().getBlock()).type();
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        String typed = this.messages[this.line] + event.codepointAsString();
        if (this.font.width(typed) > this.sign.getMaxTextLineWidth()) {
            return false;
        }
        this.messages[this.line] = typed;
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        String message = this.messages[this.line];
        switch (event.key()) {
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_DOWN -> this.line = (this.line + 1) % this.messages.length;
            case GLFW.GLFW_KEY_UP -> this.line = (this.line + this.messages.length - 1) % this.messages.length;
            case GLFW.GLFW_KEY_BACKSPACE -> this.messages[this.line] = message.isEmpty() ? message : message.substring(0, message.length() - 1);
            default -> {
                return super.keyPressed(event);
            }
        }
        return true;
    }

    @Override
    public void removed() {
        for (int i = 0; i < this.messages.length; i++) {
            this.sign.setMessage(i, this.messages[i]);
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.text(this.font, this.title, (this.width - this.font.width(this.title)) / 2, 40, -1);
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(this.width / 2.0F, 90.0F);
        this.extractSignBackground(guiGraphics);
        Vector3fc scale = this.getSignTextScale();
        guiGraphics.pose().scale(scale.x(), scale.y());
        int lineHeight = this.sign.getTextLineHeight();
        for (int i = 0; i < this.messages.length; i++) {
            if (!this.messages[i].isEmpty()) {
                guiGraphics.text(this.font, this.messages[i], -this.font.width(this.messages[i]) / 2, i * lineHeight - 2 * lineHeight, -1, false);
            }
        }
        guiGraphics.pose().popMatrix();
    }

    protected abstract void extractSignBackground(GuiGraphicsExtractor guiGraphics);

    protected abstract Vector3fc getSignTextScale();
}
