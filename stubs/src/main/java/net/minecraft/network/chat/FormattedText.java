// Stand-in for Minecraft's FormattedText: text that can be drawn, such as the enchanting table's runes.
package net.minecraft.network.chat;

public interface FormattedText {
    String getString();

    static FormattedText of(String text) {
        return () -> text;
    }
}
