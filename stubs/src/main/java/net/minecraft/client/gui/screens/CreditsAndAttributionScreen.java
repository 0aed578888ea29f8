// Stand-in for Minecraft's CreditsAndAttributionScreen: the credits menu, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens;

import net.minecraft.network.chat.Component;

public class CreditsAndAttributionScreen extends Screen {
    public CreditsAndAttributionScreen(Component title) {
        super(title);
    }
}
