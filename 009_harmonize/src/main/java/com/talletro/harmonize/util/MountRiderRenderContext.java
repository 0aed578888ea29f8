package com.talletro.harmonize.util;

import net.minecraft.client.renderer.entity.state.EntityRenderState;

/**
 * Static context holding the rider render state and riding offsets for the
 * mount currently being rendered.
 * All data stays in render-state domain (no entity references needed).
 */
public class MountRiderRenderContext {

    private static EntityRenderState activeMountState = null;
    private static EntityRenderState activeRiderState = null;
    private static float ridingOffsetX = 0;
    private static float ridingOffsetY = 0;
    private static float ridingOffsetZ = 0;
    private static float forwardOffset = 0;

    /**
     * Stores the rider render state and offsets for the given mount render state.
     */
    public static void setRiderForMount(
            EntityRenderState mountState,
            EntityRenderState riderState,
            float dx, float dy, float dz,
            float forward) {
        activeMountState = mountState;
        activeRiderState = riderState;
        ridingOffsetX = dx;
        ridingOffsetY = dy;
        ridingOffsetZ = dz;
        forwardOffset = forward;
    }

    /**
     * Returns the rider render state if there's an active mount context
     * matching the given mount state, otherwise null.
     */
    public static EntityRenderState getRiderForMount(EntityRenderState mountState) {
        if (activeMountState != null && activeMountState == mountState) {
            return activeRiderState;
        }
        return null;
    }

    public static float getRidingOffsetX() { return ridingOffsetX; }
    public static float getRidingOffsetY() { return ridingOffsetY; }
    public static float getRidingOffsetZ() { return ridingOffsetZ; }
    public static float getForwardOffset() { return forwardOffset; }

    public static void clear() {
        activeMountState = null;
        activeRiderState = null;
        ridingOffsetX = 0;
        ridingOffsetY = 0;
        ridingOffsetZ = 0;
        forwardOffset = 0;
    }
}
