// Stand-in for Minecraft's EnchantmentNames: the runes shown on the enchanting table's offers, drawn from the menu's seed.
package net.minecraft.client.gui.screens.inventory;

import java.util.Random;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.FormattedText;

public class EnchantmentNames {
    private static final EnchantmentNames INSTANCE = new EnchantmentNames();
    private static final String[] WORDS = "the elder scrolls klaatu berata niktu xyzzy bless curse light darkness fire air earth water hot dry cold wet ignite snuff embiggen twist shorten stretch fiddle destroy imbue galvanize enchant free limited range of towards inside sphere cube self other ball mental physical grow shrink demon elemental spirit animal creature beast humanoid undead fresh stale phnglui mglwnafh cthulhu rlyeh wgahnagl fhtagnbaguette".split(" ");
    private final Random random = new Random();

    public static EnchantmentNames getInstance() {
        return INSTANCE;
    }

    public void initSeed(long seed) {
        this.random.setSeed(seed);
    }

    /** Three to five random words, cut to the width. */
    public FormattedText getRandomName(Font font, int maxWidth) {
        StringBuilder text = new StringBuilder();
        int words = this.random.nextInt(2) + 3;
        for (int i = 0; i < words; i++) {
            if (i > 0) {
                text.append(' ');
            }
            text.append(WORDS[this.random.nextInt(WORDS.length)]);
        }
        String name = text.toString();
        while (font.width(name) > maxWidth) {
            name = name.substring(0, name.length() - 1);
        }
        // The name is returned as plain text. Minecraft's version gives it the alternate rune
        // font, so the names in this stub show in the ordinary font.
        return FormattedText.of(name);
    }
}
