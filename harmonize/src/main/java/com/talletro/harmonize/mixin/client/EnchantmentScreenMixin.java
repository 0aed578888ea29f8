/*
 * Redraws the enchanting screen 14 pixels lower, adds an offhand backdrop on its left, and turns
 * each of the three cost bars into a selectable row that a separate BeaconCheckButton confirms.
 * Clicking an affordable bar only stores its index in selectedEnchantmentIndex. The button's
 * action sends that index to the menu and to gameMode, then clears it. The background drawing and
 * mouseClicked repeat the same bar geometry (x offset 97, first bar at 14 + 25, 18 pixels per bar,
 * 72 wide), so a change to one must be made in both.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.components.BeaconCheckButton;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.EnchantmentNames;
import net.minecraft.client.gui.screens.inventory.EnchantmentScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.book.BookModel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.ARGB;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentScreen.class)
public abstract class EnchantmentScreenMixin extends AbstractContainerScreen<EnchantmentMenu> {

    private static final Identifier[] ENABLED_LEVEL_SPRITES = new Identifier[] {
            Identifier.withDefaultNamespace("container/enchanting_table/level_1"),
            Identifier.withDefaultNamespace("container/enchanting_table/level_2"),
            Identifier.withDefaultNamespace("container/enchanting_table/level_3")
    };
    private static final Identifier[] DISABLED_LEVEL_SPRITES = new Identifier[] {
            Identifier.withDefaultNamespace("container/enchanting_table/level_1_disabled"),
            Identifier.withDefaultNamespace("container/enchanting_table/level_2_disabled"),
            Identifier.withDefaultNamespace("container/enchanting_table/level_3_disabled")
    };
    private static final Identifier ENCHANTMENT_SLOT_DISABLED_SPRITE = Identifier
            .withDefaultNamespace("container/enchanting_table/enchantment_slot_disabled");
    private static final Identifier ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE = Identifier
            .withDefaultNamespace("container/enchanting_table/enchantment_slot_highlighted");
    private static final Identifier ENCHANTMENT_SLOT_SPRITE = Identifier
            .withDefaultNamespace("container/enchanting_table/enchantment_slot");
    private static final Identifier ENCHANTING_TABLE_LOCATION = Identifier
            .withDefaultNamespace("textures/gui/container/enchanting_table.png");
    private static final Identifier ENCHANTING_BOOK_LOCATION = Identifier
            .withDefaultNamespace("textures/entity/enchanting_table_book.png");

    @Unique
    private static final Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize",
            "textures/gui/hotbar_offhand.png");
    @Unique
    private static final Identifier ENCHANTMENT_SLOT_SELECTED_SPRITE = Identifier.fromNamespaceAndPath("harmonize",
            "textures/gui/enchantment_slot_selected.png");

    @Shadow
    private BookModel bookModel;

    @Shadow
    public float flip;
    @Shadow
    public float oFlip;
    @Shadow
    public float open;
    @Shadow
    public float oOpen;

    /**
     * -1 means no bar is selected; any other value is 0 to 2 and indexes menu.costs.
     */
    @Unique
    private int selectedEnchantmentIndex = -1;
    @Unique
    private BeaconCheckButton checkButton;

    /**
     * Exists only so the class compiles as a subclass of AbstractContainerScreen; Mixin does not
     * run a mixin's own constructor.
     */
    protected EnchantmentScreenMixin() {
        super(null, null, null);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$changeTitle(EnchantmentMenu menu, Inventory inventory, Component title, CallbackInfo ci) {
        // Replaces the title with the enchanting table item's name and places its label at (12,
        // 24) relative to the panel.
        this.title = Items.ENCHANTING_TABLE.getName();
        this.titleLabelX = 12;
        this.titleLabelY = 24;
        this.selectedEnchantmentIndex = -1;
    }

    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$initCheckButton(CallbackInfo ci) {
        // Clearing here means each init call starts with no bar selected.
        this.selectedEnchantmentIndex = -1;
        int buttonX = this.leftPos + 8 - 1;
        // Worked position: 58 + 14 + 18 - 15 = 75, so the 18 × 18 button sits at (leftPos + 7,
        // topPos + 75).
        int buttonY = this.topPos + 58 + 14 + 18 - 15;
        EnchantmentScreenMixin self = this;
        this.checkButton = new BeaconCheckButton(buttonX, buttonY, 18, 18, () -> {
            if (self.selectedEnchantmentIndex >= 0 && self.selectedEnchantmentIndex < 3) {
                // clickMenuButton is checked on the client first. Only when it returns true is the
                // same index sent through handleInventoryButtonClick, and the selection cleared,
                // so a second press needs a new choice.
                if (self.menu.clickMenuButton(self.minecraft.player, self.selectedEnchantmentIndex)) {
                    self.minecraft.gameMode.handleInventoryButtonClick(self.menu.containerId, self.selectedEnchantmentIndex);
                    self.selectedEnchantmentIndex = -1;
                }
            }
        }, (button) -> {
            // Keeps the button active only while a selection in 0 to 2 has a cost above zero.
            // BeaconCheckButton decides when to run this lambda.
            button.active = self.selectedEnchantmentIndex >= 0 && self.selectedEnchantmentIndex < 3
                    && self.menu.costs[self.selectedEnchantmentIndex] > 0;
        });
        this.addRenderableWidget(this.checkButton);
    }

    @Inject(method = "containerTick", at = @At("TAIL"))
    private void harmonize$updateCheckButton(CallbackInfo ci) {
        if (this.checkButton != null) {
            this.checkButton.updateStatus(0);
        }
        // A selected bar whose cost has dropped to 0 is cleared on the tick. The bounds test comes
        // first, so -1 never indexes costs.
        if (this.selectedEnchantmentIndex >= 0 && this.selectedEnchantmentIndex < 3
                && this.menu.costs[this.selectedEnchantmentIndex] == 0) {
            this.selectedEnchantmentIndex = -1;
        }
    }

    @Shadow
    protected abstract void extractBook(GuiGraphicsExtractor guiGraphics, int x, int y);

    @Inject(method = "extractBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixRenderBg(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick,
            CallbackInfo ci) {
        int leftPos = this.leftPos;
        int topPos = this.topPos;
        // Every part of the panel is drawn 14 pixels below topPos. mouseClicked repeats this 14 so
        // its hit areas line up with the drawing.
        int guiYOffset = 14;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, ENCHANTING_TABLE_LOCATION, leftPos,
                topPos + guiYOffset, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        this.extractBook(guiGraphics, leftPos + 37, topPos + guiYOffset + 21);
        int bgX = leftPos - 36;
        // With a 32-pixel backdrop, bgY = topPos + imageHeight - 32 puts its bottom edge level
        // with the panel's bottom. bgX = leftPos - 36 leaves 4 pixels before the panel, and
        // hasClickedOutside tests the same rectangle.
        int bgY = topPos + this.imageHeight - 24 - 8;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, OFFHAND_BG, bgX, bgY, 0.0F, 0.0F, 32, 32, 32, 32);
        // Seeding before the loop ties the three getRandomName results to the menu's enchantment
        // seed.
        EnchantmentNames.getInstance().initSeed(this.menu.getEnchantmentSeed());
        int goldCount = this.menu.getGoldCount();
        int barXOffset = 97;
        int barStartY = 25;
        int barHeight = 18;
        for (int index = 0; index < 3; index++) {
            int slotX = leftPos + barXOffset;
            int textX = slotX + 20;
            int cost = this.menu.costs[index];
            // Bar rows are at barY = topPos + 39 + 18 × index, which gives topPos + 39, 57 and 75.
            int barY = topPos + guiYOffset + barStartY + barHeight * index;
            // A zero cost means no offer, so the bar is drawn disabled with no icon, name or
            // number.
            if (cost == 0) {
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                        ENCHANTMENT_SLOT_DISABLED_SPRITE,
                        slotX,
                        barY,
                        72,
                        barHeight);
            } else {
                String string = "" + cost;
                // The name gets whatever the cost number leaves of 50 pixels; for example, if "30"
                // is 12 wide, the name may use 38.
                int textMaxWidth = 50 - this.font.width(string);
                FormattedText randomName = EnchantmentNames.getInstance().getRandomName(this.font, textMaxWidth);
                // enabled looks at experience only; gold is tested in the condition below.
                boolean enabled = this.minecraft.player.experienceLevel >= cost;

                int color = -9937334;
                // A bar is shown unavailable unless goldCount reaches index + 1 and the level is
                // enough, and hasInfiniteMaterials overrides both. Example: with goldCount 2, bar
                // index 2 needs 3 and is greyed out at any level.
                if (!(goldCount >= (index + 1) && enabled) && !this.minecraft.player.hasInfiniteMaterials()) {
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                            ENCHANTMENT_SLOT_DISABLED_SPRITE,
                            slotX,
                            barY,
                            72,
                            barHeight);
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                            DISABLED_LEVEL_SPRITES[index],
                            slotX + 1,
                            barY + 1,
                            16,
                            16);
                    guiGraphics.textWithWordWrap(
                            this.font,
                            randomName,
                            textX - 2,
                            barY + 5,
                            textMaxWidth,
                            ARGB.opaque((color & 0xfefefe) >> 1),
                            false);
                    // This assignment and the one at the end of the other branch set only the
                    // colour of the cost number drawn after the branch.
                    color = -12550384;
                } else {
                    boolean isSelected = this.selectedEnchantmentIndex == index;
                    int relX = mouseX - (leftPos + barXOffset);
                    int relY = mouseY - barY;
                    // Selection takes priority over hover. Only available bars reach here, so a
                    // selected bar that becomes unaffordable is drawn as disabled.
                    if (isSelected) {
                        guiGraphics.blit(RenderPipelines.GUI_TEXTURED,
                                ENCHANTMENT_SLOT_SELECTED_SPRITE,
                                slotX,
                                barY,
                                0,
                                0,
                                72,
                                barHeight,
                                72,
                                18);
                        color = -128;
                    } else if (relX >= 0 && relY >= 0 && relX < 72 && relY < barHeight) {
                        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                                ENCHANTMENT_SLOT_HIGHLIGHTED_SPRITE,
                                slotX,
                                barY,
                                72,
                                barHeight);
                        guiGraphics.requestCursor(CursorTypes.POINTING_HAND);
                        color = -128;
                    } else {
                        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                                ENCHANTMENT_SLOT_SPRITE,
                                slotX,
                                barY,
                                72,
                                barHeight);
                    }
                    guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED,
                            ENABLED_LEVEL_SPRITES[index],
                            slotX + 1,
                            barY + 1,
                            16,
                            16);
                    guiGraphics.textWithWordWrap(this.font,
                            randomName,
                            textX - 2,
                            barY + 5,
                            textMaxWidth,
                            color,
                            false);
                    color = -8323296;
                }

                // Right-aligns the number inside the 50-pixel text area, ending 1 pixel before
                // textX + 50.
                guiGraphics.text(this.font, string,
                        textX + 50 - this.font.width(string) - 1,
                        barY + 5,
                        color);
            }
        }

        // Cancelling skips the original extractBackground body, so only the drawing above appears.
        ci.cancel();
    }

    // 面板左侧副手槽背景区域内的点击不算点在界面外
    protected boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        boolean outside = mouseX < leftPos || mouseY < topPos || mouseX >= leftPos + this.imageWidth || mouseY >= topPos + this.imageHeight;
        if (outside) {
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;
            int offhandYStart = this.imageHeight - 32;
            int offhandYEnd = this.imageHeight;
            // The backdrop area spans relX -36 to -4 and the bottom 32 pixels of the panel height,
            // with both ends included. Clicks there count as inside the screen.
            if (relX >= -36.0 && relX <= -4.0 && relY >= offhandYStart && relY <= offhandYEnd) {
                return false;
            }
        }
        return outside;
    }

    @Override
    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        // Recognises the three original bar rectangles by their exact arguments (x 60, width 108,
        // height 17, y 14, 33 or 52) and tests the moved bars instead. Any other rectangle falls
        // through unchanged.
        if (x == 60 && width == 108 && height == 17) {
            int barIndex = -1;
            if (y == 14) {
                barIndex = 0;
            } else if (y == 33) {
                barIndex = 1;
            } else if (y == 52) {
                barIndex = 2;
            }
            if (barIndex >= 0) {
                // Example: bar 1 becomes the rectangle at (97, 58), sized 72 × 16.
                int adjustedY = (40 + (18 * barIndex));
                return super.isHovering(97, adjustedY, 72, 16, mouseX, mouseY);
            }
        }
        return super.isHovering(x, y, width, height, mouseX, mouseY);
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixMouseClicked(
            MouseButtonEvent mouseButtonEvent,
            boolean isDouble,
            CallbackInfoReturnable<Boolean> callback) {
        int leftPos = this.leftPos;
        int topPos = this.topPos;
        int guiYOffset = 14;
        int barXOffset = 97;
        int barStartY = 25;
        int barHeight = 18;

        // 单个的附魔等级选择按钮
        int goldCount = this.menu.getGoldCount();
        for (int i = 0; i < 3; i++) {
            double relX = mouseButtonEvent.x() - (leftPos + barXOffset);
            // The hit test uses the same geometry as the drawing: the bar top is topPos + 39 + 18
            // × i.
            double relY = mouseButtonEvent.y() - (topPos + guiYOffset + barStartY + barHeight * i);

            if (relX >= 0.0D && relY >= 0.0D && relX < 72.0D && relY < (float) barHeight) {
                int cost = this.menu.costs[i];
                // cost > 0 is always required. Inside the brackets, && binds tighter than ||, so
                // hasInfiniteMaterials alone bypasses both the gold and the level checks.
                if (cost > 0 && (goldCount >= (i + 1) && this.minecraft.player.experienceLevel >= cost
                        || this.minecraft.player.hasInfiniteMaterials())) {
                    // The click sound plays only when the selection changes. Clicking the selected
                    // bar again still consumes the click but makes no sound.
                    if (this.selectedEnchantmentIndex != i) {
                        this.selectedEnchantmentIndex = i;
                        this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                    }
                    // Returning true marks the click as handled. Nothing is enchanted until the
                    // check button is pressed.
                    callback.setReturnValue(true);
                    return;
                }
            }
        }

        // These are recomputed as centred positions from width and height, independent of leftPos
        // and topPos.
        int vanillaLeft = (this.width - this.imageWidth) / 2;
        int vanillaTop = (this.height - this.imageHeight) / 2;
        // 原版附魔槽区域交给父类处理
        for (int i = 0; i < 3; i++) {
            double relX = mouseButtonEvent.x() - (vanillaLeft + 60);
            double relY = mouseButtonEvent.y() - (vanillaTop + 14 + 19 * i);
            if (relX >= 0.0D && relY >= 0.0D && relX < 108.0D && relY < 19.0D) {
                // super here is AbstractContainerScreen's handler, so EnchantmentScreen's own
                // click handling never runs, and clicking the old bar areas cannot enchant
                // directly.
                callback.setReturnValue(super.mouseClicked(mouseButtonEvent, isDouble));
                return;
            }
        }

        // Every path sets a return value, which cancels the original mouseClicked.
        callback.setReturnValue(super.mouseClicked(mouseButtonEvent, isDouble));
    }
}
