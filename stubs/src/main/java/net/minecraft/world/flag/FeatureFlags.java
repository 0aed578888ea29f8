// Stand-in for Minecraft's FeatureFlags.
package net.minecraft.world.flag;

public final class FeatureFlags {
    /**
     * Holds no flags in this stub, unlike Minecraft's DEFAULT_FLAGS, which contains the vanilla
     * feature flag.
     */
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();

    private FeatureFlags() {
    }
}
