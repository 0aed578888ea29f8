// Stand-in for Fabric Loader's FabricLoader: which mods are on the class path.
package net.fabricmc.loader.api;

import net.fabricmc.loader.impl.launch.FabricLoaderImpl;

public interface FabricLoader {
    static FabricLoader getInstance() {
        return FabricLoaderImpl.INSTANCE;
    }

    boolean isModLoaded(String id);
}
