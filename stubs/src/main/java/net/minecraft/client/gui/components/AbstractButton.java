// Stand-in for Minecraft's AbstractButton: a widget that is pressed by a click inside it.
package net.minecraft.client.gui.components;

import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractButton extends AbstractWidget {
    protected AbstractButton(int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
    }

    public abstract void onPress(InputWithModifiers input);

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        // Any button presses here; Minecraft takes only the left one by default.
        if (this.active && this.isMouseOver(event.x(), event.y())) {
            this.onPress(event);
            return true;
        }
        return false;
    }
}
