/*
 * Draws riders on top of their mount when an entity is rendered into a GUI texture. On entry to
 * renderToTexture, MountRiderRenderContext.isRenderingInGui is raised. On exit, the riders
 * recorded for this mount's render state are fetched, the flag is lowered, and each rider is
 * submitted through the entity render dispatcher at an offset from the mount. The context is
 * cleared after the riders are drawn.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.talletro.harmonize.util.MountRiderRenderContext;

import java.util.List;

import net.minecraft.client.gui.render.pip.GuiEntityRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.state.gui.pip.GuiEntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;

import org.joml.Quaternionf;
import org.joml.Quaternionfc;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

// harmonize: Render riders on top of mounts manually in GUI entity rendering
@Mixin(GuiEntityRenderer.class)
public class GuiEntityRendererMixin {
    @Shadow
    @Final
    private EntityRenderDispatcher entityRenderDispatcher;

    @Inject(method = "renderToTexture", at = @At("HEAD"))
    private void harmonize$setRenderingInGuiTrue(
        GuiEntityRenderState entityState,
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector,
        CallbackInfo ci
    ) {
        MountRiderRenderContext.isRenderingInGui = true;
    }

    @Inject(method = "renderToTexture", at = @At("TAIL"))
    private void harmonize$renderRiderWithDepth(
        GuiEntityRenderState entityState,
        PoseStack poseStack,
        SubmitNodeCollector submitNodeCollector,
        CallbackInfo ci
    ) {
        List<MountRiderRenderContext.RiderInfo> riders = MountRiderRenderContext.getRidersForMount(entityState.renderState());

        // The flag is lowered before the empty check, so both exit paths leave it false.
        MountRiderRenderContext.isRenderingInGui = false;

        if (riders.isEmpty()) {
            return;
        }

        for (MountRiderRenderContext.RiderInfo info : riders) {
            EntityRenderState riderState = info.riderState;
            if (riderState == null) continue;

            // Push and pop around each rider so one rider's translation does not carry into the
            // next.
            poseStack.pushPose();

            // harmonize: Apply manual offsets that account for the rider's bodyRot
            float dx = info.sideOffset;
            float dy = info.ridingOffsetY;
            float dz = info.ridingOffsetZ;

            // Only living riders with a forward or side offset are rotated by bodyRot. For
            // example, bodyRot 0 gives dx = side and dz = forward, while bodyRot 90 gives dx =
            // -forward and dz = side. In every other case dz stays ridingOffsetZ.
            if ((info.forwardOffset != 0 || info.sideOffset != 0) && riderState instanceof LivingEntityRenderState livingState) {
                float rad = (float) Math.toRadians(livingState.bodyRot);
                dx = (float) (-Math.sin(rad) * info.forwardOffset + Math.cos(rad) * info.sideOffset);
                dz = (float) (Math.cos(rad) * info.forwardOffset + Math.sin(rad) * info.sideOffset);
            }

            poseStack.translate(dx, dy, dz);

            // Each rider gets a fresh camera state that keeps its default orientation, unless the
            // entity state overrides the camera angle. In that case the orientation is the
            // conjugate (inverse rotation) of the override, turned half a turn about Y.
            CameraRenderState cameraRenderState = new CameraRenderState();
            Quaternionfc overriddenCameraAngle = entityState.overrideCameraAngle();
            if (overriddenCameraAngle != null) {
                cameraRenderState.orientation = overriddenCameraAngle.conjugate(new Quaternionf()).rotateY(3.1415927F);
            }

            // Position is passed as zero because the offset is already applied to the pose stack.
            this.entityRenderDispatcher.submit(
                riderState,
                cameraRenderState,
                0.0, 0.0, 0.0,
                poseStack,
                submitNodeCollector
            );

            poseStack.popPose();
        }

        MountRiderRenderContext.clear();
    }
}
