/*
 * Reworks the player inventory screen into a taller layout with its own background, labels,
 * recipe-book button, an offhand background and a trash slot beside the hotbar. When the player is
 * in creative mode, slot clicks are applied to the local menu and each changed stack is reported
 * to the server with creative slot packets or game-mode calls, instead of using the normal click
 * exchange. After every click the carried stack is copied into the dual creative screen's menu
 * through harmonize$syncCarriedToSidebar, so both screens hold the same cursor item. The mouse
 * hooks consume clicks over the trash square and its 32x32 background. The player, or the player
 * with its mount and riders, is drawn after everything else in a new render stratum, and the
 * vanilla entity draw is suppressed.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.talletro.harmonize.util.MountGuiHelper;
import com.talletro.harmonize.util.MountRiderRenderContext;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.navigation.ScreenPosition;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.inventory.InventoryMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends AbstractContainerScreen<InventoryMenu> {

    /**
     * Present only so the class compiles as a subclass of AbstractContainerScreen, whose
     * constructor takes arguments; the nulls are never used by the injected members.
     */
    protected InventoryScreenMixin() {
        super(null, null, null);
    }

    /**
     * Answers false for every hasInfiniteMaterials call inside init and containerTick, so those
     * checks never see a creative player as having infinite materials and this screen stays in use
     * in creative mode.
     */
    @Redirect(method = {"init", "containerTick"}, at = @At(value = "INVOKE", target = "Lnet/minecraft/client/player/LocalPlayer;hasInfiniteMaterials()Z"))
    private boolean harmonize$preventCreativeSwitch(net.minecraft.client.player.LocalPlayer player) {
        return false;
    }

    @Unique
    private void harmonize$syncCarriedToSidebar() {
        // Going through Object lets the instanceof test see the accessor interface that is mixed
        // into the screen at run time.
        @SuppressWarnings("unchecked")
        var self = (net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) (Object) this;
        if (self
                instanceof com.talletro.harmonize.mixin.client.AbstractContainerScreenMixinAccessor accessor) {
            var dualCreativeScreen = accessor.getHarmonize$dualCreativeScreen();
            if (dualCreativeScreen != null && dualCreativeScreen.getMenu() != null) {
                dualCreativeScreen.getMenu()
                        .setCarried(this.menu.getCarried());
            }
        }

        if (this.minecraft != null && this.minecraft.player != null
                && this.minecraft.player.isCreative()) {
            this.minecraft.player.connection
                    .send(new net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket(
                            (short) -2, this.menu.getCarried()));
        }
    }

    @Override
    protected void slotClicked(net.minecraft.world.inventory.Slot slot, int slotId,
            int button, net.minecraft.world.inventory.ContainerInput clickType) {
        // In creative mode every click is handled here and returns early; the survival branch at
        // the end keeps the inherited behaviour and only adds the sidebar sync.
        if (this.minecraft != null && this.minecraft.player != null
                && this.minecraft.player.isCreative()) {
            boolean isQuickMove = clickType == net.minecraft.world.inventory.ContainerInput.QUICK_MOVE;
            // A plain pickup click outside the window becomes a THROW, so a left click at
            // SLOT_CLICKED_OUTSIDE drops the cursor item in the outside-throw branch below.
            clickType = slotId == net.minecraft.world.inventory.AbstractContainerMenu.SLOT_CLICKED_OUTSIDE
                    && clickType == net.minecraft.world.inventory.ContainerInput.PICKUP
                            ? net.minecraft.world.inventory.ContainerInput.THROW
                            : clickType;

            // Stops any throw while the player may not drop items, before anything is removed from
            // a slot or the cursor.
            if (clickType == net.minecraft.world.inventory.ContainerInput.THROW
                    && !this.minecraft.player.canDropItems()) {
                return;
            }

            // Throwing from a slot: button 0 removes one item, and any other button asks for the
            // item's max stack size, which takes the whole stack. For example, 40 stone with
            // button 1 removes up to 64, so all 40 go.
            if (clickType == net.minecraft.world.inventory.ContainerInput.THROW && slot != null
                    && slot.hasItem()) {
                net.minecraft.world.item.ItemStack thrown = slot
                        .remove(button == 0 ? 1 : slot.getItem().getMaxStackSize());
                // Read after remove, so this is what stays in the slot; 40 stone thrown with
                // button 0 leaves 39.
                net.minecraft.world.item.ItemStack remaining = slot.getItem();
                this.minecraft.player.drop(thrown, true);
                // The thrown stack is sent with slot -1 after the local drop, and the slot's new
                // contents are sent on the next lines so the server matches the local menu.
                this.minecraft.player.connection
                        .send(new net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket(
                                (short) -1,
                                thrown));
                this.minecraft.player.getDropSpamThrottler().increment();
                this.minecraft.gameMode.handleCreativeModeItemAdd(remaining, slot.index);
                harmonize$syncCarriedToSidebar();
                return;
            }

            if (clickType == net.minecraft.world.inventory.ContainerInput.THROW && slotId == net.minecraft.world.inventory.AbstractContainerMenu.SLOT_CLICKED_OUTSIDE
                    && !this.menu.getCarried().isEmpty()) {
                // Button 0 throws the whole carried stack; any other button splits one item off,
                // and split shrinks the carried stack itself, so carrying 10 leaves 9 on the
                // cursor.
                net.minecraft.world.item.ItemStack thrown = button == 0 ? this.menu.getCarried() : this.menu.getCarried().split(1);
                this.minecraft.player.drop(thrown, true);
                this.minecraft.player.connection
                        .send(new net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket(
                                (short) -1,
                                thrown));
                this.minecraft.player.getDropSpamThrottler().increment();
                // Only a whole-stack throw empties the cursor; after a split the carried stack
                // already holds the remainder.
                if (button == 0) {
                    this.menu.setCarried(net.minecraft.world.item.ItemStack.EMPTY);
                }
                harmonize$syncCarriedToSidebar();
                return;
            }

            // Shift-clicking menu slot 0 goes through the game mode's container input path. The
            // player's containerMenu is pointed at this menu for the call so that path works on
            // this screen's menu, and suppressCreativeSync is raised for its duration.
            if (clickType == net.minecraft.world.inventory.ContainerInput.QUICK_MOVE && slot != null
                    && slot.index == 0) {
                com.talletro.harmonize.client.gui.HarmonizeRenderFlags.suppressCreativeSync = true;
                net.minecraft.world.inventory.AbstractContainerMenu savedMenu = this.minecraft.player.containerMenu;
                this.minecraft.player.containerMenu = this.menu;
                try {
                    this.minecraft.gameMode.handleContainerInput(
                            this.menu.containerId,
                            slot.index,
                            button,
                            clickType,
                            this.minecraft.player);
                } finally {
                    // Restored in finally so an exception during the click cannot leave the player
                    // on the wrong menu or the flag stuck on.
                    this.minecraft.player.containerMenu = savedMenu;
                    com.talletro.harmonize.client.gui.HarmonizeRenderFlags.suppressCreativeSync = false;
                }
                harmonize$syncCarriedToSidebar();
                return;
            }

            // Every other creative click is applied straight to the local menu; with a null slot
            // the raw slotId is used, such as SLOT_CLICKED_OUTSIDE for a non-pickup click outside.
            this.menu.clicked(slot == null ? slotId : slot.index, button, clickType,
                    this.minecraft.player);
            // Pushes the menu changes made by the local click out to its listeners before the
            // sidebar sync.
            this.menu.broadcastChanges();
            harmonize$syncCarriedToSidebar();
        } else {
            // Outside creative the inherited click handling runs unchanged, followed by the
            // sidebar sync.
            super.slotClicked(slot, slotId, button, clickType);
            harmonize$syncCarriedToSidebar();
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "extractBackground", at = @At("TAIL"))
    private void harmonize$renderTrashSlotBg(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        if (this.minecraft != null && this.minecraft.player != null) {
            boolean isRightHanded = this.minecraft.options.mainHand().get() == HumanoidArm.RIGHT;
            int trashBgX = this.leftPos + (isRightHanded ? 180 : -36);
            int trashBgY = this.topPos + 194;
            int trashX = this.leftPos + (isRightHanded ? 188 : -28);
            int trashY = this.topPos + 202;
            guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/hotbar_offhand.png"),
                    trashBgX,
                    trashBgY,
                    0,
                    0,
                    32,
                    32,
                    32,
                    32);

            // Highlight behind slot
            boolean isHovered = harmonize$isMouseOverTrash(mouseX, mouseY);
            // The 24x24 highlight is drawn once behind and once in front of the slot sprite,
            // offset by 4 so it frames the 16x16 slot on every side.
            if (isHovered) {
                guiGraphics.blitSprite(
                        net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                        Identifier.fromNamespaceAndPath("minecraft", "container/slot_highlight_back"),
                        trashX - 4,
                        trashY - 4,
                        24,
                        24);
            }

            // Draw the actual slot graphic
            guiGraphics.blitSprite(
                    net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                    Identifier.fromNamespaceAndPath("harmonize", "container/slot/trash_slot"),
                    trashX,
                    trashY,
                    16,
                    16);

            // Highlight in front of slot and item
            if (isHovered) {
                guiGraphics.blitSprite(
                        net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED,
                        Identifier.fromNamespaceAndPath("minecraft", "container/slot_highlight_front"),
                        trashX - 4,
                        trashY - 4,
                        24,
                        24);
            }
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderTrashTooltip(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        if (this.minecraft != null && this.minecraft.player != null) {
            if (harmonize$isMouseOverTrash(mouseX, mouseY)) {
                long handle = this.minecraft.getWindow().handle();
                // Both left and right keys count, read straight from GLFW with the window handle,
                // so the tooltip changes while the mouse rests over the slot without any input
                // event.
                boolean isShift = org.lwjgl.glfw.GLFW.glfwGetKey(handle,
                        org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT) == org.lwjgl.glfw.GLFW.GLFW_PRESS ||
                        org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT) == org.lwjgl.glfw.GLFW.GLFW_PRESS;
                boolean isCtrl = org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL) == org.lwjgl.glfw.GLFW.GLFW_PRESS ||
                        org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL) == org.lwjgl.glfw.GLFW.GLFW_PRESS;

                net.minecraft.network.chat.Component tooltipComponent;
                if (isShift) {
                    if (isCtrl) {
                        tooltipComponent = net.minecraft.network.chat.Component.translatable("tooltip.harmonize.clear_all");
                    } else {
                        tooltipComponent = net.minecraft.network.chat.Component.translatable("tooltip.harmonize.clear_inventory");
                    }
                } else {
                    tooltipComponent = net.minecraft.network.chat.Component.translatable("inventory.binSlot");
                }
                guiGraphics.setTooltipForNextFrame(this.font, tooltipComponent, mouseX, mouseY);
            }
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$adjustDimensions(CallbackInfo ci) {
        this.imageHeight = 234;
        this.titleLabelX = 100;
        this.titleLabelY = 6;
        this.inventoryLabelX = 10;
        this.inventoryLabelY = this.imageHeight - 120;
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "init", at = @At("TAIL"))
    private void harmonize$replaceRecipeBookButton(CallbackInfo ci) {
        net.minecraft.client.gui.components.ImageButton recipeBtn = null;
        for (net.minecraft.client.gui.components.events.GuiEventListener child : this.children()) {
            if (child instanceof net.minecraft.client.gui.components.ImageButton ib) {
                recipeBtn = ib;
                break;
            }
        }

        if (recipeBtn != null) {
            this.removeWidget(recipeBtn);
            net.minecraft.client.gui.components.ImageButton finalRecipeBtn = recipeBtn;
            // Sits 137 pixels from the left edge and 3 pixels above the inventory label, so with
            // label y 114 it is at topPos + 111.
            int recipeX = this.leftPos + 155 - 18;
            int recipeY = this.topPos + this.inventoryLabelY - 3;
            net.minecraft.client.gui.components.AbstractButton newBtn = new net.minecraft.client.gui.components.AbstractButton(
                    recipeX,
                    recipeY,
                    14,
                    14,
                    net.minecraft.network.chat.Component.empty()) {
                @Override
                public void onPress(net.minecraft.client.input.InputWithModifiers input) {
                    // The press is forwarded to the removed button, which still holds its vanilla
                    // behaviour; leftPos is read again afterwards so the button follows the screen
                    // if that press moved it.
                    finalRecipeBtn.onPress(input);
                    this.setX(InventoryScreenMixin.this.leftPos + 155 - 18);
                }

                @Override
                public void extractContents(net.minecraft.client.gui.GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
                    // Selected wins over hovered: while the recipe book is visible the selected
                    // texture is shown even under the mouse; otherwise hover or focus picks the
                    // highlighted texture, and the unselected texture is the default.
                    boolean isHoveredOrFocused = this.isHovered();
                    com.talletro.harmonize.mixin.client.AbstractRecipeBookScreenAccessor acc = (com.talletro.harmonize.mixin.client.AbstractRecipeBookScreenAccessor) (Object) InventoryScreenMixin.this;
                    net.minecraft.client.gui.screens.recipebook.RecipeBookComponent recipeBook = acc
                            .harmonize$getRecipeBookComponent();
                    boolean isSelected = recipeBook != null && recipeBook.isVisible();

                    Identifier texture = isSelected
                            ? Identifier.fromNamespaceAndPath("harmonize",
                                    "textures/gui/sprites/container/button/recipe_book_button_selected.png")
                            : (isHoveredOrFocused
                                    ? Identifier.fromNamespaceAndPath("harmonize",
                                            "textures/gui/sprites/container/button/recipe_book_button_highlighted.png")
                                    : Identifier.fromNamespaceAndPath("harmonize",
                                            "textures/gui/sprites/container/button/recipe_book_button_unselected.png"));
                    graphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, texture, this.getX(),
                            this.getY(), 0, 0, 14, 14, 14, 14);
                }

                @Override
                protected void updateWidgetNarration(net.minecraft.client.gui.narration.NarrationElementOutput narrationElementOutput) {
                }
            };
            // A tooltip is set because the empty message gives the button no visible text.
            newBtn.setTooltip(
                    net.minecraft.client.gui.components.Tooltip
                            .create(net.minecraft.network.chat.Component.translatable("gui.harmonize.recipe_book")));
            this.addRenderableWidget(newBtn);
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "extractLabels", at = @At("TAIL"))
    private void harmonize$drawLabels(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        guiGraphics.text(this.font, net.minecraft.network.chat.Component.translatable("gui.harmonize.equipment"), 10,
                this.titleLabelY, 0xFF404040, false);
        guiGraphics.text(this.font, this.playerInventoryTitle, this.inventoryLabelX, this.inventoryLabelY, 0xFF404040, false);
    }

    @Redirect(method = "getRecipeBookButtonPosition", at = @At(value = "NEW", target = "(II)Lnet/minecraft/client/gui/navigation/ScreenPosition;"))
    private ScreenPosition harmonize$adjustRecipeBookButton(int x, int y) {
        int newX = this.leftPos + 75 - 18;
        int newY = this.topPos + this.inventoryLabelY - 2;
        return new ScreenPosition(newX, newY);
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V", ordinal = 0))
    private void harmonize$adjustBgPosition(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics,
            RenderPipeline renderPipeline, Identifier texture, int x, int y, float u, float v,
            int width, int height, int texWidth, int texHeight) {
        guiGraphics.blit(renderPipeline,
                Identifier.fromNamespaceAndPath("harmonize", texture.getPath()), x, y - 4, u, v, width, 230,
                texWidth, texHeight);
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "extractBackground", at = @At("TAIL"))
    private void harmonize$renderOffhandBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY,
            float partialTick, org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        int offhandX = this.leftPos - 28 - 8;
        int offhandY = this.topPos + 202 - 8;

        Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath(
                "harmonize",
                "textures/gui/sprites/hud/hotbar_offhand.png");

        // A missing player counts as right-handed, so the background still draws on the left.
        boolean isLeftHanded = net.minecraft.client.Minecraft.getInstance().player != null
                && net.minecraft.client.Minecraft.getInstance().player.getMainArm() == HumanoidArm.LEFT;

        int actualBgX = isLeftHanded ? this.leftPos + this.imageWidth + 4 : this.leftPos - 36;
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, OFFHAND_BG,
                actualBgX,
                offhandY,
                0,
                0,
                32,
                32,
                32,
                32);
    }

    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/InventoryScreen;extractEntityInInventoryFollowsMouse(Lnet/minecraft/client/gui/GuiGraphicsExtractor;IIIIIFFFLnet/minecraft/world/entity/LivingEntity;)V"))
    private void harmonize$adjustPlayerRendering(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int x1, int y1, int x2,
            int y2, int size, float scale, float mouseX, float mouseY,
            LivingEntity entity) {
        // Player is rendered later in extractRenderState instead
    }

    @Unique
    private boolean harmonize$isMouseOverTrash(double mouseX, double mouseY) {
        if (this.minecraft == null || this.minecraft.player == null) {
            return false;
        }
        boolean isRightHanded = this.minecraft.options.mainHand().get() == HumanoidArm.RIGHT;
        int trashX = this.leftPos + (isRightHanded ? 188 : -28);
        int trashY = this.topPos + 202;
        return mouseX >= trashX && mouseX < trashX + 16 && mouseY >= trashY && mouseY < trashY + 16;
    }

    @Unique
    private boolean harmonize$isMouseOverTrashBg(double mouseX, double mouseY) {
        if (this.minecraft == null || this.minecraft.player == null) {
            return false;
        }
        boolean isRightHanded = this.minecraft.options.mainHand().get() == HumanoidArm.RIGHT;
        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = this.topPos + 194;
        return mouseX >= bgX && mouseX < bgX + 32 && mouseY >= bgY && mouseY < bgY + 32;
    }

    @Unique
    private void harmonize$deleteTrash(boolean isShift) {
        if (this.minecraft == null || this.minecraft.player == null) {
            return;
        }

        if (isShift && this.minecraft.player.isCreative()) {
            long handle = this.minecraft.getWindow().handle();
            boolean isCtrl = org.lwjgl.glfw.GLFW.glfwGetKey(handle,
                    org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL) == org.lwjgl.glfw.GLFW.GLFW_PRESS ||
                    org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL) == org.lwjgl.glfw.GLFW.GLFW_PRESS;

            // With Ctrl, every menu slot from 0 up to the menu's item count is emptied locally and
            // each empty stack is sent to the server at the same menu slot number.
            if (isCtrl) {
                // Clear All
                for (int slotIndex = 0; slotIndex < this.minecraft.player.inventoryMenu.getItems()
                        .size(); slotIndex++) {
                    this.minecraft.player.inventoryMenu.getSlot(slotIndex)
                            .set(net.minecraft.world.item.ItemStack.EMPTY);
                    this.minecraft.gameMode.handleCreativeModeItemAdd(
                            net.minecraft.world.item.ItemStack.EMPTY, slotIndex);
                }
            } else {
                // Clear main inventory, hotbar and offhand
                for (int slotIndex = 0; slotIndex < this.minecraft.player.inventoryMenu.getItems()
                        .size(); slotIndex++) {
                    net.minecraft.world.inventory.Slot slot = this.minecraft.player.inventoryMenu
                            .getSlot(slotIndex);
                    // Without Ctrl, only slots backed by the player's own inventory are cleared,
                    // at container indices 0 to 35 and 40; indices 36 to 39 and slots of other
                    // containers are kept.
                    if (slot.container == this.minecraft.player.getInventory()) {
                        int idx = slot.getContainerSlot();
                        if ((idx >= 0 && idx <= 35) || idx == 40 /* off hand */) {
                            slot.set(net.minecraft.world.item.ItemStack.EMPTY);
                            this.minecraft.gameMode.handleCreativeModeItemAdd(
                                    net.minecraft.world.item.ItemStack.EMPTY, slotIndex);
                        }
                    }
                }
            }
            // Lets this screen's menu send out the emptied slots after the loop.
            this.menu.broadcastChanges();
        } else if (!this.menu.getCarried().isEmpty()) {
            // Delete cursor item
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking
                    .send(new com.talletro.harmonize.network.DeleteCarriedItemPayload());
            this.menu.setCarried(net.minecraft.world.item.ItemStack.EMPTY);
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$onInventoryMouseClicked(
            net.minecraft.client.input.MouseButtonEvent mouseButtonEvent, boolean doubleClick,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Boolean> cir) {
        if (this.minecraft == null || this.minecraft.player == null) {
            return;
        }
        if (harmonize$isMouseOverTrash(mouseButtonEvent.x(), mouseButtonEvent.y())) {
            boolean isShift = this.minecraft.hasShiftDown();
            harmonize$deleteTrash(isShift);
            cir.setReturnValue(true);
        } else if (harmonize$isMouseOverTrashBg(mouseButtonEvent.x(), mouseButtonEvent.y())) {
            cir.setReturnValue(true);
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void harmonize$onInventoryMouseReleased(
            net.minecraft.client.input.MouseButtonEvent mouseButtonEvent,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Boolean> cir) {
        if (this.minecraft == null || this.minecraft.player == null) {
            return;
        }
        if (harmonize$isMouseOverTrash(mouseButtonEvent.x(), mouseButtonEvent.y())) {
            boolean isShift = this.minecraft.hasShiftDown();
            harmonize$deleteTrash(isShift);
            cir.setReturnValue(true);
        } else if (harmonize$isMouseOverTrashBg(mouseButtonEvent.x(), mouseButtonEvent.y())) {
            cir.setReturnValue(true);
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void harmonize$onInventoryMouseDragged(
            net.minecraft.client.input.MouseButtonEvent mouseButtonEvent, double dragX, double dragY,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable<Boolean> cir) {
        if (harmonize$isMouseOverTrashBg(mouseButtonEvent.x(), mouseButtonEvent.y())) {
            cir.setReturnValue(true);
        }
    }

    @org.spongepowered.asm.mixin.injection.Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderMountOnTop(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics,
            int mouseX, int mouseY, float partialTick,
            org.spongepowered.asm.mixin.injection.callback.CallbackInfo ci) {
        if (this.minecraft != null && this.minecraft.player != null) {
            LivingEntity entity = this.minecraft.player;
            LivingEntity mount = MountGuiHelper.getTrueMount(entity);

            // Fall back to the direct living vehicle
            if (mount == null && entity.getVehicle() instanceof LivingEntity vehicle) {
                mount = vehicle;
            }

            // The box is 52 by 70 pixels at offset (8, 22), widened by 16 on every side, so it
            // spans from leftPos - 8 to leftPos + 76 and from topPos + 6 to topPos + 108.
            int renderX0 = this.leftPos + 8 - 16;
            int renderY0 = this.topPos + 22 - 16;
            int renderX1 = this.leftPos + 8 + 52 + 16;
            int renderY1 = this.topPos + 22 + 70 + 16;

            if (mount != null) {
                java.util.List<LivingEntity> ridersToRender = MountGuiHelper.getAllRidersForMount(this.minecraft.level, mount);

                // The player is added only when absent, so it is never listed twice.
                if (!ridersToRender.contains(entity)) {
                    ridersToRender.add(entity);
                }

                // A new stratum puts the entity above everything drawn so far, such as the trash
                // slot and labels.
                guiGraphics.guiRenderState.nextStratum();

                harmonize$renderMountWithRiderIn3D(guiGraphics, renderX0, renderY0, renderX1, renderY1,
                        MountGuiHelper.getMountRenderScale(mount, true),
                        MountGuiHelper.getMountGuiCenterOffsetY(mount, true), mouseX, mouseY, mount, ridersToRender);
            } else {
                // Normal mode: Let the player render over the overlays
                guiGraphics.guiRenderState.nextStratum();
                // Without a mount this is the vanilla follow-the-mouse call with size 30 and
                // offset 0.0625, moved here from the suppressed call in extractBackground.
                InventoryScreen.extractEntityInInventoryFollowsMouse(guiGraphics, renderX0, renderY0, renderX1, renderY1, 30, 0.0625F, (float) mouseX, (float) mouseY, entity);
            }
        }
    }

    @Unique
    private void harmonize$renderMountWithRiderIn3D(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int x0, int y0, int x1, int y1, int size, float offsetY,
            float mouseX, float mouseY, LivingEntity mount, java.util.List<LivingEntity> riders) {
        float centerX = (float) (x0 + x1) / 2.0F;
        float centerY = (float) (y0 + y1) / 2.0F;
        // The angles come from atan of the mouse distance from the box centre over 40. A mouse 40
        // pixels left of centre gives atan(1), about 0.785, which is then scaled by 20.
        float xAngle = (float) java.lang.Math.atan((centerX - mouseX) / 40.0F);
        float yAngle = (float) java.lang.Math.atan((centerY - mouseY) / 40.0F);
        // Rotating by pi about Z turns the model right side up for the GUI, and the X rotation
        // tilts it by yAngle times 20 degrees, converted to radians.
        org.joml.Quaternionf rotation = new org.joml.Quaternionf().rotateZ(3.1415927F);
        org.joml.Quaternionf xRotation = new org.joml.Quaternionf().rotateX(yAngle * 20.0F * 0.017453292F);
        rotation.mul(xRotation);
        net.minecraft.client.renderer.entity.EntityRenderDispatcher dispatcher = this.minecraft
                .getEntityRenderDispatcher();
        net.minecraft.client.renderer.entity.state.EntityRenderState mountState = harmonize$extractLivingState(dispatcher,
                mount, xAngle, yAngle);
        // Cleared first so riders from a previous frame or mount are not drawn; all riders are
        // added before guiGraphics.entity below.
        MountRiderRenderContext.clear();
        if (riders != null && !riders.isEmpty()) {
            for (int riderIndex = 0; riderIndex < riders.size(); riderIndex++) {
                LivingEntity rider = riders.get(riderIndex);
                net.minecraft.client.renderer.entity.state.EntityRenderState riderState = harmonize$extractLivingState(
                        dispatcher, rider, xAngle, yAngle);
                // Each rider is placed on a seat from its list position: the vertical offset uses
                // the mount's scale-normalised bounding height, and the forward and side offsets
                // come from the seat index.
                float ridingOffsetY = MountGuiHelper.getRiderOffsetY(mount, rider, mountState.boundingBoxHeight);

                int seatIndex = MountGuiHelper.getRiderSeatIndex(mount, rider, riderIndex);
                float forwardOffset = MountGuiHelper.getRiderForwardOffset(mount, seatIndex);
                float sideOffset = MountGuiHelper.getRiderSideOffset(mount, seatIndex);

                MountRiderRenderContext.addRiderForMount(mountState, riderState, sideOffset, ridingOffsetY, 0.0F,
                        forwardOffset);
            }
        }
        // Lifts the mount by half its normalised bounding height plus the mount's centre offset.
        org.joml.Vector3f translation = new org.joml.Vector3f(0.0F, mountState.boundingBoxHeight / 2.0F + offsetY, 0.0F);
        guiGraphics.entity(mountState, size, translation, rotation, xRotation, x0, y0, x1, y1);
    }

    @Unique
    private static <T extends LivingEntity> net.minecraft.client.renderer.entity.state.EntityRenderState harmonize$extractLivingState(
            net.minecraft.client.renderer.entity.EntityRenderDispatcher dispatcher, T entity, float xAngle, float yAngle) {
        net.minecraft.client.renderer.entity.EntityRenderer<? super T, ?> renderer = dispatcher.getRenderer(entity);
        net.minecraft.client.renderer.entity.state.EntityRenderState renderState = renderer
                .createRenderState(entity, 1.0F);
        renderState.shadowPieces.clear();
        renderState.leashStates = null;
        renderState.outlineColor = 0;
        renderState.nameTag = null;
        renderState.scoreText = null;
        renderState.nameTagAttachment = null;

        if (renderState instanceof net.minecraft.client.renderer.entity.state.LivingEntityRenderState livingRenderState) {
            // Turn body and head towards the mouse position
            livingRenderState.bodyRot = 180.0F + xAngle * 20.0F;
            livingRenderState.yRot = xAngle * 20.0F;

            // While fall flying the pitch stays 0; otherwise it follows the vertical mouse angle
            // with its sign flipped.
            if (livingRenderState.pose != Pose.FALL_FLYING) {
                livingRenderState.xRot = -yAngle * 20.0F;
            } else {
                livingRenderState.xRot = 0.0F;
            }
            
            // Normalize scale so the entity fits in the frame
            livingRenderState.boundingBoxWidth /= livingRenderState.scale;
            // Dividing the box by the scale and then resetting the scale to 1 draws entities of
            // every scale at base size; a scale of 2 with height 3.6 becomes height 1.8.
            livingRenderState.boundingBoxHeight /= livingRenderState.scale;
            livingRenderState.scale = 1.0F;
        }
        return renderState;
    }
}
