// Stand-in for the Bridle mod's client entry point: registers the screen of its mount menu.
package com.talletro.bridle;

import com.talletro.bridle.gui.BridleMountScreen;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.gui.screens.MenuScreens;

public class BridleClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        MenuScreens.register(Bridle.MOUNT_MENU, BridleMountScreen::new);
    }
}
