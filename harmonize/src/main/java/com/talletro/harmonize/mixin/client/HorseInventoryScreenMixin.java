/*
 * Reworks the mount inventory screen into a bottom-anchored panel and draws the mount and its
 * riders as one 3D preview. The constructor and init hooks size and place the panel from
 * MountGuiHelper's height for the current riding state. The background hook draws a mount texture
 * plus the trash slot in place of vanilla's background, and extractLabels picks titles from the
 * same state. After the render state is extracted, the mount's riders are registered in
 * MountRiderRenderContext and the mount is drawn with a single entity call. Riding state is not
 * stored: each hook recomputes it from this.mount and the local player, so the hooks stay in step
 * when it changes.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.util.MountGuiHelper;
import com.talletro.harmonize.util.MountRiderRenderContext;
import com.talletro.harmonize.util.TrashSlotHelper;

import java.util.List;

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
import net.minecraft.world.entity.Entity;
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

/**
 * Modifies AbstractMountInventoryScreen to:
 * - Use custom textures from our assets
 * - Extend background over hotbar
 * - Render mount and riders on top (via entity render)
 */
@Mixin(AbstractMountInventoryScreen.class)
public abstract class HorseInventoryScreenMixin extends AbstractContainerScreen<AbstractMountInventoryMenu> {
    
    @Shadow @Final protected int inventoryColumns;
    /**
     * The entity the screen was opened for; the preview code prefers a live copy of it but never
     * reassigns this field.
     */
    @Shadow protected LivingEntity mount;
    @Shadow protected float xMouse;
    @Shadow protected float yMouse;
    
    @Shadow protected abstract Identifier getBackgroundTextureLocation();
    @Shadow protected abstract Identifier getSlotSpriteLocation();
    @Shadow protected abstract Identifier getChestSlotsSpriteLocation();
    @Shadow protected abstract boolean shouldRenderSaddleSlot();
    @Shadow protected abstract boolean shouldRenderArmorSlot();
    
    @Unique private static final int EQUIP_RENDER_OFFSET = 8;
    @Unique private static final int TITLE_Y_OFFSET = 4;
    @Unique private static final int TITLE_X_OFFSET = 2;
    /**
     * Shifts the inventory label 18 pixels above vanilla's imageHeight - 94 position; the
     * constructor hook and extractLabels both apply it and must agree.
     */
    @Unique private static final int INV_LABEL_OFFSET = -18;
    
    /**
     * Mixin merges this class into the target screen, so this constructor is never run; the null
     * super call exists only because Java requires a superclass constructor call.
     */
    protected HorseInventoryScreenMixin() {
        super(null, null, null);
    }
    
    /** Adjust dimensions after constructor completes (determined by mount + player riding state). */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustDimensions(CallbackInfo ci) {
        // The client may not be set yet while the screen is being built, so a null player is
        // passed instead of dereferencing it.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, this.minecraft != null ? this.minecraft.player : null);
        // Example: an imageHeight of 166 places the inventory label at 166 - 94 - 18 = 54.
        this.imageHeight = MountGuiHelper.getImageHeight(this.mount, isMounted);
        // Width is fixed at 176 to match the 176-pixel-wide region blitted from the mount texture.
        this.imageWidth = 176;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        // Default inventory label position
        this.inventoryLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
    }
    
    /** Initialize GUI positions after screen init. */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$initPositions(CallbackInfo ci) {
        // Recomputed here because the client is available at init and the riding state may differ
        // from construction time.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, this.minecraft != null ? this.minecraft.player : null);
        this.imageHeight = MountGuiHelper.getImageHeight(this.mount, isMounted);
        this.imageWidth = 176;
        // Example: width 320 and height 240 with imageHeight 166 give leftPos 72 and topPos 240 -
        // 166 - 22 = 52, so the panel sits 22 pixels above the screen bottom rather than centred
        // vertically.
        this.leftPos = (this.width - this.imageWidth) / 2;
        this.topPos = this.height - this.imageHeight - 22;
    }
    
    /**
     * Custom background with all slots and textures.
     * Cancels the vanilla background render - actual mount is rendered on top in extractRenderState().
     */
    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBgCustom(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Use transparent background instead of vanilla's dark overlay
        this.extractTransparentBackground(guiGraphics);
        
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, this.minecraft != null ? this.minecraft.player : null);
        // The texture depends on the mount and riding state; the blit below reads a 176 by
        // imageHeight region from the top-left of a sheet declared as 256 by 512.
        Identifier mountTexture = MountGuiHelper.getTextureLocation(this.mount, isMounted);
        
