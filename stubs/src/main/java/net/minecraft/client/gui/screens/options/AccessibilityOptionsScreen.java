// Stand-in for Minecraft's AccessibilityOptionsScreen: an options menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.options;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Adds no widgets, unlike the game's accessibility screen, which lists its options.
 */
public class AccessibilityOptionsScreen extends Screen {
    public AccessibilityOptionsScreen(Component title) {
        super(title);
    }
}
