// Stand-in for Minecraft's Font: every glyph 6 pixels wide and 9 high.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }

    public int width(Component text) {
        return this.width(text.getString());
    }

    public StringSplitter getSplitter() {
        return new StringSplitter(this::width);
    }
}