        // Render mount backdrop texture
        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            mountTexture,
            this.leftPos, this.topPos,
            0.0F, 0.0F,
            176, this.imageHeight,
            256, 512
        );
        
        // Render trash slot
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
        
        // Cancelling at HEAD skips the whole vanilla background body, so only the transparent
        // backdrop, the mount texture and the trash slot are drawn for this layer.
        ci.cancel();
    }
    
    /**
     * Override to add player's Equipment label when mounted and use proper
     * inventory label for player riding state.
     */
    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // No super call is made, so only the labels drawn here appear; the titleLabelX/Y values
        // set at construction are not read, because the title is drawn at a fixed 10,10.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, this.minecraft != null ? this.minecraft.player : null);
        
        // Title label - "Equipment" when player is riding
        Component topTitle = isMounted ? Component.translatable("gui.harmonize.equipment") : this.title;
        // 0xFF404040 is opaque dark grey; with the alpha byte left at zero the text would not
        // show.
        guiGraphics.text(this.font, topTitle, 10, 10, 0xFF404040, false);
        
        // Player inventory label (always "Inventory")
        int adjustedInvLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
        // The Y is rebuilt from the current imageHeight rather than read from inventoryLabelY, so
        // it follows the height recomputed in init.
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, adjustedInvLabelY, 0xFF404040, false);
        
        // Chest label if mount has storage
        if (MountGuiHelper.hasChest(this.mount)) {
            // A chest takes precedence: a mounted player on a chested mount sees "Chest", not
            // "Crafting", at the same x of 100.
            guiGraphics.text(this.font, Component.translatable("container.chest"), 100, 10, 0xFF404040, false);
        } else if (isMounted) {
            // Show "Crafting" for players
            guiGraphics.text(this.font, Component.translatable("container.crafting"), 100, 10, 0xFF404040, false);
        }
    }
    
    /**
     * Render entity GUI model after vanilla GUI (so it shows on top).
     * For player riding: renders the player model sitting in the mount.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderMountOnTop(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Both checks are needed: the client supplies the player, level and entity render
        // dispatcher used below.
        if (this.mount != null && this.minecraft != null) {
            // For player riding, get the true mount from player
            LivingEntity liveMount = this.mount;
            // The player's own mount is used when it has the same id or the player rides
            // this.mount; otherwise the client level is searched by id, and this.mount is kept
            // when no living entity is found.
            LivingEntity trueMount = MountGuiHelper.getTrueMount(this.minecraft.player);
            if (trueMount != null && (trueMount.getId() == this.mount.getId() || MountGuiHelper.isRidingMount(this.minecraft.player, this.mount))) {
                liveMount = trueMount;
            } else if (this.minecraft.level != null) {
                // Otherwise get live copy from world
                Entity worldEntity = this.minecraft.level.getEntity(this.mount.getId());
                if (worldEntity instanceof LivingEntity livingWorldEntity) {
                    liveMount = livingWorldEntity;
                }
            }
            
            // Recomputed against liveMount, so this can differ from the state used for the
            // background when this.mount was a stale copy.
            boolean isMounted = MountGuiHelper.isPlayerMountedOn(liveMount, this.minecraft.player);
            
            // Collect all riders for the mount
            List<LivingEntity> ridersToRender = MountGuiHelper.getAllRidersForMount(this.minecraft.level, liveMount);
            
            // If the local player is riding and isn't in the rider list, add them
            if (isMounted && this.minecraft.player != null && !ridersToRender.contains(this.minecraft.player)) {
                // This requires the list from getAllRidersForMount to be modifiable; the contains
                // check keeps the local player from being drawn twice.
                ridersToRender.add(this.minecraft.player);
            }
            
            // Scale and vertical centring both depend on riding state, matching the narrower
            // render box used when mounted.
            final int SCALE = MountGuiHelper.getMountRenderScale(liveMount, isMounted);
            final float OFFSET_Y = MountGuiHelper.getMountGuiCenterOffsetY(liveMount, isMounted);
            
            // GUI render context bounds
            int left = this.leftPos;
            int top = this.topPos;
            
            // Base mount render area
            int renderX0 = left + 8 - 16;
            int renderY0 = top + 26 - 16;
            // Example with leftPos 72 and topPos 52: the box runs from 64,62 to 148,164 when
            // mounted (84 wide) or to 166,164 otherwise (102 wide), extending 16 pixels past the
            // nominal area on each side.
            int renderX1 = isMounted ? (left + 8 + 52 + 16) : (left + 8 + 70 + 16);
            int renderY1 = top + 26 + 70 + 16;
            
            // Render mount + all riders
            harmonize$renderMountWithRiderIn3D(
                guiGraphics,
                renderX0, renderY0, renderX1, renderY1,
                SCALE, OFFSET_Y, mouseX, mouseY, 
                liveMount, ridersToRender
            );
        }
    }
    
    /**
     * Renders the given riders inside the same PIP framebuffer as the mount.
     */
    @Unique
    private void harmonize$renderMountWithRiderIn3D(
            GuiGraphicsExtractor guiGraphics,
            int x0, int y0, int x1, int y1,
            int size, float offsetY,
            float mouseX, float mouseY,
            LivingEntity mount,
            List<LivingEntity> riders
    ) {
        float centerX = (x0 + x1) / 2.0f;
        float centerY = (y0 + y1) / 2.0f;
        // atan keeps each angle within ±π/2; it is later multiplied by 20 and used as degrees, so
        // the model turns at most about 31 degrees. Example: a mouse 40 pixels left of centre
        // gives atan(1) ≈ 0.785, or about 15.7 degrees of yaw.
        float xAngle = (float)Math.atan((double)((centerX - mouseX) / 40.0f));
        float yAngle = (float)Math.atan((double)((centerY - mouseY) / 40.0f));
        // A half turn about Z, then a tilt about X from the vertical mouse angle; xRotation is
        // also passed on its own to entity().
        Quaternionf rotation = new Quaternionf().rotateZ((float)Math.PI);
        Quaternionf xRotation = new Quaternionf().rotateX(yAngle * 20.0f * ((float)Math.PI / 180));
        rotation.mul(xRotation);
        
        EntityRenderDispatcher dispatcher = this.minecraft.getEntityRenderDispatcher();
        // The mount state is built first because each rider's vertical offset depends on its
        // bounding-box height.
        EntityRenderState mountState = harmonize$extractLivingState(dispatcher, mount, xAngle, yAngle);
        
        // Set up the rider render context
        MountRiderRenderContext.clear();
        
        // The context was cleared just before this, so riders from an earlier frame are never
        // reused; every rider is tied to mountState, the exact object later passed to entity().
        if (riders != null && !riders.isEmpty()) {
            for (int i = 0; i < riders.size(); i++) {
                LivingEntity rider = riders.get(i);
                EntityRenderState riderState = harmonize$extractLivingState(dispatcher, rider, xAngle, yAngle);
                
                float ridingOffsetY = MountGuiHelper.getRiderOffsetY(mount, rider, mountState.boundingBoxHeight);
                // The list position i is handed to the helper as a fallback seat, and the seat
                // index then selects the forward and side offsets.
                int seatIndex = MountGuiHelper.getRiderSeatIndex(mount, rider, i);
                float forwardOffset = MountGuiHelper.getRiderForwardOffset(mount, seatIndex);
                float sideOffset = MountGuiHelper.getRiderSideOffset(mount, seatIndex);
                
                MountRiderRenderContext.addRiderForMount(mountState, riderState, sideOffset, ridingOffsetY, 0.0f, forwardOffset);
            }
        }
        
        // Single entity() call - riders render inside PIP framebuffer
        Vector3f translation = new Vector3f(0.0f, mountState.boundingBoxHeight / 2.0f + offsetY, 0.0f);
        // The lift of half the bounding-box height plus offsetY uses the unscaled height that
        // extractLivingState leaves in the state.
        guiGraphics.entity(mountState, size, translation, rotation, xRotation, x0, y0, x1, y1);
    }
    
    @Unique
    private static <T extends LivingEntity> EntityRenderState harmonize$extractLivingState(
            EntityRenderDispatcher dispatcher, T entity, float xAngle, float yAngle
    ) {
        // The state is built with a partial tick of 1.0, then shadows, leash, outline, name tag
        // and score text are removed so none of them draw in the GUI preview.
        EntityRenderer<? super T, ?> renderer = dispatcher.getRenderer(entity);
        EntityRenderState renderState = renderer.createRenderState(entity, 1.0F);
        renderState.shadowPieces.clear();
        renderState.leashStates = null;
        renderState.outlineColor = 0;
        renderState.nameTag = null;
        renderState.scoreText = null;
        renderState.nameTagAttachment = null;
        
        if (renderState instanceof LivingEntityRenderState livingRenderState) {
            // Body and head yaw follow the horizontal mouse angle around a body turned 180 degrees
            // to face the viewer.
            livingRenderState.bodyRot = 180.0f + xAngle * 20.0f;
            livingRenderState.yRot = xAngle * 20.0f;
            // An entity in the FALL_FLYING pose keeps level head pitch instead of following the
            // mouse vertically.
            if (livingRenderState.pose != Pose.FALL_FLYING) {
                livingRenderState.xRot = -yAngle * 20.0f;
            } else {
                livingRenderState.xRot = 0.0f;
            }
            // The bounding box is divided by the entity's scale and scale is then reset to 1, so
            // the preview is sized as if unscaled. Example: scale 0.5 and height 0.8 become height
            // 1.6 at scale 1.
            livingRenderState.boundingBoxWidth /= livingRenderState.scale;
            livingRenderState.boundingBoxHeight /= livingRenderState.scale;
            livingRenderState.scale = 1.0f;
        }
        
        return renderState;
    }
}
