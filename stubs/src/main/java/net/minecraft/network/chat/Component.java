// Stand-in for Minecraft's Component: text, literal or by translation key; getString() gives the key's English text.
package net.minecraft.network.chat;

import java.util.Arrays;

import net.minecraft.locale.Language;

public record Component(String text, String key, Object[] args) implements FormattedText {
    public static Component literal(String text) {
        return new Component(text, null, new Object[0]);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(null, key, args);
    }

    public static Component empty() {
        return literal("");
    }

    /** Styles change only how text is drawn, and nothing is drawn here, so the text stays as it is. */
    public Component withStyle(Style style) {
        return this;
    }

    @Override
    public String getString() {
        if (this.key == null) {
            return this.text;
        }
        Object[] shown = Arrays.stream(this.args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.getInstance().getOrDefault(this.key), shown);
    }

    @Override
    public String toString() {
        return this.getString();
    }
}
