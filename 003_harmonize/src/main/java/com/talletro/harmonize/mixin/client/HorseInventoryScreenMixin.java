/*
 * Adjusts the vanilla mount inventory screen to a layout that depends on whether the local player
 * is riding the mount, and draws the mount with its riders in 3D. Constructor and init injections
 * both set the image size, and init then places the panel, since screen width and height are only
 * known there. The background injection cancels vanilla drawing and blits one texture plus the
 * trash slot. After the whole frame, the mount is resolved to its live entity and its riders are
 * collected. Each one then becomes a render state, and riders are attached to the mount's state
 * before drawing.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.Harmonize;
import com.talletro.harmonize.util.MountGuiHelper;

import java.util.List;

import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractMountInventoryScreen.class)
public abstract class HorseInventoryScreenMixin extends net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<AbstractMountInventoryMenu> {

  /**
   * Shadowed members bind by name to the target screen's own fields and methods, so their names
   * and types must match the target class exactly.
   */
  @Shadow @Final protected int inventoryColumns;
  @Shadow protected LivingEntity mount;
  @Shadow protected float xMouse;
  @Shadow protected float yMouse;

  @Shadow protected abstract net.minecraft.resources.Identifier getBackgroundTextureLocation();
  @Shadow protected abstract net.minecraft.resources.Identifier getSlotSpriteLocation();
  @Shadow protected abstract net.minecraft.resources.Identifier getChestSlotsSpriteLocation();
  @Shadow protected abstract boolean shouldRenderSaddleSlot();
  @Shadow protected abstract boolean shouldRenderArmorSlot();

  @Unique private static final int EQUIP_RENDER_OFFSET = 8;
  @Unique private static final int TITLE_Y_OFFSET = 4;
  @Unique private static final int TITLE_X_OFFSET = 2;
  /**
   * Moves the inventory label 18 pixels above the vanilla position; for an imageHeight of 250 it
   * lands at 250 - 94 - 18 = 138.
   */
  @Unique private static final int INV_LABEL_OFFSET = -18;

  /**
   * Mixin classes are never instantiated, so this constructor only lets the class compile against
   * its superclass and the null arguments are never used.
   */
  protected HorseInventoryScreenMixin() {
    super(null, null, null);
  }

  /**
   * Runs at the end of the target constructor, where minecraft may not be set yet; the player
   * argument is then null.
   */
  @Inject(method = "<init>", at = @At("TAIL"))
  private void harmonize$adjustDimensions(CallbackInfo ci) {
    boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, minecraft != null ? minecraft.player : null);
    this.imageHeight = MountGuiHelper.getImageHeight(isMounted);
    this.imageWidth = 176; // Force exact standard width so the background texture (176 wide) is not squished!
    this.titleLabelX = 8;
    this.titleLabelY = 6;
    this.inventoryLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
    
    
  }

  /**
   * Placed after vanilla init so its centring is overridden: with height 300 and imageHeight 250,
   * topPos becomes 300 - 250 - 22 = 28, pinning the panel near the bottom.
   */
  @Inject(method = "init", at = @At("TAIL"))
  private void harmonize$initPositions(CallbackInfo ci) {
    Harmonize.LOGGER.info("[HARMONIZE DEBUG] harmonize$initPositions entry! mount: " + (this.mount == null ? "null" : this.mount.getClass().getName()));
    boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, minecraft != null ? minecraft.player : null);
    this.imageHeight = MountGuiHelper.getImageHeight(isMounted);
    this.imageWidth = 176; // Force exact standard width so the background texture (176 wide) is not squished!
    
    // Center horizontally and anchor 22 pixels above the bottom of the screen
    this.leftPos = (this.width - this.imageWidth) / 2;
    this.topPos = this.height - this.imageHeight - 22;
  }



  /**
   * Replaces the whole background. It draws the dimmed backdrop, then a 176-pixel-wide region of a
   * 256x512 sheet, then the trash slot. Cancelling stops vanilla from drawing its own panel and
   * slot sprites over it.
   */
  @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
  private void harmonize$renderBgCustom(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
    Harmonize.LOGGER.info("[HARMONIZE DEBUG] harmonize$renderBgCustom entry! mount: " + (this.mount == null ? "null" : this.mount.getClass().getName()));
    this.extractTransparentBackground(guiGraphics);
    
    boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, minecraft != null ? minecraft.player : null);
    net.minecraft.resources.Identifier mountTexture = MountGuiHelper.getTextureLocation(this.mount, isMounted);
    guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, mountTexture, this.leftPos, this.topPos, 0.0F, 0.0F, 176, this.imageHeight, 256, 512);
    
    com.talletro.harmonize.util.TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
    
    ci.cancel();
  }

  @Override
  protected void extractLabels(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
    // getClass resolves to the concrete screen subclass at runtime, so any subclass whose name
    // contains Nautilus gets its title moved 14 pixels down.
    boolean isNautilus = this.getClass().getSimpleName().contains("Nautilus");
    int nautilusOffset = isNautilus ? 14 : 0;
    boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, minecraft != null ? minecraft.player : null);
    // While riding, the top label shows the equipment heading instead of the mount's name,
    // matching the armor and crafting area the mounted layout exposes.
    net.minecraft.network.chat.Component topTitle = isMounted ? net.minecraft.network.chat.Component.translatable("gui.harmonize.equipment") : this.title;
    guiGraphics.text(font, topTitle, 10, 10 + nautilusOffset, -12566464, false);

    // Same formula as the inventoryLabelY set on construction
    int adjustedInvLabelY = this.imageHeight - 94 + INV_LABEL_OFFSET;
    guiGraphics.text(font, this.playerInventoryTitle, this.inventoryLabelX, adjustedInvLabelY, -12566464, false);

    // The chest label takes priority; the crafting label appears only for a ridden mount with no
    // chest.
    if (MountGuiHelper.hasChest(this.mount)) {
      guiGraphics.text(font, net.minecraft.network.chat.Component.translatable("container.chest"), 100, 10, -12566464, false);
    } else if (isMounted) {
      // Render label for the player-side crafting grid / armor area
      guiGraphics.text(font, net.minecraft.network.chat.Component.translatable("container.crafting"), 100, 10, -12566464, false);
    }

  }



  /**
   * Injected at the tail so the model is drawn over the background and slots.
   */
  @Inject(method = "extractRenderState", at = @At("TAIL"))
  private void harmonize$renderMountOnTop(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
    Harmonize.LOGGER.info("[HARMONIZE DEBUG] harmonize$renderMountOnTop entry! mount: " + (this.mount == null ? "null" : this.mount.getClass().getName()) + ", mc: " + (this.minecraft == null ? "null" : "not null"));
    if (this.mount == null || this.minecraft == null) return;

    LivingEntity liveMount = this.mount;
    LivingEntity trueVehicle = MountGuiHelper.getTrueMount(this.minecraft.player);
    // Prefers the player's actual vehicle when it matches the menu's mount by id or the player
    // rides it. Otherwise the entity is looked up in the client level by id, keeping the menu's
    // own reference if none is found.
    if (trueVehicle != null && (trueVehicle.getId() == this.mount.getId() || MountGuiHelper.isRidingMount(this.minecraft.player, this.mount))) {
      liveMount = trueVehicle;
    } else if (this.minecraft.level != null) {
      net.minecraft.world.entity.Entity worldEntity = this.minecraft.level.getEntity(this.mount.getId());
      if (worldEntity instanceof LivingEntity livingWorldEntity) {
        liveMount = livingWorldEntity;
      }
    }

    boolean isMounted = MountGuiHelper.isPlayerMountedOn(liveMount, this.minecraft.player);
    List<LivingEntity> ridersToRender = MountGuiHelper.getAllRidersForMount(this.minecraft.level, liveMount);
    // Makes sure the local player is drawn on the mount they ride; the contains check keeps them
    // from being added twice.
    if (isMounted && this.minecraft.player != null && !ridersToRender.contains(this.minecraft.player)) {
      ridersToRender.add(this.minecraft.player);
    }

    int scale = MountGuiHelper.getMountRenderScale(liveMount, isMounted);
    float offsetY = MountGuiHelper.getMountGuiCenterOffsetY(liveMount, isMounted);
    
    int x = this.leftPos;
    int y = this.topPos;
    // Mount area starts at x + 8, y + 26 (52 wide when mounted, 70 otherwise; 70 tall), padded by 16
    int renderX0 = x + 8 - 16;
    // The right edge narrows while mounted: with leftPos 100 it is 176 when mounted and 194
    // otherwise.
    int renderX1 = isMounted ? x + 8 + 52 + 16 : x + 8 + 70 + 16;
    int renderY0 = y + 26 - 16;
    int renderY1 = y + 26 + 70 + 16;

    this.harmonize$renderMountWithRiderIn3D(guiGraphics, renderX0, renderY0, renderX1, renderY1, scale, offsetY, (float)mouseX, (float)mouseY, liveMount, ridersToRender);
  }

  @Unique
  private void harmonize$renderMountWithRiderIn3D(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int x0, int y0, int x1, int y1, int size, float offsetY, float mouseX, float mouseY, LivingEntity mount, java.util.List<LivingEntity> riders) {
    float centerX = (x0 + x1) / 2.0F;
    float centerY = (y0 + y1) / 2.0F;
    // atan keeps each angle between -90 and 90 degrees. A mouse 40 pixels left of centre gives
    // atan(1) ≈ 0.785, which turns into about 15.7 degrees of yaw once multiplied by 20.
    float xAngle = (float)Math.atan((double)((centerX - mouseX) / 40.0F));
    float yAngle = (float)Math.atan((double)((centerY - mouseY) / 40.0F));
    // The half turn about Z flips the model upright in GUI space; the X turn tilts it by yAngle *
    // 20 degrees.
    org.joml.Quaternionf rotation = (new org.joml.Quaternionf()).rotateZ((float)Math.PI);
    org.joml.Quaternionf xRotation = (new org.joml.Quaternionf()).rotateX(yAngle * 20.0F * ((float)Math.PI / 180F));
    rotation.mul(xRotation);

    net.minecraft.client.renderer.entity.EntityRenderDispatcher dispatcher = minecraft.getEntityRenderDispatcher();
    net.minecraft.client.renderer.entity.state.EntityRenderState mountState = harmonize$extractLivingState(dispatcher, mount, xAngle, yAngle);

    // The shared rider context is cleared first so each frame attaches only the riders collected
    // in this call.
    com.talletro.harmonize.util.MountRiderRenderContext.clear();
    
    if (riders != null && !riders.isEmpty()) {
      for (int i = 0; i < riders.size(); i++) {
        LivingEntity rider = riders.get(i);
        net.minecraft.client.renderer.entity.state.EntityRenderState riderState = harmonize$extractLivingState(dispatcher, rider, xAngle, yAngle);
        // The vertical riding offset depends only on the mount and its bounding-box height, so
        // every rider gets the same value.
        float ridingOffsetY = MountGuiHelper.getRiderOffsetY(mount, mountState.boundingBoxHeight);

        // Forward and side offsets come from the seat index, letting several riders sit apart
        // instead of overlapping.
        int seatIndex = MountGuiHelper.getRiderSeatIndex(mount, rider, i);
        float forwardOffset = MountGuiHelper.getRiderForwardOffset(mount, seatIndex);
        float sideOffset = MountGuiHelper.getRiderSideOffset(mount, seatIndex);

        com.talletro.harmonize.util.MountRiderRenderContext.addRiderForMount(
            mountState,
            riderState,
            sideOffset,
            ridingOffsetY,
            0.0F,
            forwardOffset
        );
      }
    }


    // Center the mount vertically on half its bounding box height, shifted by the per-mount offset.
    org.joml.Vector3f translation = new org.joml.Vector3f(0.0F, mountState.boundingBoxHeight / 2.0F + offsetY, 0.0F);
    // Draws the mount state, with any attached riders, clipped to the padded box computed by the
    // caller.
    guiGraphics.entity(mountState, size, translation, rotation, xRotation, x0, y0, x1, y1);
  }


  /**
   * Builds a render state at partial tick 1.0, then removes shadow, leash, outline, name tag and
   * score, so that no in-world overlays show in the GUI.
   */
  @Unique
  private static <T extends LivingEntity> net.minecraft.client.renderer.entity.state.EntityRenderState harmonize$extractLivingState(net.minecraft.client.renderer.entity.EntityRenderDispatcher dispatcher, T entity, float xAngle, float yAngle) {
    net.minecraft.client.renderer.entity.EntityRenderer<? super T, ?> renderer = dispatcher.getRenderer(entity);
    net.minecraft.client.renderer.entity.state.EntityRenderState renderState = renderer.createRenderState(entity, 1.0F);
    renderState.shadowPieces.clear();
    renderState.leashStates = null;
    renderState.outlineColor = 0;
    renderState.nameTag = null;
    renderState.scoreText = null;
    renderState.nameTagAttachment = null;
    if (renderState instanceof net.minecraft.client.renderer.entity.state.LivingEntityRenderState livingRenderState) {
      // Body yaw of 180 plus the mouse angle turns the model toward the viewer; pitch follows the
      // mouse except while fall-flying.
      livingRenderState.bodyRot = 180.0F + xAngle * 20.0F;
      livingRenderState.yRot = xAngle * 20.0F;
      if (livingRenderState.pose != net.minecraft.world.entity.Pose.FALL_FLYING) {
        livingRenderState.xRot = -yAngle * 20.0F;
      } else {
        livingRenderState.xRot = 0.0F;
      }
      // Dividing the box by the entity's scale and then resetting scale to 1 draws every entity at
      // the same GUI size; a scale of 2 with box height 3.2 yields 1.6.
      livingRenderState.boundingBoxWidth /= livingRenderState.scale;
      livingRenderState.boundingBoxHeight /= livingRenderState.scale;
      livingRenderState.scale = 1.0F;
    }
    return renderState;
  }
}
