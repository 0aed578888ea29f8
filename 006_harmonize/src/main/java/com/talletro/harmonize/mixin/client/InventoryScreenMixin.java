/*
 * Reworks the player inventory screen. It keeps the regular screen open even for players with
 * infinite materials, makes the window taller, and moves the labels, the player model box and the
 * recipe-book button. It also draws a trash slot and an offhand backdrop outside the window. One
 * hit test decides trash hovering for the background, the tooltip and the mouse handlers, and the
 * 16-pixel icon is always checked before its 32-pixel backdrop. In creative, slot clicks are
 * applied on the client and sent to the server as creative slot packets; in other modes they go
 * through the base screen. After slot clicks and carried-item deletions, syncCarriedToSidebar
 * copies the carried stack into an optional companion creative screen.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.talletro.harmonize.network.DeleteCarriedItemPayload;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.ImageButton;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every member runs as part of InventoryScreen, so minecraft, menu, leftPos, topPos and the label
 * fields are that screen's own inherited state.
 */
@Mixin(InventoryScreen.class)
/**
 * Customizes the player inventory screen to include a trash slot and equipment labels.
 */
public abstract class InventoryScreenMixin extends AbstractContainerScreen<InventoryMenu> {
    protected InventoryScreenMixin() { super(null, null, null); } // Satisfies the compiler's constructor requirement

