package com.talletro.harmonize.mixin.client;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.client.gui.screens.inventory.ItemCombinerScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Items;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Retitles the smithing screen, draws its background 14px lower with an offhand slot backdrop,
 * hides the cycling slot icons and moves the armor stand preview.
 */
@Mixin(SmithingScreen.class)
public abstract class SmithingScreenMixin extends ItemCombinerScreen<SmithingMenu> {

    // Offset GUI elements down by 14px
    @Unique private static final int GUI_Y_OFFSET = 14;

    @Unique private static final int ARMOR_STAND_Y_OFFSET = 14;

    // Smithing screen background texture
    @Unique
    private static final Identifier SMITHING_LOCATION =
        Identifier.withDefaultNamespace("textures/gui/container/smithing.png");

    // Offhand slot background texture
    @Unique
    private static final Identifier OFFHAND_BG =
        Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png");

    // Required to extend the target's superclass; never called
    protected SmithingScreenMixin() {
        super(null, null, null, null);
    }

    // Use the smithing table item name as title and reposition it
    @Inject(method = "subInit", at = @At("TAIL"))
    private void harmonize$changeTitle(CallbackInfo ci) {
        // Runs at TAIL, so these values replace whatever subInit set.
        this.title = Items.SMITHING_TABLE.getName();

        // Title position: x=10, y=24
        this.titleLabelX = 10;
        this.titleLabelY = 24;
    }

    // Override the background to use custom texture and offhand slot background
    @Redirect(
        method = "extractBackground",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/ItemCombinerScreen;extractBackground(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIF)V"
        )
    )
    private void harmonize$offsetGuiTexture(ItemCombinerScreen<?> screen, GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Render texture with downward offset
        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            SMITHING_LOCATION,
            this.leftPos,
            this.topPos + GUI_Y_OFFSET,
            0.0F,
            0.0F,
            this.imageWidth,
            this.imageHeight,
            256, 256
        );

        // Render offhand slot background left of the hotbar
        int hotbarY = this.topPos + this.imageHeight - 24;
        // This replaces the superclass background call outright, so only these two blits draw
        // here. The 32x32 backdrop ends 4px left of leftPos. For example, imageHeight 166 gives
        // hotbarY = topPos+142 and bgY = topPos+134.
        int bgX = this.leftPos - 36;
        int bgY = hotbarY - 8; // Move up to align with slot
        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            OFFHAND_BG,
            bgX,
            bgY,
            0.0F, 0.0F,
            32,
            32,
            32, 32
        );
    }

    // Skip the cycling slot background for the first slot
    @Redirect(
        method = "extractBackground",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/CyclingSlotBackground;extractRenderState(Lnet/minecraft/world/inventory/AbstractContainerMenu;Lnet/minecraft/client/gui/GuiGraphicsExtractor;FII)V",
            ordinal = 0
        )
    )
    private void harmonize$cancelTemplateRender(CyclingSlotBackground instance, AbstractContainerMenu menu, GuiGraphicsExtractor guiGraphics, float partialTick, int leftPos, int topPos) {
        // Intentionally empty
    }

    // Skip the cycling slot background for the second slot
    @Redirect(
        method = "extractBackground",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/CyclingSlotBackground;extractRenderState(Lnet/minecraft/world/inventory/AbstractContainerMenu;Lnet/minecraft/client/gui/GuiGraphicsExtractor;FII)V",
            ordinal = 1
        )
    )
    private void harmonize$cancelBaseRender(CyclingSlotBackground instance, AbstractContainerMenu menu, GuiGraphicsExtractor guiGraphics, float partialTick, int leftPos, int topPos) {
        // Intentionally empty
    }

    // Skip the cycling slot background for the third slot
    @Redirect(
        method = "extractBackground",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/CyclingSlotBackground;extractRenderState(Lnet/minecraft/world/inventory/AbstractContainerMenu;Lnet/minecraft/client/gui/GuiGraphicsExtractor;FII)V",
            ordinal = 2
        )
    )
    private void harmonize$cancelAdditionalRender(CyclingSlotBackground instance, AbstractContainerMenu menu, GuiGraphicsExtractor guiGraphics, float partialTick, int leftPos, int topPos) {
        // Intentionally empty
    }

    // Skip the cycling slot background tick for slot 0 (template)
    @Redirect(
        method = "containerTick",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/screens/inventory/CyclingSlotBackground;tick(Ljava/util/List;)V",
            ordinal = 0
        )
    )
    private void harmonize$skipTemplateIconTick(CyclingSlotBackground instance, List<Identifier> icons) {
        // Intentionally empty
    }

    // Offset the armor stand model in the preview by 52px left and 13px down
    @Redirect(
        method = "extractBackground",
        at = @At(
            value = "INVOKE",
            target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;entity(Lnet/minecraft/client/renderer/entity/state/EntityRenderState;FLorg/joml/Vector3f;Lorg/joml/Quaternionf;Lorg/joml/Quaternionf;IIII)V"
        )
    )
    private void harmonize$offsetArmorStand(GuiGraphicsExtractor guiGraphics, EntityRenderState renderState, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraOrientation, int left, int top, int right, int bottom) {
        // Both corners shift by the same amount, so the box size and the model's scale stay
        // unchanged.
        guiGraphics.entity(renderState, scale, translation, rotation, cameraOrientation,
                                left - 52, top + 13,
                                right - 52, bottom + 13);
    }
}
