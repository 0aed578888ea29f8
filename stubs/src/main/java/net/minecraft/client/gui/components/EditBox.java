// Stand-in for Minecraft's EditBox: a one-line text field; typed characters and backspace edit its value while it
// is visible, focused and editable, a click inside focuses it, and its responder hears each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean focused;
    private boolean canLoseFocus = true;
    private boolean editable = true;
    private boolean bordered = true;
    private int textColor = 0xFFE0E0E0;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String getValue() {
        return this.value;
    }

    public void setResponder(Consumer<String> responder) {
        this.responder = responder;
    }

    public void setValue(String value) {
        this.value = value.length() > this.maxLength ? value.substring(0, this.maxLength) : value;
        if (this.responder != null) {
            this.responder.accept(this.value);
        }
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isFocused() {
        return this.focused;
    }

    public void setFocused(boolean focused) {
        if (this.canLoseFocus || focused) {
            this.focused = focused;
        }
    }

    public void setCanLoseFocus(boolean canLoseFocus) {
        this.canLoseFocus = canLoseFocus;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    private boolean canConsumeInput() {
        return this.isVisible() && this.isFocused() && this.editable;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        this.setFocused(this.isMouseOver(event.x(), event.y()));
        return this.isFocused();
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (!this.canConsumeInput() || Character.isISOControl(event.codepoint())) {
            return false;
        }
        // Characters are always added at the end because there is no cursor or selection here;
        // Minecraft's box inserts at the cursor, replaces any selection and drops characters not
        // allowed in chat.
        this.setValue(this.value + event.codepointAsString());
        return true;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Backspace is the only key handled here, deleting the last code point; Minecraft's box
        // also handles delete, cursor movement, Home and End, and select-all, copy, cut and paste.
        if (!this.canConsumeInput() || event.key() != GLFW.GLFW_KEY_BACKSPACE) {
            return false;
        }
        if (!this.value.isEmpty()) {
            this.setValue(this.value.substring(0, this.value.offsetByCodePoints(this.value.length(), -1)));
        }
        return true;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (this.bordered) {
            guiGraphics.fill(this.getX() - 1, this.getY() - 1, this.getX() + this.width + 1, this.getY() + this.height + 1, 0xFFA0A0A0);
        }
        guiGraphics.text(this.font, this.value, this.getX(), this.getY(), this.textColor, true);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
    }
}
