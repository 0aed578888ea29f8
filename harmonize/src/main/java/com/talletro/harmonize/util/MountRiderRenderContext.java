package com.talletro.harmonize.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Holds the rider render data collected for the mount currently being rendered.
 */
public class MountRiderRenderContext {

    public static class RiderInfo {
        public final net.minecraft.client.renderer.entity.state.EntityRenderState riderState;
        public final float sideOffset;
        public final float ridingOffsetY;
        public final float ridingOffsetZ;
        public final float forwardOffset;

        public RiderInfo(net.minecraft.client.renderer.entity.state.EntityRenderState riderState,
                float sideOffset, float ridingOffsetY, float ridingOffsetZ, float forwardOffset) {
            this.riderState = riderState;
            this.sideOffset = sideOffset;
            this.ridingOffsetY = ridingOffsetY;
            this.ridingOffsetZ = ridingOffsetZ;
            this.forwardOffset = forwardOffset;
        }
    }

    // The mount state this context is for
    private static net.minecraft.client.renderer.entity.state.EntityRenderState activeMountState = null;

    // List of riders for the current mount
    private static final java.util.List<RiderInfo> activeRiders = new java.util.ArrayList<>();

    // True while rendering in the mount GUI
    public static boolean isRenderingInGui = false;

    /**
     * Replaces all stored data with a single rider for the given mount state.
     */
    public static void setRiderForMount(
            net.minecraft.client.renderer.entity.state.EntityRenderState mountState,
            net.minecraft.client.renderer.entity.state.EntityRenderState riderState,
            float sideOffset,
            float ridingOffsetY,
            float ridingOffsetZ,
            float forwardOffset) {
        // Clear previous mount data
        clear();
        addRiderForMount(mountState, riderState, sideOffset, ridingOffsetY, ridingOffsetZ, forwardOffset);
    }

    /**
     * Adds a rider to the collection for the given mount state.
     */
    public static void addRiderForMount(
            net.minecraft.client.renderer.entity.state.EntityRenderState mountState,
            net.minecraft.client.renderer.entity.state.EntityRenderState riderState,
            float sideOffset,
            float ridingOffsetY,
            float ridingOffsetZ,
            float forwardOffset) {
        if (activeMountState != null && activeMountState != mountState) {
            // A different mount than currently tracked: drop the old riders
            activeRiders.clear();
        }
        activeMountState = mountState;
        activeRiders.add(new RiderInfo(riderState, sideOffset, ridingOffsetY, ridingOffsetZ, forwardOffset));
    }

    /**
     * Gets the collected riders if the mount state matches by reference or class.
     */
    public static java.util.List<RiderInfo> getRidersForMount(
            net.minecraft.client.renderer.entity.state.EntityRenderState mountState) {
        if (activeMountState != null && mountState != null &&
                (activeMountState == mountState ||
                        activeMountState.getClass() == mountState.getClass())) {
            // Return a copy
            return new java.util.ArrayList<>(activeRiders);
        }
        return java.util.List.of();
    }

    /**
     * Clears all stored rider data.
     */
    public static void clear() {
        activeMountState = null;
        activeRiders.clear();
        isRenderingInGui = false;
    }
}
