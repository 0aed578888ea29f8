// Stand-in for Minecraft's WidgetSprites: a button's sprites, plain and hovered.
package net.minecraft.client.gui.components;

import net.minecraft.resources.Identifier;

public record WidgetSprites(Identifier enabled, Identifier enabledFocused) {
    public Identifier get(boolean focused) {
        return focused ? this.enabledFocused : this.enabled;
    }
}
