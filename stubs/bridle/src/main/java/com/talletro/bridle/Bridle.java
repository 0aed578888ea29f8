// Stand-in for the Bridle mod's entry point: registers the type of its mount menu.
package com.talletro.bridle;

import com.talletro.bridle.gui.BridleMountMenu;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public class Bridle implements ModInitializer {
    public static final ExtendedMenuType<BridleMountMenu, BridleMountMenu.OpeningData> MOUNT_MENU =
            new ExtendedMenuType<>(BridleMountMenu::new, BridleMountMenu.OpeningData.CODEC);

    @Override
    public void onInitialize() {
        Registry.register(BuiltInRegistries.MENU, Identifier.fromNamespaceAndPath("bridle", "mount"), MOUNT_MENU);
    }
}
