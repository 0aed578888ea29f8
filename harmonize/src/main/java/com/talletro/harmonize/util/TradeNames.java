/*
 * Client-only singleton that builds short random trade names from a fixed word list. The names are
 * drawn in the alt font and trimmed to a pixel width. All calls share one random source, so
 * initSeed fixes the sequence of names that follow it.
 */
package com.talletro.harmonize.util;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FontDescription;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.util.Util;

@Environment(EnvType.CLIENT)
public class TradeNames {
    private static final FontDescription ALT_FONT = new FontDescription.Resource(Identifier.withDefaultNamespace("alt"));
    // Explicitly apply the alt font
    private static final Style ROOT_STYLE = Style.EMPTY.withFont(ALT_FONT);
    private static final TradeNames INSTANCE = new TradeNames();
    private final RandomSource random = RandomSource.create();
    private final String[] words = {
        "buy", "sell", "trade", "deal", "swap", "cost", "pay", "give", "take", "get",
        "offer", "price", "value", "worth", "item", "good", "wares", "stock", "loot", "gem",
        "coin", "treasure", "browse", "choose", "select", "accept", "confirm", "done", "yes", "no",
        "next", "back", "exit", "ok", "rare", "common", "many", "few", "some", "all",
        "more", "less", "luck", "fortune", "chance", "fate", "destiny", "profit", "bargain", "fair",
        "honest", "merchant", "trader", "vendor", "market"
    };

    private TradeNames() {}

    public static TradeNames getInstance() {
        return INSTANCE;
    }

    public FormattedText getRandomName(Font font, int maxWidth) {
        StringBuilder stringBuilder = new StringBuilder();
        // nextInt(2) yields 0 or 1, so each name has two or three words, for example "deal coin
        // luck".
        int wordCount = this.random.nextInt(2) + 2;

        for (int i = 0; i < wordCount; i++) {
            if (i != 0) {
                stringBuilder.append(" ");
            }
            // Words are picked independently, so the same word can appear twice in one name.
            stringBuilder.append(Util.getRandom(this.words, this.random));
        }

        // headByWidth keeps only the leading text that fits within maxWidth pixels in the styled
        // font, so a long name is cut short rather than wrapped.
        return font.getSplitter().headByWidth(Component.literal(stringBuilder.toString()).withStyle(ROOT_STYLE), maxWidth, Style.EMPTY);
    }

    /**
     * Reseeding with the same value makes the following getRandomName calls repeat the same names
     * for the same font and width.
     */
    public void initSeed(long seed) {
        this.random.setSeed(seed);
    }
}
