// Stand-in for Minecraft's StatsScreen: the statistics, which the mod's screen code tells apart.
package net.minecraft.client.gui.screens.achievement;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class StatsScreen extends Screen {
    public StatsScreen(Component title) {
        super(title);
    }
}
