// Stand-in for Minecraft's AdvancementsScreen: the advancements, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.advancements;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class AdvancementsScreen extends Screen {
    public AdvancementsScreen(Component title) {
        super(title);
    }
}
