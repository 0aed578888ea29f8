// Stand-in for Minecraft's StringSplitter: cuts text to a width, measured by the font.
package net.minecraft.client.gui;

import java.util.function.ToIntFunction;

import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;

public class StringSplitter {
    private final ToIntFunction<String> width;

    public StringSplitter(ToIntFunction<String> width) {
        this.width = width;
    }

    /** The longest start of the text that fits in the width. */
    public FormattedText headByWidth(FormattedText text, int maxWidth, Style style) {
        String string = text.getString();
        int end = 0;
        while (end < string.length() && this.width.applyAsInt(string.substring(0, end + 1)) <= maxWidth) {
            end++;
        }
        return FormattedText.of(string.substring(0, end));
    }
}