    @Redirect(method = {"init", "containerTick"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;hasInfiniteMaterials()Z"))
    /**
     * Redirects the check for infinite materials to prevent the screen from switching to the creative inventory.
     *
     * @return false so the regular inventory screen is kept
     */
    private boolean harmonize$preventCreativeSwitch(LocalPlayer player) {
        // The player argument is ignored, so even a player with infinite materials stays on this
        // screen in both init and containerTick.
        return false;
    }

    @Unique
    /**
     * Synchronizes the carried item state across dual creative screens and with the server.
     */
    private void harmonize$syncCarriedToSidebar() {
        // The accessor interface is found by a runtime type check, because the mixin class does
        // not declare it itself.
        Object self = this;
        if (self instanceof AbstractContainerScreenMixinAccessor accessor) {
            CreativeModeInventoryScreen sidebar = accessor.getHarmonize$dualCreativeScreen();
            // The companion creative screen is optional, and its menu may not exist yet; either
            // null skips the copy without error.
            if (sidebar != null && sidebar.getMenu() != null) {
                // Both menus now hold the same carried stack, so the cursor item looks the same on
                // both screens.
                sidebar.getMenu().setCarried(menu.getCarried());
            }
        }
        // The carried stack is pushed to the server only in creative; outside creative nothing is
        // sent from here.
        if (minecraft != null && minecraft.player != null && minecraft.player.isCreative()) {
            minecraft.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -2, menu.getCarried()));
        }
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int mouseButton, ContainerInput clickType) {
        // In creative mode, item interactions are handled client-side and synced to the server.
        if (minecraft != null && minecraft.player != null && minecraft.player.isCreative()) {
            boolean isQuickMove = clickType == ContainerInput.QUICK_MOVE;
            // Slot id -999 is the id for a click outside the window. A left or right pickup there
            // becomes a throw, so it ends in the carried-stack drop branch below with slot null.
            clickType = slotId == -999 && clickType == ContainerInput.PICKUP ? ContainerInput.THROW : clickType;
            // If the player may not drop items, the whole click is discarded before any stack is
            // changed.
            if (clickType == ContainerInput.THROW && !minecraft.player.canDropItems()) {
                return;
            }
            if (clickType == ContainerInput.THROW && slot != null && slot.hasItem()) {
                // Button 0 removes one item and any other button removes up to a full stack. For
                // example, with 40 items (max 64), button 0 throws 1 and leaves 39, while button 1
                // throws all 40 and leaves the slot empty.
                ItemStack thrown = slot.remove(mouseButton == 0 ? 1 : slot.getItem().getMaxStackSize());
                ItemStack remaining = slot.getItem();
                minecraft.player.drop(thrown, true);
                minecraft.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -1, thrown));
                minecraft.player.getDropSpamThrottler().increment();
                // Sends the slot's leftover stack, possibly empty, to the server for that slot
                // index, so the server's copy matches the client after the removal.
                minecraft.gameMode.handleCreativeModeItemAdd(remaining, slot.index);
                harmonize$syncCarriedToSidebar();
            } else if (clickType == ContainerInput.THROW && slotId == -999 && !menu.getCarried().isEmpty()) {
                minecraft.player.drop(menu.getCarried(), true);
                minecraft.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -1, menu.getCarried()));
                minecraft.player.getDropSpamThrottler().increment();
                menu.setCarried(ItemStack.EMPTY);
                harmonize$syncCarriedToSidebar();
            } else {
                // An outside click that was not turned into a throw has no Slot, so the raw id is
                // passed instead of a slot index.
                menu.clicked(slot == null ? slotId : slot.index, mouseButton, clickType, minecraft.player);
                // Tells the menu's listeners about the slot changes made by the click just
                // handled.
                menu.broadcastChanges();
                harmonize$syncCarriedToSidebar();
            }
        } else {
            // Outside creative, the base screen handles the click; the sidebar sync still runs
            // afterwards, but nothing is sent to the server from it.
            super.slotClicked(slot, slotId, mouseButton, clickType);
            harmonize$syncCarriedToSidebar();
        }
    }

    @Inject(method = "extractBackground", at = @At("TAIL"))
    /**
     * Renders the background and visual elements for the trash bin slot.
     */
    private void harmonize$renderTrashSlotBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if (minecraft != null && minecraft.player != null) {
            // The trash slot sits on the main-hand side: to the right of the window for
            // right-handed players, and 36 pixels to its left otherwise.
            boolean isRightHanded = minecraft.options.mainHand().get() == HumanoidArm.RIGHT;
            int trashBgX = this.leftPos + (isRightHanded ? 180 : -36);
            int trashBgY = this.topPos + 194;

            // The icon is inset 8 pixels inside the 32-pixel backdrop on both axes. For example,
            // with leftPos 100 and right-handed, the backdrop covers x 280–311 and the icon x
            // 288–303.
            int trashX = this.leftPos + (isRightHanded ? 188 : -28);
            int trashY = this.topPos + 202;

            // Render slot background texture
            guiGraphics.blit(
                net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png"),
                trashBgX,
                trashBgY,
                0.0F,
                0.0F,
                32,
                32,
                32,
                32
            );

            // Apply hover effect if mouse is over trash slot
            boolean isHovered = harmonize$isMouseOverTrash(mouseX, mouseY);
            if (isHovered) {
                // The 24-pixel highlight starts 4 pixels before the icon; its back layer is drawn
                // under the icon and the front layer above it, like a slot highlight.
                guiGraphics.blitSprite(
                    net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                    Identifier.withDefaultNamespace("container/slot_highlight_back"),
                    trashX - 4,
                    trashY - 4,
                    24,
                    24
                );
            }

            // Render trash bin icon
            guiGraphics.blit(
                net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                Identifier.fromNamespaceAndPath("harmonize", "textures/gui/trash_slot.png"),
                trashX,
                trashY,
                0.0F,
                0.0F,
                16,
                16,
                16,
                16
            );

            if (isHovered) {
                guiGraphics.blitSprite(
                    net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                    Identifier.withDefaultNamespace("container/slot_highlight_front"),
                    trashX - 4,
                    trashY - 4,
                    24,
                    24
                );
            }
        }
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    /**
     * Renders the tooltip for the trash bin slot.
     */
    private void harmonize$renderTrashTooltip(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Uses the same 16-pixel icon test as the hover highlight, so the tooltip and the
        // highlight always appear together.
        if (this.minecraft != null && this.minecraft.player != null && harmonize$isMouseOverTrash(mouseX, mouseY)) {
            guiGraphics.setTooltipForNextFrame(this.font, Component.translatable("inventory.binSlot"), mouseX, mouseY);
        }
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    /**
     * Adjusts dimensions and layout constants for the player inventory screen.
     */
    private void harmonize$adjustDimensions(CallbackInfo ci) {
        // Set at the end of the constructor so init, which places the window from imageHeight,
        // already uses the taller size.
        this.imageHeight = 234;
        this.titleLabelX = 100;
        this.titleLabelY = 6;
        this.inventoryLabelX = 10;
        // 234 − 120 gives 114, which the recipe button positions below also build on.
        this.inventoryLabelY = this.imageHeight - 120;
    }

    @Inject(method = "init", at = @At("TAIL"))
    /**
     * Replaces the default recipe book button with a customized Harmonize-themed button.
     */
    private void harmonize$replaceRecipeBookButton(CallbackInfo ci) {
        ImageButton recipeBtn = null;
        // The first ImageButton among the children is taken as the recipe-book button; if none
        // exists, the layout is left unchanged.
        for (net.minecraft.client.gui.components.events.GuiEventListener child : this.children()) {
            if (child instanceof ImageButton ib) {
                recipeBtn = ib;
                break;
            }
        }
        if (recipeBtn != null) {
            // The old button leaves the screen but stays referenced, because the new button calls
            // its press handler.
            this.removeWidget(recipeBtn);
            final ImageButton finalRecipeBtn = recipeBtn;
            // 155 − 18 puts the button at leftPos + 137, and its y is topPos + 111, 3 pixels above
            // the inventory label.
            int recipeX = this.leftPos + 155 - 18;
            int recipeY = this.topPos + this.inventoryLabelY - 3;
            AbstractButton newBtn = new AbstractButton(recipeX, recipeY, 14, 14, Component.empty()) {
                @Override
                public void onPress(InputWithModifiers modifiers) {
                    // Pressing the new button keeps the original toggle behaviour by delegating to
                    // the old handler.
                    finalRecipeBtn.onPress(modifiers);
                    // The toggle can move leftPos, so x is worked out again after the press. Only
                    // x is updated here; y keeps its value from init.
                    this.setX(InventoryScreenMixin.this.leftPos + 155 - 18);
                }

                @Override
                public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                    boolean isHovered = this.isHovered();
                    net.minecraft.client.gui.screens.recipebook.RecipeBookComponent recipeBook = ((com.talletro.harmonize.mixin.client.AbstractRecipeBookScreenAccessor) InventoryScreenMixin.this).harmonize$getRecipeBookComponent();
                    // An open recipe book takes priority over hover, so the selected texture shows
                    // even while the mouse is over the button.
                    boolean isSelected = recipeBook != null && recipeBook.isVisible();
                    Identifier tex;
                    if (isSelected) {
                        tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/recipe_book_button_selected.png");
                    } else if (isHovered) {
                        tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/recipe_book_button_highlighted.png");
                    } else {
                        tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/recipe_book_button_unselected.png");
                    }
                    guiGraphics.blit(RenderPipelines.GUI_TEXTURED, tex, this.getX(), this.getY(), 0.0f, 0.0f, 14, 14, 14, 14);
                }

                // AbstractWidget requires this override; left empty, the button adds nothing to
                // narration.
                @Override
                protected void updateWidgetNarration(net.minecraft.client.gui.narration.NarrationElementOutput narrationElementOutput) {
                }
            };
            newBtn.setTooltip(net.minecraft.client.gui.components.Tooltip.create(Component.translatable("gui.harmonize.recipe_book")));
            this.addRenderableWidget(newBtn);
        }
    }

    @Inject(method = "extractLabels", at = @At("TAIL"))
    /**
     * Custom rendering of equipment and inventory labels.
     */
    private void harmonize$drawLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Colour -12566464 is the ARGB value 0xFF404040, an opaque dark grey. The equipment label
        // takes x 10 at the title's row, while the title itself was moved to x 100.
        guiGraphics.text(this.font, Component.translatable("gui.harmonize.equipment"), 10, this.titleLabelY, -12566464, false);
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, -12566464, false);
    }

    /**
     * This changes the position that the base screen computes for its recipe-book button. The
     * vanilla x and y are discarded, and the result is leftPos + 57, topPos + 112.
     */
    @Redirect(method = "getRecipeBookButtonPosition", at = @At(value = "NEW", target = "(II)Lnet/minecraft/client/gui/navigation/ScreenPosition;"))
    /**
     * Redirects the recipe book button position calculation to align with custom inventory layout.
     */
    private ScreenPosition harmonize$adjustRecipeBookButton(int x, int y) {
        int newX = this.leftPos + 75 - 18;
        int newY = this.topPos + this.inventoryLabelY - 2;
        return new ScreenPosition(newX, newY);
    }

    /**
     * Ordinal 0 targets only the first blit in extractBackground, the window background.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V", ordinal = 0))
    /**
     * Redirects the base background rendering to adjust the texture position.
     */
    private void harmonize$adjustBgPosition(GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
        // Drawn 4 pixels higher with a fixed height of 230, whatever height was passed. The
        // texture size is unchanged, so the extra rows come from further down the same texture.
        guiGraphics.blit(renderPipeline, texture, x, y - 4, u, v, width, 230, texWidth, texHeight);
    }

    @Inject(method = "extractBackground", at = @At("TAIL"))
    /**
     * Renders the background slot for the offhand item on the side opposite the main hand.
     */
    private void harmonize$renderOffhandBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        int offhandX = this.leftPos - 28 - 8;
        int offhandY = this.topPos + 202 - 8;

        Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png");

        // Left-handedness is read from the player entity's main arm here, while the trash slot
        // reads the main-hand option.
        boolean isLeftHanded = net.minecraft.client.Minecraft.getInstance().player != null && net.minecraft.client.Minecraft.getInstance().player.getMainArm() == net.minecraft.world.entity.HumanoidArm.LEFT;
        // When the hands are not swapped, the backdrop sits at leftPos − 36. For left-handed
        // players it sits 4 pixels past the window's right edge.
        int actualBgX = isLeftHanded ? this.leftPos + this.imageWidth + 4 : this.leftPos - 36;

        guiGraphics.blit(
            RenderPipelines.GUI_TEXTURED,
            OFFHAND_BG,
            actualBgX,
            offhandY,
            0.0f,
            0.0f,
            32,
            32,
            32,
            32
        );
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;extractEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    /**
     * Redirects the player entity rendering to the custom inventory box.
     */
    private void harmonize$adjustPlayerRendering(GuiGraphicsExtractor guiGraphics, int x1, int y1, int x2, int y2, int size, float scale, float mouseX, float mouseY, net.minecraft.world.entity.LivingEntity entity) {
        // Widens the model box by 24 pixels on the left and 27 on the right, and grows it 10
        // pixels up and 38 down, to fill the taller layout.
        net.minecraft.client.gui.screens.inventory.InventoryScreen.extractEntityInInventoryFollowsMouse(guiGraphics, x1 - 24, y1 - 10, x2 + 27, y2 + 38, size, scale, mouseX, mouseY, entity);
    }

    @Unique
    /**
     * Determines if the mouse is within the bounds of the trash bin slot.
     */
    private boolean harmonize$isMouseOverTrash(double mouseX, double mouseY) {
        if (minecraft != null && minecraft.player != null) {
            boolean isRightHanded = minecraft.options.mainHand().get() == HumanoidArm.RIGHT;
            int trashX = this.leftPos + (isRightHanded ? 188 : -28);
            int trashY = this.topPos + 202;
            // The bounds are half-open: the test is true for 16 × 16 points starting at the icon's
            // top-left corner.
            return mouseX >= trashX && mouseX < trashX + 16 && mouseY >= trashY && mouseY < trashY + 16;
        }
        return false;
    }

    @Unique
    /**
     * Checks if the mouse is anywhere on the trash slot's background.
     */
    private boolean harmonize$isMouseOverTrashBg(double mouseX, double mouseY) {
        if (minecraft != null && minecraft.player != null) {
            boolean isRightHanded = minecraft.options.mainHand().get() == HumanoidArm.RIGHT;
            int bgX = this.leftPos + (isRightHanded ? 180 : -36);
            int bgY = this.topPos + 194;
            // The 32-pixel backdrop contains the icon square, so callers test the icon first and
            // treat this test as "backdrop but not icon".
            return mouseX >= bgX && mouseX < bgX + 32 && mouseY >= bgY && mouseY < bgY + 32;
        }
        return false;
    }

    @Unique
    /**
     * Executes the item deletion logic based on the interaction mode.
     * Shift-clicking in creative mode clears the entire inventory; otherwise, it discards the carried item.
     */
    private void harmonize$deleteTrash(boolean isShift) {
        if (minecraft != null && minecraft.player != null) {
            if (isShift && minecraft.player.isCreative()) {
                // Runs over every slot the inventory menu reports. Each slot is emptied locally
                // and sent to the server as empty under the same index.
                for (int i = 0; i < minecraft.player.inventoryMenu.getItems().size(); i++) {
                    minecraft.player.inventoryMenu.getSlot(i).set(ItemStack.EMPTY);
                    minecraft.gameMode.handleCreativeModeItemAdd(ItemStack.EMPTY, i);
                }
                menu.broadcastChanges();
            } else if (!menu.getCarried().isEmpty()) {
                // The server is told to delete its carried stack before the client clears its own
                // and copies the empty cursor to the sidebar.
                ClientPlayNetworking.send(new DeleteCarriedItemPayload());
                menu.setCarried(ItemStack.EMPTY);
                harmonize$syncCarriedToSidebar();
            }
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    /**
     * Intercepts mouse click events to delete items via the trash bin slot.
     */
    private void harmonize$onInventoryMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        if (minecraft != null && minecraft.player != null) {
            if (harmonize$isMouseOverTrash(event.x(), event.y())) {
                boolean isShift = minecraft.hasShiftDown();
                harmonize$deleteTrash(isShift);
                // Returning true cancels the screen's own handling, so a trash click never reaches
                // slot logic.
                cir.setReturnValue(true);
            } else if (harmonize$isMouseOverTrashBg(event.x(), event.y())) {
                // A press on the backdrop is swallowed without effect, so this point outside the
                // window is not handled as an outside click, which could throw the carried stack.
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    /**
     * Intercepts mouse release events to delete items released over the trash bin slot.
     */
    private void harmonize$onInventoryMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (minecraft != null && minecraft.player != null) {
            if (harmonize$isMouseOverTrash(event.x(), event.y())) {
                boolean isShift = minecraft.hasShiftDown();
                // A normal click runs deleteTrash on both press and release. The release call
                // usually finds the cursor already empty and does nothing, but with shift in
                // creative the clear repeats. Releasing a dragged stack over the icon deletes it.
                harmonize$deleteTrash(isShift);
                cir.setReturnValue(true);
            } else if (harmonize$isMouseOverTrashBg(event.x(), event.y())) {
                cir.setReturnValue(true);
            }
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    /**
     * Consumes drag events over the trash slot's background.
     */
    private void harmonize$onInventoryMouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        // No null checks here because the backdrop test does them itself. Drags over the icon are
        // swallowed too, since the icon lies inside the backdrop.
        if (harmonize$isMouseOverTrashBg(event.x(), event.y())) {
            cir.setReturnValue(true);
        }
    }
}
