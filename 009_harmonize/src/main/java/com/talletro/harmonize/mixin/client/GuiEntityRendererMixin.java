/*
 * After the GUI entity renderer draws an entity into its texture, this looks up a rider stored for
 * that entity's render state in MountRiderRenderContext and submits it into the same pose stack
 * and collector. The rider and its offsets come from that shared context, so the context must be
 * filled before renderToTexture runs. The context is cleared only once a rider has been drawn.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.talletro.harmonize.util.MountRiderRenderContext;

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

@Mixin(GuiEntityRenderer.class)
public class GuiEntityRendererMixin {

    @Shadow
    @Final
    private EntityRenderDispatcher entityRenderDispatcher;

    /**
     * Injecting at TAIL means the rider is submitted after the mount.
     */
    @Inject(method = "renderToTexture", at = @At("TAIL"))
    private void harmonize$renderRiderWithDepth(GuiEntityRenderState entityState, PoseStack poseStack,
            SubmitNodeCollector submitNodeCollector, CallbackInfo ci) {

        EntityRenderState riderState = MountRiderRenderContext.getRiderForMount(entityState.renderState());
        if (riderState != null) {
            float ridingOffsetX = MountRiderRenderContext.getRidingOffsetX();
            float ridingOffsetY = MountRiderRenderContext.getRidingOffsetY();
            float ridingOffsetZ = MountRiderRenderContext.getRidingOffsetZ();
            float forwardOffset = MountRiderRenderContext.getForwardOffset();

            // The push/pop pair keeps the rider's translations from leaking into whatever uses
            // poseStack afterwards.
            poseStack.pushPose();

            poseStack.translate(ridingOffsetX, ridingOffsetY, ridingOffsetZ);

            // Apply horizontal forward offset based on the rider's body rotation
            if (forwardOffset != 0.0f && riderState instanceof LivingEntityRenderState livingState) {
                // Worked example: bodyRot 0 gives dx 0 and dz = forwardOffset, while bodyRot 90
                // gives dx = -forwardOffset and dz about 0.
                float rad = (float) Math.toRadians(livingState.bodyRot);
                double dx = -Math.sin(rad) * forwardOffset;
                double dz = Math.cos(rad) * forwardOffset;
                poseStack.translate(dx, 0.0, dz);
            }

            CameraRenderState cameraRenderState = new CameraRenderState();
            Quaternionfc overriddenCameraAngle = entityState.overrideCameraAngle();
            if (overriddenCameraAngle != null) {
                // The camera is turned to the inverse of the GUI's override angle, then half a
                // turn around Y. Without an override, the default CameraRenderState orientation is
                // kept.
                cameraRenderState.orientation = overriddenCameraAngle.conjugate(new Quaternionf())
                        .rotateY((float) Math.PI);
            }

            // The position is zero because all placement is already in the pose stack.
            this.entityRenderDispatcher.submit(riderState, cameraRenderState, 0.0, 0.0, 0.0, poseStack,
                    submitNodeCollector);

            poseStack.popPose();
            MountRiderRenderContext.clear();
        }
    }
}
