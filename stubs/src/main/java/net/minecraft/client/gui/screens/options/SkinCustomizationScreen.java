// Stand-in for Minecraft's SkinCustomizationScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no widgets, unlike the game's screen, which toggles each skin part.
 */
public class SkinCustomizationScreen extends Screen {
    public SkinCustomizationScreen(Component title) {
        super(title);
    }
}
