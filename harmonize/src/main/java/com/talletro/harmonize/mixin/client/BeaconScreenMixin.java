/*
 * Rebuilds the beacon screen as a taller 176x212 panel anchored near the bottom of the window. It
 * draws a background chosen by pyramid level, moves the power buttons into a fixed grid and hides
 * the confirm and cancel buttons. A single check button replaces them: it sends the chosen effects
 * and closes the screen. Each tick updates that button, drops the secondary effect when the
 * primary changes, and cycles a ghost icon over the empty payment slot.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.components.BeaconCheckButton;
import com.talletro.harmonize.util.TrashSlotHelper;

import java.util.Optional;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetBeaconPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconScreen.class)
public abstract class BeaconScreenMixin extends AbstractContainerScreen<BeaconMenu> {

    @Unique
    private static final Identifier BEACON_LOCATION = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/beacon.png");

    @Unique
    private static final Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/hotbar_offhand.png");

    @Unique
    private BeaconCheckButton customCheckButton;

    @Shadow
    Holder<MobEffect> primary;

    @Shadow
    Holder<MobEffect> secondary;

    @Unique
    private Holder<MobEffect> lastPrimary;

    /**
     * Needed only because the superclass has no no-argument constructor. Mixin does not merge this
     * constructor into the target, so it never runs.
     */
    protected BeaconScreenMixin() {
        super(null, null, null);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$initSize(BeaconMenu menu, Inventory inventory, Component title, CallbackInfo ci) {
        // Both the background blit and the leftPos/topPos math in init read this size, so the
        // texture and the button offsets must match it.
        this.imageWidth = 176;
        this.imageHeight = 212;
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        this.inventoryLabelX = 8;
        this.inventoryLabelY = 118;
    }

    @Inject(method = "containerTick", at = @At("TAIL"))
    private void harmonize$containerTick(CallbackInfo ci) {
        // The button is created only in init, so any tick before that must skip it.
        if (this.customCheckButton != null) {
            this.customCheckButton.updateStatus(0);
        }

        // Al cambiar de efecto principal, quitar siempre el secundario si no es regeneración.
        if (this.primary != this.lastPrimary) {
            // While lastPrimary is still null, the primary is being set for the first time, so the
            // secondary the beacon already has is kept. If the primary becomes null, the secondary
            // is also kept.
            if (this.lastPrimary != null && this.primary != null && this.secondary != null) {
                boolean isRegen = false;
                try { isRegen = this.secondary.is(MobEffects.REGENERATION); } catch (Exception e) {}
                if (!isRegen) {
                    this.secondary = null;
                }
            }
            this.lastPrimary = this.primary;
        }
    }

    @Unique
    private int iconTick = 0;
    @Unique
    private int currentIconIndex = 0;

    @Unique
    private static final Identifier[] PAYMENT_SPRITES = {
        Identifier.fromNamespaceAndPath("harmonize", "container/slot/diamond"),
        Identifier.fromNamespaceAndPath("harmonize", "container/slot/emerald"),
        Identifier.fromNamespaceAndPath("harmonize", "container/slot/ingot")
    };

    @Override
    protected void extractSlot(GuiGraphicsExtractor guiGraphics, Slot slot, int mouseX, int mouseY) {
        super.extractSlot(guiGraphics, slot, mouseX, mouseY);

        // Slot 0 is the payment slot, as the check button's status test also assumes. The ghost
        // icon is drawn after the normal slot so it sits on top, and only while the slot is empty.
        if (slot.index == 0 && !slot.hasItem()) {
            Identifier sprite = PAYMENT_SPRITES[this.currentIconIndex];
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, slot.x, slot.y, 16, 16);
        }
    }

    @Inject(method = "containerTick", at = @At("TAIL"))
    private void harmonize$tickIcons(CallbackInfo ci) {
        this.iconTick++;
        // The icon advances once every 30 ticks: ticks 30, 60 and 90 give index 1, 2 and then 0,
        // because the modulo wraps past the last sprite.
        if (this.iconTick % 30 == 0) {
            this.currentIconIndex = (this.currentIconIndex + 1) % PAYMENT_SPRITES.length;
        }
    }

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Draws what the superclass puts behind the panel. Cancelling at the end then skips the
        // vanilla beacon background entirely.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);

        // Limitamos el nivel al rango 0-4 para que no intente cargar beacon_level_5.png o superior
        int level = this.menu != null ? Math.max(0, Math.min(4, this.menu.getLevels())) : 0;
        Identifier beaconTexture = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/beacon/beacon_level_" + level + ".png");
        // Copies the imageWidth x imageHeight region from the top-left of a 256x256 sheet.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, beaconTexture, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);

        // Called after the panel blit so the trash slot is drawn over it.
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);

        ci.cancel();
    }

    @Inject(method = "extractLabels", at = @At("HEAD"), cancellable = true)
    private void harmonize$extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Drawn at fixed offsets instead of titleLabelX/Y and inventoryLabelX/Y.
        guiGraphics.text(this.font, this.title, 10, 10, 0xFF404040, false);
        guiGraphics.text(this.font, this.playerInventoryTitle, 10, 100, 0xFF404040, false);
        ci.cancel();
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$initButtons(CallbackInfo ci) {
        // Replaces the centred position set earlier in init. With height 480 and width 854, topPos
        // = 480 - 212 - 22 = 246 and leftPos = (854 - 176) / 2 = 339. Vanilla placed its widgets
        // before this ran, so they are moved below.
        this.topPos = this.height - this.imageHeight - 22;
        this.leftPos = (this.width - this.imageWidth) / 2;

        int powerButtonIndex = 0;
        // Widgets are matched by class simple name. Power buttons take grid spots in the order
        // children() returns them; index 3, for example, lands at (leftPos + 79, topPos + 43). Any
        // button past index 6 falls back to (70, 45).
        for (Object child : this.children()) {
            if (child instanceof AbstractWidget w) {
                String name = w.getClass().getSimpleName();
                if (name.contains("Cancel") || name.contains("Confirm")) {
                    // Width 0 along with hidden and inactive keeps these buttons from drawing or
                    // taking clicks.
                    w.visible = false; w.active = false; w.setWidth(0);
                } else if (name.contains("Power")) {
                    w.setWidth(18); w.setHeight(18);
                    int nx = this.leftPos;
                    int ny = this.topPos;
                    switch (powerButtonIndex) {
                        case 0 -> { nx += 61; ny += 25; }
                        case 1 -> { nx += 61; ny += 43; }
                        case 2 -> { nx += 79; ny += 25; }
                        case 3 -> { nx += 79; ny += 43; }
                        case 4 -> { nx += 97; ny += 25; }
                        case 5 -> { nx += 133; ny += 25; }
                        case 6 -> { nx += 133; ny += 43; }
                        default -> { nx += 70; ny += 45; }
                    }
                    w.setX(nx); w.setY(ny); powerButtonIndex++;
                }
            }
        }
        // On click, Optional.ofNullable turns an unset effect into an empty value before the
        // packet is sent, and then the container is closed. The status callback enables the button
        // only when the payment slot holds an item and a primary effect is chosen.
        this.customCheckButton = new BeaconCheckButton(
                this.leftPos + 25, this.topPos + 52, 18, 18,
                () -> {
                    this.minecraft.getConnection().send(new ServerboundSetBeaconPacket(Optional.ofNullable(this.primary), Optional.ofNullable(this.secondary)));
                    this.minecraft.player.closeContainer();
                },
                (b) -> {
                    boolean hasPay = !this.menu.getSlot(0).getItem().isEmpty();
                    b.active = hasPay && this.primary != null;
                }
        );
        this.addRenderableWidget(this.customCheckButton);
    }
}
