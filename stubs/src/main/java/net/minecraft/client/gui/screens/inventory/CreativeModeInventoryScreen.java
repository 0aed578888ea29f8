// Stand-in for Minecraft's CreativeModeInventoryScreen: the creative inventory, a grid of the selected tab's items
// (scrolled by rows, filtered by the search box) over the player's hotbar, with the tabs around it; the pages of
// tabs and their buttons are Fabric API's part (FabricCreativeModeInventoryScreen).
package net.minecraft.client.gui.screens.inventory;

import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import com.mojang.blaze3d.platform.cursor.CursorTypes;
import net.fabricmc.fabric.api.client.creativetab.v1.FabricCreativeModeInventoryScreen;
import net.fabricmc.fabric.impl.client.creativetab.FabricCreativeGuiComponents;
import net.fabricmc.fabric.impl.creativetab.FabricCreativeModeTabImpl;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class CreativeModeInventoryScreen extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> implements FabricCreativeModeInventoryScreen {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/creative_inventory/tab_items.png");
    private static final Identifier SCROLLER_SPRITE = Identifier.withDefaultNamespace("container/creative_inventory/scroller");
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/creative_inventory/scroller_disabled");
    public static SimpleContainer CONTAINER = new SimpleContainer(45);
    private static CreativeModeTab selectedTab = CreativeModeTabs.getDefaultTab();
    private static int currentPage;
    private float scrollOffs;
    private boolean scrolling;
    private EditBox searchBox;
    private Set<TagKey<Item>> visibleTags = new HashSet<>();
    private CreativeInventoryListener listener;
    private boolean ignoreTextInput;
    private boolean hasClickedOutside;

    public CreativeModeInventoryScreen(LocalPlayer player, FeatureFlagSet enabledFeatures, boolean displayOperatorCreativeTab) {
        super(new ItemPickerMenu(player), player.getInventory(), Component.empty());
        player.containerMenu = this.menu;
        this.imageHeight = 136;
        this.imageWidth = 195;
        CreativeModeTabs.tryRebuildTabContents(enabledFeatures, displayOperatorCreativeTab);
    }

    @Override
    protected void init() {
        super.init();
        this.searchBox = new EditBox(this.font, this.leftPos + 82, this.topPos + 6, 80, 9, Component.translatable("itemGroup.search"));
        this.searchBox.setMaxLength(50);
        this.searchBox.setBordered(false);
        this.searchBox.setVisible(false);
        this.searchBox.setTextColor(-1);
        // Fabric API's page buttons: next, then previous.
        this.addRenderableWidget(new FabricCreativeGuiComponents.CreativeModeTabButton(this.leftPos + 181, this.topPos + 4, true, this));
        this.addRenderableWidget(new FabricCreativeGuiComponents.CreativeModeTabButton(this.leftPos + 170, this.topPos + 4, false, this));
        this.selectTab(selectedTab.shouldDisplay() ? selectedTab : CreativeModeTabs.getDefaultTab());
        this.minecraft.player.inventoryMenu.removeSlotListener(this.listener);
        this.listener = new CreativeInventoryListener(this.minecraft);
        this.minecraft.player.inventoryMenu.addSlotListener(this.listener);
    }

    @Override
    public void removed() {
        super.removed();
        if (this.minecraft.player != null) {
            this.minecraft.player.inventoryMenu.removeSlotListener(this.listener);
        }
    }

    protected void selectTab(CreativeModeTab tab) {
        selectedTab = tab;
        this.menu.items.clear();
        // Every tab type except search just lists its display items. Minecraft's screen instead
        // shows the player's armor, offhand and inventory slots on the inventory tab, and fills
        // the grid from the saved hotbars on the hotbar tab.
        if (tab.getType() != CreativeModeTab.Type.SEARCH) {
            this.menu.items.addAll(tab.getDisplayItems());
        }
        if (this.searchBox != null) {
            boolean search = tab.getType() == CreativeModeTab.Type.SEARCH;
            this.searchBox.setVisible(search);
            this.searchBox.setCanLoseFocus(!search);
            this.searchBox.setFocused(search);
            this.searchBox.setValue("");
            if (search) {
                this.refreshSearchResults();
            }
        }
        this.scrollOffs = 0.0F;
        this.menu.scrollTo(0.0F);
    }

    /** The selected tab's items whose name holds the search text. */
    private void refreshSearchResults() {
        this.menu.items.clear();
        this.visibleTags.clear();
        // The stub matches only a case-insensitive substring of each hover name. Minecraft's
        // screen queries its search index, looks up item tags for a query that starts with '#',
        // and fills visibleTags, which stays empty here.
        String query = this.searchBox.getValue().toLowerCase(Locale.ROOT);
        for (ItemStack stack : selectedTab.getDisplayItems()) {
            if (stack.getHoverName().getString().toLowerCase(Locale.ROOT).contains(query)) {
                this.menu.items.add(stack);
            }
        }
        this.scrollOffs = 0.0F;
        this.menu.scrollTo(0.0F);
    }

    private boolean canScroll() {
        return this.menu.canScroll();
    }

    protected boolean isCreativeSlot(Slot slot) {
        return slot != null && slot.container == CONTAINER;
    }

    @Override
    protected void slotClicked(Slot slot, int slotId, int button, ContainerInput input) {
        boolean quickMove = input == ContainerInput.QUICK_MOVE;
        if (slot == null) {
            ItemStack carried = this.menu.getCarried();
            if (slotId == AbstractContainerMenu.SLOT_CLICKED_OUTSIDE && !carried.isEmpty() && this.hasClickedOutside) {
                ItemStack thrown = button == 0 ? carried : carried.split(1);
                this.minecraft.player.drop(thrown, true);
                this.minecraft.gameMode.handleCreativeModeItemDrop(thrown);
                if (button == 0) {
                    this.menu.setCarried(ItemStack.EMPTY);
                }
            }
        } else if (this.isCreativeSlot(slot)) {
            // The grid hands out copies: an empty hand takes the item (a full stack with shift), a hand holding it adds one.
            // A locked stack (a placeholder) refuses the click.
            ItemStack carried = this.menu.getCarried();
            // There is no case for the throw input. A throw on a grid stack falls into the
            // branches below, so an empty hand picks the item up, whereas Minecraft's screen drops
            // a copy of the stack.
            ItemStack inSlot = slot.getItem();
            if (inSlot.has(DataComponents.CREATIVE_SLOT_LOCK)) {
                return;
            }
            if (!carried.isEmpty() && ItemStack.isSameItemSameComponents(carried, inSlot)) {
                if (button == 0) {
                    carried.setCount(quickMove ? carried.getMaxStackSize() : Math.min(carried.getCount() + 1, carried.getMaxStackSize()));
                } else {
                    carried.shrink(1);
                }
            } else if (!inSlot.isEmpty() && carried.isEmpty()) {
                this.menu.setCarried(inSlot.copyWithCount(quickMove ? inSlot.getMaxStackSize() : inSlot.getCount()));
            } else if (button == 0) {
                this.menu.setCarried(ItemStack.EMPTY);
            } else if (!carried.isEmpty()) {
                carried.shrink(1);
            }
        } else {
            this.menu.clicked(slot.index, button, input, this.minecraft.player);
            this.minecraft.gameMode.handleCreativeModeItemAdd(slot.getItem(), slot.index - this.menu.slots.size() + 9 + 36);
        }
    }

    @Override
    protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top) {
        this.hasClickedOutside = super.hasClickedOutside(mouseX, mouseY, left, top) && !this.checkTabClicked(selectedTab, mouseX, mouseY);
        return this.hasClickedOutside;
    }

    protected boolean insideScrollbar(double mouseX, double mouseY) {
        int left = this.leftPos + 175;
        int top = this.topPos + 18;
        return mouseX >= left && mouseY >= top && mouseX < left + 14 && mouseY < top + 112;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            // Tabs from every page are checked here, not just those on currentPage, and the
            // drawing and hover loops below do the same. With Fabric API, only the current page's
            // tabs are shown and respond to clicks.
            for (CreativeModeTab tab : CreativeModeTabs.tabs()) {
                if (this.checkTabClicked(tab, event.x() - this.leftPos, event.y() - this.topPos)) {
                    return true;
                }
            }
            if (this.insideScrollbar(event.x(), event.y())) {
                this.scrolling = this.canScroll();
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent event) {
        if (event.button() == 0) {
            this.scrolling = false;
            for (CreativeModeTab tab : CreativeModeTabs.tabs()) {
                if (this.checkTabClicked(tab, event.x() - this.leftPos, event.y() - this.topPos)) {
                    this.selectTab(tab);
                    return true;
                }
            }
        }
        return super.mouseReleased(event);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        if (this.scrolling) {
            int top = this.topPos + 18;
            this.scrollOffs = Mth.clamp(((float) event.y() - top - 7.5F) / (112 - 15.0F), 0.0F, 1.0F);
            this.menu.scrollTo(this.scrollOffs);
            return true;
        }
        return super.mouseDragged(event, dragX, dragY);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (!this.canScroll()) {
            return false;
        }
        this.scrollOffs = this.menu.subtractInputFromScroll(this.scrollOffs, scrollY);
        this.menu.scrollTo(this.scrollOffs);
        return true;
    }

    @Override
    public boolean charTyped(CharacterEvent event) {
        if (this.ignoreTextInput || selectedTab.getType() != CreativeModeTab.Type.SEARCH) {
            return false;
        }
        String before = this.searchBox.getValue();
        if (this.searchBox.charTyped(event)) {
            if (!Objects.equals(before, this.searchBox.getValue())) {
                this.refreshSearchResults();
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        this.ignoreTextInput = false;
        // Off the search tab, no key is handled here. Minecraft's screen switches to the search
        // tab when the chat key is pressed.
        if (selectedTab.getType() == CreativeModeTab.Type.SEARCH) {
            if (this.checkHotbarKeyPressed(event)) {
                this.ignoreTextInput = true;
                return true;
            }
            String before = this.searchBox.getValue();
            if (this.searchBox.keyPressed(event)) {
                if (!Objects.equals(before, this.searchBox.getValue())) {
                    this.refreshSearchResults();
                }
                return true;
            }
        }
        return super.keyPressed(event);
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY) {
        // The tab name is drawn for every tab. Minecraft's screen skips it for tabs whose
        // showTitle() is false.
        guiGraphics.text(this.font, selectedTab.getDisplayName(), 8, 6, 0xFF404040, false);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
        for (CreativeModeTab tab : CreativeModeTabs.tabs()) {
            if (tab != selectedTab) {
                this.extractTabButton(guiGraphics, mouseX, mouseY, tab);
            }
        }
        // The items texture is always used here. Minecraft's screen draws the selected tab's own
        // background texture, for example the search tab's texture with its text field.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        if (selectedTab.getType() == CreativeModeTab.Type.SEARCH) {
            this.searchBox.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        }
        int top = this.topPos + 18;
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, this.canScroll() ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE, this.leftPos + 175,
                top + (int) ((112 - 17) * this.scrollOffs), 12, 15);
        this.extractTabButton(guiGraphics, mouseX, mouseY, selectedTab);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        for (CreativeModeTab tab : CreativeModeTabs.tabs()) {
            if (this.checkTabHovering(guiGraphics, tab, mouseX, mouseY)) {
                break;
            }
        }
    }

    protected void extractTabButton(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CreativeModeTab tab) {
        boolean selected = tab == selectedTab;
        boolean top = tab.row() == CreativeModeTab.Row.TOP;
        int x = this.leftPos + this.getTabX(tab);
        int y = this.topPos + (top ? -28 : this.imageHeight - 4);
        if (!selected && mouseX >= x && mouseX < x + 26 && mouseY >= y && mouseY < y + 32) {
            guiGraphics.requestCursor(CursorTypes.POINTING_HAND);
        }
        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, Identifier.withDefaultNamespace("container/creative_inventory/tab_" + (top ? "top" : "bottom")
                + (selected ? "_selected_" : "_unselected_") + (Mth.clamp(tab.column(), 0, 6) + 1)), x, y, 26, 32);
        guiGraphics.item(tab.getIconItem(), x + 5, y + 8 + (top ? 1 : -1));
    }

    protected boolean checkTabHovering(GuiGraphicsExtractor guiGraphics, CreativeModeTab tab, int mouseX, int mouseY) {
        if (this.isHovering(this.getTabX(tab) + 3, this.getTabY(tab) + 3, 21, 27, mouseX, mouseY)) {
            guiGraphics.setTooltipForNextFrame(this.font, tab.getDisplayName(), mouseX, mouseY);
            return true;
        }
        return false;
    }

    protected boolean checkTabClicked(CreativeModeTab tab, double relativeX, double relativeY) {
        int x = this.getTabX(tab);
        int y = this.getTabY(tab);
        return relativeX >= x && relativeX <= x + 26 && relativeY >= y && relativeY <= y + 32;
    }

    protected int getTabX(CreativeModeTab tab) {
        return tab.isAlignedRight() ? this.imageWidth - 27 * (7 - tab.column()) + 1 : 27 * tab.column();
    }

    protected int getTabY(CreativeModeTab tab) {
        return tab.row() == CreativeModeTab.Row.TOP ? -32 : this.imageHeight;
    }

    @Override
    public int getCurrentPage() {
        return currentPage;
    }

    @Override
    public int getPageCount() {
        return FabricCreativeGuiComponents.getPageCount();
    }

    @Override
    public boolean hasAdditionalPages() {
        return this.getPageCount() > 1;
    }

    @Override
    public int getPage(CreativeModeTab tab) {
        return ((FabricCreativeModeTabImpl) tab).fabric_getPage();
    }

    @Override
    public List<CreativeModeTab> getTabsOnPage(int page) {
        return CreativeModeTabs.tabs().stream().filter(tab -> this.getPage(tab) == page).toList();
    }

    @Override
    public boolean switchToPage(int page) {
        if (page < 0 || page >= this.getPageCount() || page == currentPage) {
            return false;
        }
        currentPage = page;
        return true;
    }

    public static class ItemPickerMenu extends AbstractContainerMenu {
        public final NonNullList<ItemStack> items = NonNullList.create();

        public ItemPickerMenu(Player player) {
            super(null, 0);
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 9; col++) {
                    this.addSlot(new Slot(CONTAINER, row * 9 + col, 9 + col * 18, 18 + row * 18));
                }
            }
            super.addInventoryHotbarSlots(player.getInventory(), 9, 112);
            this.scrollTo(0.0F);
        }

        /** The rows the grid can scroll past. */
        protected int calculateRowCount() {
            return Mth.positiveCeilDiv(this.items.size(), 9) - 5;
        }

        protected int getRowIndexForScroll(float scroll) {
            return Math.max((int) (scroll * this.calculateRowCount() + 0.5), 0);
        }

        protected float subtractInputFromScroll(float scroll, double input) {
            return Mth.clamp(scroll - (float) (input / this.calculateRowCount()), 0.0F, 1.0F);
        }

        /** Shows the items from the row that the scroll (0 top, 1 bottom) reaches. */
        public void scrollTo(float scroll) {
            int rowIndex = this.getRowIndexForScroll(scroll);
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 9; col++) {
                    int index = col + (row + rowIndex) * 9;
                    CONTAINER.setItem(col + row * 9, index >= 0 && index < this.items.size() ? this.items.get(index) : ItemStack.EMPTY);
                }
            }
        }

        public boolean canScroll() {
            return this.items.size() > 45;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }

        @Override
        public ItemStack quickMoveStack(Player player, int slot) {
            // Returns empty without touching any slot. In Minecraft's menu, shift-clicking one of
            // the last nine slots (the hotbar) empties that slot.
            return ItemStack.EMPTY;
        }
    }
}
