// Stand-in for Minecraft's EditBox: a one-line text field; a click inside focuses it, typed text goes in, its responder hears each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private static final int KEY_BACKSPACE = 259;
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private boolean focused;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        this.focused = this.isMouseOver(event.x(), event.y());
        return this.focused;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!this.focused || !this.editable || this.value.length() >= this.maxLength) {
            return false;
        }
        this.setValue(this.value + event.codepointAsString());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (!this.focused || !this.editable || event.key() != KEY_BACKSPACE || this.value.isEmpty()) {
            return false;
        }
        this.setValue(this.value.substring(0, this.value.length() - 1));
        return true;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.text(this.font, this.value, this.getX(), this.getY(), this.editable ? 0xFFE0E0E0 : 0xFF707070, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
