/*
 * Reshapes the mount inventory screen: the constructor and init hooks set the panel size from
 * MountGuiHelper and anchor it near the bottom of the window, the background hook swaps the
 * vanilla frame for a helper-chosen texture plus a trash slot, the label override retitles the
 * panels, and a render-state hook draws the mount, with the riding player, over everything else.
 * Whether the player rides this mount is asked of MountGuiHelper again in each hook rather than
 * stored. The imageHeight set in init is read later by the background blit and the inventory label
 * position.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.MountGuiHelper;
import com.talletro.harmonize.util.MountRiderRenderContext;
import com.talletro.harmonize.util.TrashSlotHelper;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractMountInventoryScreen.class)
public abstract class HorseInventoryScreenMixin extends AbstractContainerScreen<AbstractMountInventoryMenu> {

    @Shadow
    @Final
    protected int inventoryColumns;

    @Shadow
    protected LivingEntity mount;

    @Shadow
    protected float xMouse;

    @Shadow
    protected float yMouse;

    @Shadow
    protected abstract Identifier getBackgroundTextureLocation();

    @Shadow
    protected abstract Identifier getSlotSpriteLocation();

    @Shadow
    protected abstract Identifier getChestSlotsSpriteLocation();

    @Shadow
    protected abstract boolean shouldRenderSaddleSlot();

    @Shadow
    protected abstract boolean shouldRenderArmorSlot();

    @Unique
    private static final int EQUIP_RENDER_OFFSET = 8;
    @Unique
    private static final int TITLE_Y_OFFSET = 4;
    @Unique
    private static final int TITLE_X_OFFSET = 2;
    /**
     * Raises the player inventory label above its usual spot: with an imageHeight of 166 the label
     * sits at 166 - 94 - 18 = 54.
     */
    @Unique
    private static final int INV_LABEL_OFFSET = -18;

    // Dummy constructor required to extend AbstractContainerScreen
    protected HorseInventoryScreenMixin() {
        super(null, null, null);
    }

    /**
     * Adjust dimensions to match our adaptive background.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustDimensions(CallbackInfo ci) {
        // The init hook recomputes imageHeight and imageWidth, so these two values only matter
        // until init runs; the label positions set below are not recomputed there.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(mount, minecraft != null ? minecraft.player : null);
        this.imageHeight = MountGuiHelper.getImageHeight(isMounted);
        this.imageWidth = 176;
        this.titleLabelX = TITLE_X_OFFSET + 6;
        this.titleLabelY = TITLE_Y_OFFSET + 2;
        this.inventoryLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
    }

    /**
     * Adjust positions.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$initPositions(CallbackInfo ci) {
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(mount, minecraft != null ? minecraft.player : null);
        this.imageHeight = MountGuiHelper.getImageHeight(isMounted);
        this.imageWidth = 176;
        // Centred horizontally, but anchored 22px above the window bottom: a 240px window and a
        // 200px panel give topPos 18, and a panel taller than height - 22 gets a negative topPos.
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = this.height - this.imageHeight - 22;
    }

    /**
     * Replace the background with the adaptive mount texture.
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgCustom(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick,
            CallbackInfo ci) {
        // The original method is cancelled below, so the dimmed backdrop it would draw has to be
        // drawn here first.
        extractTransparentBackground(guiGraphics);

        boolean isMounted = MountGuiHelper.isPlayerMountedOn(mount, minecraft != null ? minecraft.player : null);
        // The frame texture depends on both the mount and whether the player is riding it.
        Identifier mountTexture = MountGuiHelper.getTextureLocation(mount, isMounted);

        // Draw main mount inventory frame
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, mountTexture, this.leftPos, this.topPos, 0.0f, 0.0f, 176,
                this.imageHeight, 256, 512);

        // Drawn after the frame so the trash slot sits on top of it.
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);

        // Skipping the original also skips its slot, saddle and armour sprites, so only what is
        // drawn here appears.
        ci.cancel(); // Always cancel original rendering to allow custom logic
    }

    /**
     * Replaces the inherited label drawing entirely, so the title and inventory label use the
     * positions chosen here.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // Shift the top title down on Nautilus screens
        boolean isNautilus = this.getClass().getSimpleName().contains("Nautilus");
        // Matched on the runtime class name, so any subclass whose simple name contains "Nautilus"
        // moves its title from y 10 to y 24.
        int nautilusOffset = isNautilus ? 14 : 0;

        boolean isMounted = MountGuiHelper.isPlayerMountedOn(mount, minecraft != null ? minecraft.player : null);
        // While riding, the top panel is titled as equipment instead of using the screen's own
        // title.
        net.minecraft.network.chat.Component topTitle = isMounted ? Component.translatable("gui.harmonize.equipment")
                : this.title;
        guiGraphics.text(this.font, topTitle, TITLE_X_OFFSET + 8, TITLE_Y_OFFSET + 6 + nautilusOffset, -12566464,
                false);

        // Recomputed from the current imageHeight rather than read from inventoryLabelY, so it
        // follows the height set in init.
        int adjustedInvLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, adjustedInvLabelY, -12566464,
                false);

        // Draw second title for chest if applicable
        if (MountGuiHelper.hasChest(this.mount)) {
            guiGraphics.text(this.font, Component.translatable("container.chest"), 100, 10, -12566464,
                    false);
        } else if (isMounted) {
            guiGraphics.text(this.font, Component.translatable("container.crafting"), 100, 10, -12566464,
                    false);
        }
    }

    /**
     * Render the mount, and the player riding it if mounted, in a new stratum
     * on top of the screen.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderMountOnTop(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick,
            CallbackInfo ci) {
        // Without a mount or a client there is nothing to render, so the whole overlay is skipped.
        if (this.mount != null && this.minecraft != null) {
            boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, this.minecraft.player);
            LivingEntity riderToRender = isMounted ? this.minecraft.player : null;

            int SCALE = MountGuiHelper.getMountRenderScale(this.mount, isMounted);
            float OFFSET_Y = MountGuiHelper.getMountGuiCenterOffsetY(this.mount, isMounted);

            // Render area around the mount panel, padded by 16px on each side
            int renderX0 = this.leftPos + 8 - 16;
            int renderY0 = this.topPos + 26 - 16;
            int renderX1 = isMounted ? this.leftPos + 8 + 52 + 16 : this.leftPos + 8 + 70 + 16;
            int renderY1 = this.topPos + 26 + 70 + 16;

            // A new stratum puts the entity above everything drawn earlier this frame, including
            // the slots.
            guiGraphics.guiRenderState.nextStratum();
            harmonize$renderMountWithRiderIn3D(guiGraphics, renderX0, renderY0, renderX1, renderY1, SCALE, OFFSET_Y,
                    (float) mouseX, (float) mouseY, this.mount, riderToRender);
        }
    }

    @Unique
    private void harmonize$renderMountWithRiderIn3D(GuiGraphicsExtractor guiGraphics, int x0, int y0, int x1, int y1,
            int size, float offsetY, float mouseX, float mouseY, LivingEntity mount,
            LivingEntity rider) {
        float centerX = (x0 + x1) / 2.0F;
        float centerY = (y0 + y1) / 2.0F;
        // atan keeps each angle within plus or minus pi/2; a cursor 40px left of centre gives
        // atan(1), about 0.785.
        float xAngle = (float) Math.atan((centerX - mouseX) / 40.0F);
        float yAngle = (float) Math.atan((centerY - mouseY) / 40.0F);

        // Flip upright and tilt by the vertical mouse angle
        Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
        // The vertical angle is scaled by 20 and converted from degrees, so the model tilts at
        // most about 31 degrees; xRotation is also passed on its own to the entity call.
        Quaternionf xRotation = new Quaternionf().rotateX(yAngle * 20.0F * (float) (Math.PI / 180.0));
        rotation.mul(xRotation);

        EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
        EntityRenderState mountState = harmonize$extractLivingState(dispatcher, mount, xAngle, yAngle);

        if (rider != null) {
            EntityRenderState riderState = harmonize$extractLivingState(dispatcher, rider, xAngle, yAngle);
            // Uses the mount's box height after extraction has divided out its scale.
            float ridingOffsetY = MountGuiHelper.getRiderOffsetY(mount, mountState.boundingBoxHeight);
            float forwardOffset = MountGuiHelper.getRiderForwardOffset(mount);
            // Attaching the rider to the mount's state lets the single entity call below draw
            // both.
            MountRiderRenderContext.setRiderForMount(mountState, riderState, 0.0f, ridingOffsetY, 0.0f, forwardOffset);
        }

        // Lifting by half the box height plus the helper offset centres the model vertically in
        // the render area.
        Vector3f translation = new Vector3f(0.0F, mountState.boundingBoxHeight / 2.0F + offsetY, 0.0F);
        guiGraphics.entity(mountState, size, translation, rotation, xRotation, x0, y0, x1, y1);
    }

    @Unique
    private static <T extends LivingEntity> EntityRenderState harmonize$extractLivingState(
            EntityRenderDispatcher dispatcher, T entity, float xAngle, float yAngle) {
        EntityRenderer<? super T, ?> renderer = dispatcher.getRenderer(entity);
        // A partial tick of 1.0 takes the entity's current-tick values.
        EntityRenderState renderState = renderer.createRenderState(entity, 1.0F);
        // Shadow, leash and outline are cleared so none of them draw inside the GUI.
        renderState.shadowPieces.clear();
        renderState.leashStates = null;
        renderState.outlineColor = 0;
        if (renderState instanceof LivingEntityRenderState livingRenderState) {
            // 180 degrees turns the body toward the viewer; the mouse angle times 20 turns it by
            // up to about 31 degrees either way.
            livingRenderState.bodyRot = 180.0F + xAngle * 20.0F;
            livingRenderState.yRot = xAngle * 20.0F;
            // An elytra-gliding entity keeps a level head instead of following the cursor
            // vertically.
            if (livingRenderState.pose != Pose.FALL_FLYING) {
                livingRenderState.xRot = -yAngle * 20.0F;
            } else {
                livingRenderState.xRot = 0.0F;
            }

            // Dividing out the scale and resetting it to 1 makes the size argument alone set the
            // drawn size; a scale of 0.5 with box height 0.8 becomes height 1.6.
            livingRenderState.boundingBoxWidth /= livingRenderState.scale;
            livingRenderState.boundingBoxHeight /= livingRenderState.scale;
            livingRenderState.scale = 1.0F;
        }

        return renderState;
    }
}
