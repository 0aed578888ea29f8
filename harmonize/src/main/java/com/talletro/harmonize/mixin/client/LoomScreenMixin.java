/*
 * Replaces the loom screen's background drawing and pattern-grid input with a two-column,
 * three-row pattern grid drawn over a custom background texture that sits 14 pixels below topPos.
 * extractBackground draws the texture, the scroller, the result banner or error sprite, the
 * visible page of pattern buttons and then the trash slot. mouseClicked, mouseDragged and
 * mouseScrolled use the same grid constants and share the shadowed scrollOffs, scrolling and
 * startRow fields. scrollOffs runs from 0 to 1 and is rounded into startRow against the number of
 * rows beyond the first three, so drawing and clicking both begin at pattern index startRow times
 * two. It also moves the title label after init and counts two strips beside the offhand slot as
 * inside the screen.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.platform.Lighting;
import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.talletro.harmonize.util.TrashSlotHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LoomScreen.class)
public abstract class LoomScreenMixin extends AbstractContainerScreen<LoomMenu> {

    /**
     * Drawn as the top-left imageWidth by imageHeight region of a 256 by 256 sheet.
     */
    @Unique
    private static final Identifier BG_LOCATION = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/loom.png");

    /**
     * The pattern buttons reuse the stonecutter recipe button sprites, one for each state: normal,
     * hovered and selected.
     */
    @Unique
    private static final Identifier PATTERN_SPRITE = Identifier.fromNamespaceAndPath("minecraft", "container/stonecutter/recipe");
    @Unique
    private static final Identifier PATTERN_HIGHLIGHTED_SPRITE = Identifier.fromNamespaceAndPath(
        "minecraft", "container/stonecutter/recipe_highlighted"
    );
    @Unique
    private static final Identifier PATTERN_SELECTED_SPRITE = Identifier.fromNamespaceAndPath("minecraft", "container/stonecutter/recipe_selected");

    @Unique
    private static final Identifier SCROLLER_SPRITE = Identifier.fromNamespaceAndPath("minecraft", "container/stonecutter/scroller");
    @Unique
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.fromNamespaceAndPath(
        "minecraft", "container/stonecutter/scroller_disabled"
    );

    @Unique
    private static final Identifier ERROR_SPRITE = Identifier.fromNamespaceAndPath("minecraft", "container/loom/error");

    @Unique
    private static final int PATTERN_COLUMNS = 2;
    @Unique
    private static final int PATTERN_ROWS = 3;
    /**
     * Six patterns per page; a page starts at startRow times PATTERN_COLUMNS, so it always begins
     * at the start of a row.
     */
    @Unique
    private static final int PATTERNS_PER_PAGE = PATTERN_COLUMNS * PATTERN_ROWS;
    /**
     * Used both as the button size and as the step between buttons, so the buttons sit edge to
     * edge.
     */
    @Unique
    private static final int SLOT_SIZE = 18;
    /**
     * The grid offsets are added to topPos alone, while the background and the scroller add the
     * extra 14.
     */
    @Unique
    private static final int GRID_X_OFFSET = 79;
    @Unique
    private static final int GRID_Y_OFFSET = 39;
    /**
     * These scroller offsets are measured from the shifted top, topPos plus 14.
     */
    @Unique
    private static final int SCROLL_X_OFFSET = 124;
    @Unique
    private static final int SCROLL_Y_OFFSET = 26;
    /**
     * With the 16-pixel thumb this leaves 36 pixels of travel.
     */
    @Unique
    private static final int SCROLL_TRACK_HEIGHT = 52;
    @Unique
    private static final int SCROLLER_WIDTH = 8;
    @Unique
    private static final int SCROLLER_HEIGHT = 16;

    /**
     * Shadowed LoomScreen state; the input methods below also write scrollOffs, scrolling and
     * startRow.
     */
    @Shadow
    private BannerFlagModel flag;
    @Shadow
    private BannerPatternLayers resultBannerPatterns;
    @Shadow
    private ItemStack bannerStack;
    @Shadow
    private ItemStack dyeStack;
    @Shadow
    private ItemStack patternStack;
    @Shadow
    private boolean displayPatterns;
    @Shadow
    private boolean hasMaxPatterns;
    @Shadow
    private float scrollOffs;
    @Shadow
    private boolean scrolling;
    @Shadow
    private int startRow;

    /**
     * Exists only so the class compiles against its superclass; Mixin does not run a mixin class's
     * constructor.
     */
    protected LoomScreenMixin() {
        super(null, null, null);
    }

    /**
     * Runs at the end of init, so these label positions replace any set earlier in init.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$adjustTitle(CallbackInfo ci) {
        this.titleLabelX = 10;
        this.titleLabelY = 24;
    }

    @Unique
    private int totalRowCount() {
        // Rounds up, so 7 patterns give 4 rows and 6 give 3.
        return Mth.positiveCeilDiv(this.menu.getSelectablePatterns().size(), PATTERN_COLUMNS);
    }

    @Unique
    private int getOffscreenRows() {
        // Rows that do not fit in the three visible rows: 7 patterns give 1. It is 0 for six or
        // fewer patterns, and every scroll path treats 0 as not scrollable.
        return Math.max(0, this.totalRowCount() - PATTERN_ROWS);
    }

    /**
     * Forces false for clicks in a 32-pixel-wide strip on either side of the screen, from 4 to 36
     * pixels out, reaching 4 pixels above and below the offhand slot's 16-pixel height. Example:
     * slot y 50 covers relative y 46 to 70. With no offhand slot it returns without setting a
     * value.
     */
    @Inject(method = "hasClickedOutside", at = @At("HEAD"), cancellable = true)
    private void harmonize$hasClickedOutside(double mouseX, double mouseY, int left, int top, CallbackInfoReturnable<Boolean> cir) {
        Slot offhandSlot = TrashSlotHelper.getOffhandSlot(this.menu);
        if (offhandSlot != null) {
            double relX = mouseX - left;
            double relY = mouseY - top;
            int slotY = offhandSlot.y;
            int slotYEnd = slotY + 16;

            boolean inLeftArea = relX >= -36 && relX <= -4 && relY >= (slotY - 4) && relY <= (slotYEnd + 4);
            boolean inRightArea = relX >= (this.imageWidth + 4) && relX <= (this.imageWidth + 36)
                && relY >= (slotY - 4) && relY <= (slotYEnd + 4);

            if (inLeftArea || inRightArea) {
                cir.setReturnValue(false);
            }
        }
    }

    @Override
    @Overwrite
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Draws the superclass background first, so the loom texture is layered on top of it.
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        int left = this.leftPos;
        int top = this.topPos + 14;

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BG_LOCATION, left, top, 0.0f, 0.0f, this.imageWidth, this.imageHeight, 256, 256);

        int scrollX = left + SCROLL_X_OFFSET;
        int scrollY = top + SCROLL_Y_OFFSET;
        // The thumb uses the enabled sprite only when patterns are shown and more than three rows
        // exist.
        boolean isScrollable = this.displayPatterns && this.getOffscreenRows() > 0;

        if (this.displayPatterns) {
            // Example: scrollOffs 0.5 moves the thumb 18 of its 36 pixels of travel.
            int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
            int scrollProgress = (int)(scrollMaxTravel * this.scrollOffs);
            Identifier scrollerSprite = isScrollable ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE;
            int finalScrollY = scrollY + scrollProgress;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, scrollerSprite, scrollX, finalScrollY, SCROLLER_WIDTH, SCROLLER_HEIGHT);

            // The cursor hint covers only the thumb; it shows a resize cursor while a drag is
            // under way and a hand otherwise.
            if (mouseX >= scrollX && mouseX < scrollX + SCROLLER_WIDTH && mouseY >= finalScrollY && mouseY < finalScrollY + SCROLLER_HEIGHT) {
                guiGraphics.requestCursor(this.scrolling ? CursorTypes.RESIZE_NS : CursorTypes.POINTING_HAND);
            }
        } else {
            // With no patterns shown, the disabled thumb rests at the top of the track.
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCROLLER_DISABLED_SPRITE, scrollX, scrollY, SCROLLER_WIDTH, SCROLLER_HEIGHT);
        }

        Slot resultSlot = this.menu.getResultSlot();
        // The preview needs result patterns and no maximum. Its colour comes from casting the
        // result slot's item to BannerItem, and it is drawn 20 by 40 pixels. When hasMaxPatterns
        // is set, the error sprite is drawn instead, 26 pixels square, reaching 5 pixels past each
        // side of the result slot's position.
        if (this.resultBannerPatterns != null && !this.hasMaxPatterns) {
            DyeColor dyeColor = ((BannerItem)resultSlot.getItem().getItem()).getColor();
            int bannerX = left + 51;
            int bannerY = top + 32;
            guiGraphics.bannerPattern(this.flag, dyeColor, this.resultBannerPatterns, bannerX, bannerY, bannerX + 20, bannerY + 40);
        } else if (this.hasMaxPatterns) {
            guiGraphics.blitSprite(
                RenderPipelines.GUI_TEXTURED, ERROR_SPRITE, left + resultSlot.x - 5, top + resultSlot.y - 5, 26, 26
            );
        }

        if (this.displayPatterns) {
            int gridX = this.leftPos + GRID_X_OFFSET;
            int gridY = this.topPos + GRID_Y_OFFSET;
            List<Holder<BannerPattern>> patterns = this.menu.getSelectablePatterns();
            // Example: startRow 1 gives startIndex 2, so this page shows indexes 2 to 7.
            int startIndex = this.startRow * PATTERN_COLUMNS;
            int maxIndex = startIndex + PATTERNS_PER_PAGE;

            // The loop also stops at the list's end, so the last page may be partly empty.
            for(int i = startIndex; i < maxIndex && i < patterns.size(); i++) {
                int slotIndex = i - startIndex;
                // Example: slotIndex 3 gives column 1 and row 1, which offsets the button by 18
                // pixels on each axis.
                int col = slotIndex % PATTERN_COLUMNS;
                int row = slotIndex / PATTERN_COLUMNS;
                int slotX = gridX + col * SLOT_SIZE;
                int slotY = gridY + row * SLOT_SIZE;
                Holder<BannerPattern> holder = patterns.get(i);
                boolean isHovered = mouseX >= slotX && mouseY >= slotY && mouseX < slotX + SLOT_SIZE && mouseY < slotY + SLOT_SIZE;
                Identifier sprite;
                // Selection is checked before hover, so the selected button gets no tooltip or
                // cursor hint.
                if (i == this.menu.getSelectedBannerPatternIndex()) {
                    sprite = PATTERN_SELECTED_SPRITE;
                } else if (isHovered) {
                    sprite = PATTERN_HIGHLIGHTED_SPRITE;
                    // The colour name is the dye item's registry path with "_dye" removed; byName
                    // falls back to WHITE for any path that names no dye colour, such as an empty
                    // stack's.
                    DyeColor dyeColor = DyeColor.byName(
                        BuiltInRegistries.ITEM.getKey(this.dyeStack.getItem()).getPath().replace("_dye", ""), DyeColor.WHITE
                    );
                    // The tooltip key is the pattern's translation key followed by "." and the
                    // colour name.
                    guiGraphics.setTooltipForNextFrame(
                        Component.translatable(holder.value().translationKey() + "." + dyeColor.getName()), mouseX, mouseY
                    );
                    guiGraphics.requestCursor(CursorTypes.POINTING_HAND);
                } else {
                    sprite = PATTERN_SPRITE;
                }

                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, sprite, slotX, slotY, SLOT_SIZE, SLOT_SIZE);
                // Looks up the pattern's banner sprite and draws a cropped piece of it on the
                // button.
                TextureAtlasSprite textureSprite = guiGraphics.getSprite(Sheets.getBannerSprite(holder));
                this.extractBannerOnButton(guiGraphics, slotX, slotY, textureSprite);
            }
        }
        // Switches to 3D item lighting before the trash slot is drawn.
        Minecraft.getInstance().gameRenderer.lighting().setupFor(Lighting.Entry.ITEMS_3D);
        TrashSlotHelper.renderTrashSlot(guiGraphics, this.menu, this.leftPos, this.topPos, mouseX, mouseY);
    }

    /**
     * Draws a 5 by 10 cut of the banner sprite 6 pixels right and 4 pixels down inside the
     * 18-pixel button, over a gray fill. U spans the first 21/64 of the sprite's width. V starts
     * 1/64 down and spans 40/64; for example, V0 0 and V1 0.64 give 0.01 to 0.41. The push and pop
     * keep the translation local to this button.
     */
    @Overwrite
    private void extractBannerOnButton(GuiGraphicsExtractor guiGraphics, int x, int y, TextureAtlasSprite sprite) {
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(x + 6, y + 4);
        float u0 = sprite.getU0();
        float u1 = u0 + (sprite.getU1() - sprite.getU0()) * 21.0f / 64.0f;
        float vSpan = sprite.getV1() - sprite.getV0();
        float vStart = sprite.getV0() + vSpan / 64.0f;
        float vEnd = vStart + vSpan * 40.0f / 64.0f;
        guiGraphics.fill(0, 0, 5, 10, DyeColor.GRAY.getTextureDiffuseColor());
        guiGraphics.blit(sprite.atlasLocation(), 0, 0, 5, 10, u0, u1, vStart, vEnd);
        guiGraphics.pose().popMatrix();
    }

    @Override
    @Overwrite
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick) {
        // Every click clears scrolling, so a drag scrolls only when this click started on the
        // track.
        this.scrolling = false;
        if (this.displayPatterns) {
            int gridX = this.leftPos + GRID_X_OFFSET;
            int gridY = this.topPos + GRID_Y_OFFSET;
            List<Holder<BannerPattern>> patterns = this.menu.getSelectablePatterns();
            int startIndex = this.startRow * PATTERN_COLUMNS;
            int maxIndex = startIndex + PATTERNS_PER_PAGE;

            for(int i = startIndex; i < maxIndex && i < patterns.size(); i++) {
                int slotIndex = i - startIndex;
                int col = slotIndex % PATTERN_COLUMNS;
                int row = slotIndex / PATTERN_COLUMNS;
                int slotX = gridX + col * SLOT_SIZE;
                int slotY = gridY + row * SLOT_SIZE;
                double relX = mouseButtonEvent.x() - slotX;
                double relY = mouseButtonEvent.y() - slotY;
                // A hit must also be accepted by the client menu's clickMenuButton. Only then is
                // the sound played and the same index sent to the server, and returning true stops
                // any further click handling.
                if (relX >= 0.0 && relY >= 0.0 && relX < SLOT_SIZE && relY < SLOT_SIZE && this.menu.clickMenuButton(this.minecraft.player, i)) {
                    Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_LOOM_SELECT_PATTERN, 1.0f));
                    this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, i);
                    return true;
                }
            }

            int scrollX = this.leftPos + SCROLL_X_OFFSET;
            // The track hitbox uses the same 14-pixel shift as the drawn scroller and covers the
            // whole 52-pixel track, not just the thumb.
            int scrollY = this.topPos + 14 + SCROLL_Y_OFFSET;
            if (mouseButtonEvent.x() >= scrollX && mouseButtonEvent.x() < scrollX + SCROLLER_WIDTH
                && mouseButtonEvent.y() >= scrollY && mouseButtonEvent.y() < scrollY + SCROLL_TRACK_HEIGHT) {
                this.scrolling = true;
            }
        }
        // Reached whenever no button was hit, even when scrolling was just set.
        return super.mouseClicked(mouseButtonEvent, doubleClick);
    }

    @Override
    @Overwrite
    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double dragX, double dragY) {
        int offscreenRows = this.getOffscreenRows();
        if (this.scrolling && this.displayPatterns && offscreenRows > 0) {
            int scrollY = this.topPos + 14 + SCROLL_Y_OFFSET;
            int scrollMaxTravel = SCROLL_TRACK_HEIGHT - SCROLLER_HEIGHT;
            // Subtracting half the thumb height centres the thumb on the cursor. Example: a mouse
            // y of scrollY plus 26 gives 18 / 36 = 0.5.
            this.scrollOffs = ((float)mouseButtonEvent.y() - scrollY - (float)(SCROLLER_HEIGHT / 2)) / scrollMaxTravel;
            this.scrollOffs = Mth.clamp(this.scrollOffs, 0.0F, 1.0F);
            // Adding 0.5 before truncating rounds to the nearest row: scrollOffs 0.5 with 3
            // offscreen rows gives (int) 2.0 = 2.
            this.startRow = Math.max((int)(this.scrollOffs * offscreenRows + 0.5F), 0);
            return true;
        }
        return super.mouseDragged(mouseButtonEvent, dragX, dragY);
    }

    @Override
    @Overwrite
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // The superclass gets the event first; any consumed result is returned unchanged.
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        } else {
            int offscreenRows = this.getOffscreenRows();
            if (this.displayPatterns && offscreenRows > 0) {
                // One unit of scrollY moves one row's share of the range. With 4 offscreen rows,
                // scrollY 1 subtracts 0.25, and a positive scrollY moves toward the top.
                float scrollAmount = (float)scrollY / offscreenRows;
                
                this.scrollOffs = Mth.clamp(this.scrollOffs - scrollAmount, 0.0f, 1.0f);
                this.startRow = Math.max((int)(this.scrollOffs * offscreenRows + 0.5f), 0);
            }

            // The event is reported as handled whether or not the list moved.
            return true;
        }
    }
}
