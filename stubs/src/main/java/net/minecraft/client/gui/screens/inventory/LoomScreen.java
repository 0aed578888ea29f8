// Stand-in for Minecraft's LoomScreen: the patterns the inputs allow in a scrolled grid, a click chooses one; the patterned banner shown.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;

/**
 * Follows the banner, dye and pattern slots through the menu's update listener and shows up to
 * four rows of four selectable patterns from the scrolled start row. A click on a cell becomes a
 * menu button press that is also sent to the server.
 */
public class LoomScreen extends AbstractContainerScreen<LoomMenu> {
    private static final Identifier BG_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/loom.png");
    private static final Identifier PATTERN_SPRITE = Identifier.withDefaultNamespace("container/loom/pattern");
    private static final Identifier ERROR_SPRITE = Identifier.withDefaultNamespace("container/loom/error");
    private static final int COLUMNS = 4;
    private static final int ROWS = 4;
    private BannerFlagModel flag;
    private BannerPatternLayers resultBannerPatterns;
    private ItemStack bannerStack = ItemStack.EMPTY;
    private ItemStack dyeStack = ItemStack.EMPTY;
    private ItemStack patternStack = ItemStack.EMPTY;
    private boolean displayPatterns;
    private boolean hasMaxPatterns;
    private float scrollOffs;
    private boolean scrolling;
    private int startRow;

    public LoomScreen(LoomMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        menu.registerUpdateListener(this::containerChanged);
    }

    @Override
    protected void init() {
        super.init();
        this.flag = new BannerFlagModel();
    }

    private int totalRowCount() {
        return Mth.positiveCeilDiv(this.menu.getSelectablePatterns().size(), COLUMNS);
    }

    private void containerChanged() {
        ItemStack result = this.menu.getResultSlot().getItem();
        this.resultBannerPatterns = result.isEmpty() ? null : result.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
        ItemStack banner = this.menu.getBannerSlot().getItem();
        ItemStack dye = this.menu.getDyeSlot().getItem();
        ItemStack pattern = this.menu.getPatternSlot().getItem();
        this.hasMaxPatterns = banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers().size() >= 6;
        if (this.hasMaxPatterns) {
            this.resultBannerPatterns = null;
        }
        if (!ItemStack.matches(banner, this.bannerStack) || !ItemStack.matches(dye, this.dyeStack) || !ItemStack.matches(pattern, this.patternStack)) {
            this.displayPatterns = !banner.isEmpty() && !dye.isEmpty() && !this.hasMaxPatterns && !this.menu.getSelectablePatterns().isEmpty();
        }
        if (this.startRow >= this.totalRowCount()) {
            this.startRow = 0;
            this.scrollOffs = 0.0F;
        }
        this.bannerStack = banner.copy();
        this.dyeStack = dye.copy();
        this.patternStack = pattern.copy();
    }

    @Override
    public boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        return super.hasClickedOutside(mouseX, mouseY, leftPos, topPos);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        // This stub leaves out the empty-slot hints for banner, dye and pattern that Minecraft
        // draws.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BG_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        if (this.resultBannerPatterns != null && !this.hasMaxPatterns) {
            DyeColor color = ((BannerItem) this.menu.getResultSlot().getItem().getItem()).getColor();
            guiGraphics.bannerPattern(this.flag, color, this.resultBannerPatterns, this.leftPos + 141, this.topPos + 8, this.leftPos + 161, this.topPos + 48);
        } else if (this.hasMaxPatterns) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, ERROR_SPRITE, this.leftPos + 138, this.topPos + 52, 26, 26);
        }
        // No scroll handle is drawn in this stub, while Minecraft draws one at a height set by
        // scrollOffs.
        if (this.displayPatterns) {
            List<Holder<BannerPattern>> patterns = this.menu.getSelectablePatterns();
            for (int i = this.startRow * COLUMNS; i < (this.startRow + ROWS) * COLUMNS && i < patterns.size(); i++) {
                int x = this.leftPos + 60 + (i - this.startRow * COLUMNS) % COLUMNS * 14;
                int y = this.topPos + 13 + (i - this.startRow * COLUMNS) / COLUMNS * 14;
                // Every cell gets the same plain sprite here, while Minecraft uses a selected or
                // highlighted sprite for the chosen and the hovered pattern.
                guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, PATTERN_SPRITE, x, y, 14, 14);
                this.extractBannerOnButton(guiGraphics, x, y, guiGraphics.getSprite(Sheets.getBannerSprite(patterns.get(i))));
            }
        }
    }

    private void extractBannerOnButton(GuiGraphicsExtractor guiGraphics, int x, int y, TextureAtlasSprite sprite) {
        guiGraphics.pose().pushMatrix();
        guiGraphics.pose().translate(x + 4, y + 2);
        guiGraphics.fill(0, 0, 5, 10, DyeColor.GRAY.getTextureDiffuseColor());
        guiGraphics.blit(sprite.atlasLocation(), 0, 0, 5, 10, sprite.getU0(), sprite.getU1(), sprite.getV0(), sprite.getV1());
        guiGraphics.pose().popMatrix();
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (this.displayPatterns) {
            List<Holder<BannerPattern>> patterns = this.menu.getSelectablePatterns();
            for (int i = this.startRow * COLUMNS; i < (this.startRow + ROWS) * COLUMNS && i < patterns.size(); i++) {
                double x = event.x() - (this.leftPos + 60 + (i - this.startRow * COLUMNS) % COLUMNS * 14);
                double y = event.y() - (this.topPos + 13 + (i - this.startRow * COLUMNS) / COLUMNS * 14);
                if (x >= 0.0 && y >= 0.0 && x < 14.0 && y < 14.0 && this.menu.clickMenuButton(this.minecraft.player, i)) {
                    this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_LOOM_SELECT_PATTERN, 1.0F));
                    this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, i);
                    return true;
                }
            }
            double x = event.x() - (this.leftPos + 119);
            double y = event.y() - (this.topPos + 9);
            this.scrolling = x >= 0.0 && x < 12.0 && y >= 0.0 && y < 56.0;
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        int offscreenRows = this.totalRowCount() - ROWS;
        if (this.scrolling && this.displayPatterns && offscreenRows > 0) {
            this.scrollOffs = Mth.clamp(((float) event.y() - this.topPos - 13 - 7.5F) / (56 - 15.0F), 0.0F, 1.0F);
            this.startRow = Math.max((int) (this.scrollOffs * offscreenRows + 0.5), 0);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        int offscreenRows = this.totalRowCount() - ROWS;
        if (this.displayPatterns && offscreenRows > 0) {
            this.scrollOffs = Mth.clamp(this.scrollOffs - (float) scrollY / offscreenRows, 0.0F, 1.0F);
            this.startRow = Math.max((int) (this.scrollOffs * offscreenRows + 0.5), 0);
        }
        return true;
    }
}
