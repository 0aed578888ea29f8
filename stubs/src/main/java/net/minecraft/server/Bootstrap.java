// Stand-in for Minecraft's Bootstrap: fills the built-in registries before anything reads them.
package net.minecraft.server;

import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;

public final class Bootstrap {
    private static boolean done;

    private Bootstrap() {
    }

    public static synchronized void bootStrap() {
        if (!done) {
            done = true;
            Items.AIR.getDefaultMaxStackSize();
            CreativeModeTabs.BUILDING_BLOCKS.location();
        }
    }
}
