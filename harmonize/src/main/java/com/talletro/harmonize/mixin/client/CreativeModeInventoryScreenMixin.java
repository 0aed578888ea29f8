/*
 * Reworks the creative inventory screen. It pages the ordinary tabs ten to a page, draws every tab
 * with its own sprites and positions, and replaces the built-in search with a toggle button that
 * filters the selected tab's items by hover name. It also enlarges the item grid to 81 slots and
 * moves the background, labels and scrollbar to suit. The static selectedTab, the searchToggledOn
 * flag and the saved query are shared by the click, key, render and refresh paths. The search
 * button's screen position is only known once the search tab's sprite has been drawn; until then
 * it holds -2000 and clicks on the button are ignored. When the screen is flagged as secondary,
 * selectTab keeps the player's containerMenu unchanged, drops go out as packets, and the carried
 * stack is copied to and from whichever container screen is open.
 */
package com.talletro.harmonize.mixin.client;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.cursor.CursorType;
import com.mojang.blaze3d.platform.cursor.CursorTypes;
import com.talletro.harmonize.client.CreativeModeInventoryScreenAccessor;

import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import net.fabricmc.fabric.api.client.creativetab.v1.FabricCreativeModeInventoryScreen;
import net.minecraft.client.HotbarManager;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeInventoryListener;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.inventory.Hotbar;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Mth;
import net.minecraft.util.Unit;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = CreativeModeInventoryScreen.class, priority = 1500)
public abstract class CreativeModeInventoryScreenMixin extends AbstractContainerScreen<CreativeModeInventoryScreen.ItemPickerMenu> implements CreativeModeInventoryScreenAccessor, FabricCreativeModeInventoryScreen {

    /**
     * Scroll position as a fraction from 0 to 1. The custom refresh sets it back to 0, and
     * dragging the scrollbar sets it.
     */
    @Shadow private float scrollOffs;

    @Shadow private boolean scrolling;
    /**
     * Set when a number key has been used for a hotbar swap, so that the character event that
     * follows is not typed into the search box. keyPressed clears it at the start of each key
     * press.
     */
    @Shadow private boolean ignoreTextInput;
    @Shadow private CreativeInventoryListener listener;

    /**
     * Never used to build an object; it only lets the class compile against the superclass
     * constructor.
     */
    protected CreativeModeInventoryScreenMixin() {
        super(null, null, null);
    }

    @Shadow protected abstract boolean checkTabClicked(CreativeModeTab tab, double mouseX, double mouseY);

    @Shadow protected abstract void selectTab(CreativeModeTab tab);

    @Shadow protected abstract boolean isCreativeSlot(Slot slot);

    /**
     * Set from outside through setSecondaryScreen. It changes how selectTab treats the container
     * menu, how drops are sent, where grid slots sit, and whether the carried stack is synced
     * around clicks.
     */
    @Unique
    private boolean harmonize$isSecondaryScreen = false;
    /**
     * Holds the player's containerMenu from the start of selectTab to its end; it is null at all
     * other times.
     */
    @Unique private AbstractContainerMenu harmonize$storedMenu;

    /**
     * Sprites for the search toggle button. The selected one is used while search is on, the
     * highlighted one while the pointer is over the button, and the unselected one otherwise.
     */
    private static final Identifier SEARCH_BUTTON_UNSELECTED = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/search_button_unselected.png");
    private static final Identifier SEARCH_BUTTON_SELECTED = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/search_button_selected.png");
    private static final Identifier SEARCH_BUTTON_HIGHLIGHTED = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/search_button_highlighted.png");

    /**
     * Saves the search text before selectTab runs, so the TAIL injector can put it back after the
     * tab switch. In secondary mode it also saves the player's containerMenu, so any change
     * selectTab makes to it can be undone.
     */
    @Inject(method = "selectTab", at = @At("HEAD"))
    private void harmonize$storeMenuBeforeSelect(CreativeModeTab itemGroup, CallbackInfo ci) {
        if (this.searchBox != null) {
            this.harmonize$savedSearchQuery = this.searchBox.getValue();
        }
        if (this.harmonize$isSecondaryScreen && this.minecraft != null && this.minecraft.player != null) {
            harmonize$storedMenu = this.minecraft.player.containerMenu;
        }
    }

    /**
     * Applies the toggle state again once the tab has changed. When search is on, the box is
     * visible, focused and unable to lose focus, and it gets the saved query back. When search is
     * off, the box is hidden and emptied. The item list is then rebuilt for the new tab.
     */
    @Inject(method = "selectTab", at = @At("TAIL"))
    private void harmonize$restoreSearchBoxState(CreativeModeTab itemGroup, CallbackInfo ci) {
        if (this.searchBox != null) {
            this.searchBox.setVisible(this.harmonize$searchToggledOn);
            this.searchBox.setFocused(this.harmonize$searchToggledOn);
            this.searchBox.setCanLoseFocus(!this.harmonize$searchToggledOn);
            if (this.harmonize$searchToggledOn) {
                this.setFocused(this.searchBox);
                this.searchBox.setValue(this.harmonize$savedSearchQuery);
            } else {
                this.searchBox.setValue("");
            }
            this.harmonize$refreshSearchResultsCustom();
        }
    }

    @Inject(method = "selectTab", at = @At("TAIL"))
    private void harmonize$restoreMenuAfterSelect(CreativeModeTab itemGroup, CallbackInfo ci) {
        // Only restores the menu if the HEAD injector stored one. The stored value is cleared so
        // it cannot leak into a later selectTab.
        if (this.harmonize$isSecondaryScreen && this.minecraft != null && this.minecraft.player != null && harmonize$storedMenu != null) {
            this.minecraft.player.containerMenu = harmonize$storedMenu;
            harmonize$storedMenu = null;
        }
    }

    @Override
    public void setSecondaryScreen(boolean isSecondary) {
        this.harmonize$isSecondaryScreen = isSecondary;
    }

    @Override
    public boolean isSecondaryScreen() {
        return this.harmonize$isSecondaryScreen;
    }

    @Override
    public boolean isScrolling() {
        return this.scrolling;
    }

    @Override
    public boolean harmonize$isSearchToggledOn() {
        return this.harmonize$searchToggledOn;
    }

    /**
     * Does nothing if search is already off. Otherwise it hides, empties and unfocuses the box,
     * clears the screen's focus, and rebuilds the list so the whole tab shows again.
     */
    @Override
    public void harmonize$turnOffSearch() {
        if (this.harmonize$searchToggledOn) {
            this.harmonize$searchToggledOn = false;
            if (this.searchBox != null) {
                this.searchBox.setVisible(false);
                this.searchBox.setValue("");
                this.searchBox.setFocused(false);
                this.searchBox.setCanLoseFocus(true);
                this.setFocused(null);
            }
            this.harmonize$refreshSearchResultsCustom();
        }
    }

    /**
     * Reads the static field currentPage by reflection; getInt(null) works because the field is
     * static. The lookup depends on a field with exactly that name existing at runtime, and any
     * exception yields page 0.
     */
    @Unique
    private int harmonize$getCurrentPage() {
        try {
            java.lang.reflect.Field f = CreativeModeInventoryScreen.class.getDeclaredField("currentPage");
            f.setAccessible(true);
            return f.getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Writes the same static field. If the lookup or the write throws, the exception is swallowed
     * and the page stays as it was.
     */
    @Unique
    private void harmonize$setCurrentPage(int page) {
        try {
            java.lang.reflect.Field f = CreativeModeInventoryScreen.class.getDeclaredField("currentPage");
            f.setAccessible(true);
            f.setInt(null, page);
        } catch (Exception e) {
        }
    }

    /**
     * Replaces the target's getter so that every caller gets the value read by reflection.
     */
    @Overwrite
    public int getCurrentPage() {
        return harmonize$getCurrentPage();
    }

    /**
     * Counts the tabs that display, leaving out the inventory, hotbar and search types, and rounds
     * up in tens. For example, 23 such tabs give ceil(2.3) = 3 pages. With no such tabs the count
     * is 0, and switchToPage then rejects every page.
     */
    @Overwrite
    public int getPageCount() {
        long totalTabs = CreativeModeTabs.tabs().stream()
                .filter(CreativeModeTab::shouldDisplay)
                .filter(t -> t.getType() != CreativeModeTab.Type.INVENTORY)
                .filter(t -> t.getType() != CreativeModeTab.Type.HOTBAR)
                .filter(t -> t.getType() != CreativeModeTab.Type.SEARCH)
                .count();
        return (int) Math.ceil(totalTabs / 10.0);
    }

    @Overwrite
    public boolean hasAdditionalPages() {
        return getPageCount() > 1;
    }

    /**
     * A null tab maps to page 0. Hotbar and search tabs report the current page, so they appear on
     * every page. Any other tab takes its index among the counted tabs divided by ten; index 14,
     * for example, is on page 1. A tab that is not in that list, such as a hidden or inventory
     * tab, falls to page 0.
     */
    @Overwrite
    public int getPage(CreativeModeTab creativeModeTab) {
        if (creativeModeTab == null) {
            return 0;
        }
        if (creativeModeTab.getType() == CreativeModeTab.Type.HOTBAR || creativeModeTab.getType() == CreativeModeTab.Type.SEARCH) {
            return getCurrentPage();
        }
        java.util.List<CreativeModeTab> validTabs = CreativeModeTabs.tabs().stream()
                .filter(CreativeModeTab::shouldDisplay)
                .filter(t -> t.getType() != CreativeModeTab.Type.INVENTORY)
                .filter(t -> t.getType() != CreativeModeTab.Type.HOTBAR)
                .filter(t -> t.getType() != CreativeModeTab.Type.SEARCH)
                .toList();
        int index = validTabs.indexOf(creativeModeTab);
        if (index >= 0) {
            return index / 10;
        }
        return 0;
    }

    /**
     * Only the inventory tab is filtered out here, so tabs that do not display, which getPage maps
     * to page 0, are still returned for page 0. Stream sorting is stable, so the second sort puts
     * left-aligned tabs before right-aligned ones and keeps column order within each group.
     */
    @Overwrite
    public java.util.List<CreativeModeTab> getTabsOnPage(int page) {
        return CreativeModeTabs.tabs().stream()
                .filter(t -> t.getType() != CreativeModeTab.Type.INVENTORY)
                .filter(creativeModeTab -> getPage(creativeModeTab) == page)
                .sorted(java.util.Comparator.comparingInt(CreativeModeTab::column))
                .sorted((a, b) -> Boolean.compare(a.isAlignedRight(), b.isAlignedRight()))
                .toList();
    }

    @Overwrite
    public boolean switchToPage(int page) {
        // Prints the requested page, the current page and the page count to standard output on
        // every call.
        System.out.println("Harmonize: switchToPage called with page=" + page + ", currentPage=" + getCurrentPage() + ", pageCount=" + getPageCount());
        // Accepts pages from 0 up to pageCount - 1. Asking for the page already shown returns
        // false and changes nothing.
        if (page >= 0 && page < getPageCount()) {
            if (getCurrentPage() == page) {
                return false;
            }
            harmonize$setCurrentPage(page);
            harmonize$updateSelection();
            return true;
        }
        return false;
    }

    /**
     * After a page change, if the selected tab is no longer on the current page, selects the
     * visible tab with the lowest column(). This is the tab's own column value, not its position
     * on the page. Hotbar and search tabs can be chosen if they display, because getPage puts them
     * on every page. If no tab is visible, the selection stays as it was.
     */
    @Unique
    private void harmonize$updateSelection() {
        if (!harmonize$isTabVisible(CreativeModeInventoryScreenMixin.selectedTab)) {
            CreativeModeTabs.tabs().stream()
                    .filter(this::harmonize$isTabVisible)
                    .min(java.util.Comparator.comparingInt(CreativeModeTab::column))
                    .ifPresent(this::selectTab);
        }
    }

    @Unique
    private boolean harmonize$isTabVisible(CreativeModeTab tab) {
        return tab.shouldDisplay() && tab.getType() != CreativeModeTab.Type.INVENTORY && getCurrentPage() == getPage(tab);
    }

    /**
     * Matches the page to the selected tab each time the screen initialises, so reopening the
     * screen shows the page that holds that tab. It then moves the page buttons.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$initCurrentPage(CallbackInfo ci) {
        harmonize$setCurrentPage(getPage(CreativeModeInventoryScreenMixin.selectedTab));
        harmonize$repositionPageButtons();
    }

    /**
     * Finds the page buttons by checking whether a child's runtime class name contains
     * CreativeModeTabButton, then casts them to AbstractWidget. The first match in children()
     * order is placed at leftPos+178 and every later match at leftPos+168, all at topPos+8.
     */
    @Unique
    private void harmonize$repositionPageButtons() {
        int leftPos = this.leftPos;
        int targetY = this.topPos + 8;

        boolean foundPrev = false;
        for (net.minecraft.client.gui.components.events.GuiEventListener listener : this.children()) {
            if (listener.getClass().getName().contains("CreativeModeTabButton")) {
                AbstractWidget btn = (AbstractWidget) listener;
                if (!foundPrev) {
                    btn.setX(leftPos + 178);
                    btn.setY(targetY);
                    foundPrev = true;
                } else {
                    btn.setX(leftPos + 168);
                    btn.setY(targetY);
                }
            }
        }
    }

    /**
     * Runs before every frame and applies the page button and search box geometry again, so
     * positions set elsewhere after init are replaced. The box's visibility is also kept in step
     * with the toggle.
     */
    @Inject(method = "extractRenderState", at = @At("HEAD"))
    private void harmonize$enforceWidgetPositions(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        harmonize$repositionPageButtons();
        if (this.searchBox != null) {
            this.searchBox.setX(this.leftPos + 10);
            this.searchBox.setY(this.topPos + 10);
            this.searchBox.setWidth(158);
            this.searchBox.setVisible(this.harmonize$searchToggledOn);
        }
    }

    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void harmonize$renderSearchBoxOnTop(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // Draws the search box a second time after the rest of the screen so that it sits on top.
        // This is skipped when the selected tab is the search type.
        if (this.harmonize$searchToggledOn && this.searchBox != null && CreativeModeInventoryScreenMixin.selectedTab.getType() != CreativeModeTab.Type.SEARCH) {
            this.searchBox.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /**
     * Sets the box up on each init as a borderless field, 158x12 pixels, with opaque white text,
     * starting hidden. It only becomes visible through the toggle button or selectTab.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$adjustSearchBox(CallbackInfo ci) {
        if (this.searchBox != null) {
            this.searchBox.setX(this.leftPos + 10);
            this.searchBox.setY(this.topPos + 10);
            this.searchBox.setWidth(158);
            this.searchBox.setHeight(12);
            this.searchBox.setBordered(false);
            this.searchBox.setTextColor(0xFFFFFFFF);
            this.searchBox.setVisible(false);
        }
    }

    /**
     * The single switch for the custom search. It is read by the filter, the key and character
     * handlers, the label redirect and the button sprite choice.
     */
    @Unique
    private boolean harmonize$searchToggledOn = false;
    /**
     * -2000 means the search tab's sprite has not been drawn yet. harmonize$resizeTabSprite sets
     * the real position while rendering.
     */
    @Unique private int harmonize$allItemsAbsX = -2000;
    @Unique private int harmonize$allItemsAbsY = -2000;

    @Unique private int harmonize$getSearchButtonX() {
        return harmonize$allItemsAbsX;
    }

    /**
     * The toggle button sits 36 pixels below the spot where the all-items tab sprite was drawn.
     */
    @Unique private int harmonize$getSearchButtonY() {
        return harmonize$allItemsAbsY + 36;
    }

    /**
     * Copied from the box at the start of selectTab and put back at its end while search is on.
     */
    @Unique private String harmonize$savedSearchQuery = "";

    /**
     * Only handles the left button, and not on the inventory tab. The hit box is inclusive on both
     * ends, so a 14-pixel offset covers 15 pixels. A hit flips the toggle, sets up or clears the
     * box, plays the click sound, rebuilds the list, and returns true so the screen's own click
     * handling is skipped.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$onSearchButtonClicked(MouseButtonEvent mouseButtonEvent, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        if (mouseButtonEvent.button() == 0 && CreativeModeInventoryScreenMixin.selectedTab.getType() != CreativeModeTab.Type.INVENTORY) {
            double mouseX = mouseButtonEvent.x();
            double mouseY = mouseButtonEvent.y();
            int sx = harmonize$getSearchButtonX();
            int sy = harmonize$getSearchButtonY();
            if (sx != -2000 && mouseX >= sx && mouseX <= sx + 14 && mouseY >= sy && mouseY <= sy + 14) {
                this.harmonize$searchToggledOn = !this.harmonize$searchToggledOn;
                if (this.searchBox != null) {
                    this.searchBox.setVisible(this.harmonize$searchToggledOn);
                    if (this.harmonize$searchToggledOn) {
                        this.setFocused(this.searchBox);
                        this.searchBox.setFocused(true);
                        this.searchBox.setCanLoseFocus(false);
                        this.searchBox.setEditable(true);
                        this.searchBox.active = true;
                    } else {
                        this.searchBox.setValue("");
                        this.searchBox.setFocused(false);
                        this.searchBox.setCanLoseFocus(true);
                        this.setFocused(null);
                    }
                }
                if (this.minecraft != null) {
                    this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
                }
                this.harmonize$refreshSearchResultsCustom();
                cir.setReturnValue(true);
            }
        }
    }

    @Shadow private EditBox searchBox;

    /**
     * Cancels the target's search refresh every time, so every caller of refreshSearchResults gets
     * the hover-name filter below instead.
     */
    @Inject(method = "refreshSearchResults", at = @At("HEAD"), cancellable = true)
    private void harmonize$overrideSearchFilter(CallbackInfo ci) {
        ci.cancel();
        this.harmonize$refreshSearchResultsCustom();
    }

    /**
     * Cleared on every custom refresh and never filled by this class.
     */
    @Shadow private Set<TagKey<Item>> visibleTags;

    /**
     * While search is on, this handler decides every character and the screen's own charTyped
     * never runs. A character that follows a hotbar swap returns false without reaching the box.
     * The list is rebuilt only when the text actually changed. Each call prints state to standard
     * output.
     */
    @Inject(method = "charTyped", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCharTyped(CharacterEvent characterEvent, CallbackInfoReturnable<Boolean> cir) {
        System.out.println("Harmonize: charTyped HEAD. char=" + characterEvent.codepointAsString() + ", toggled=" + harmonize$searchToggledOn + ", searchBoxNotNull=" + (searchBox != null));
        if (harmonize$searchToggledOn && this.searchBox != null) {
            System.out.println("Harmonize: charTyped active. searchBox.focused=" + this.searchBox.isFocused() + ", visible=" + this.searchBox.isVisible() + ", active=" + this.searchBox.active + ", ignoreTextInput=" + this.ignoreTextInput);
            if (this.ignoreTextInput) {
                cir.setReturnValue(false);
                return;
            }
            String previousQuery = this.searchBox.getValue();
            boolean handled = this.searchBox.charTyped(characterEvent);
            System.out.println("Harmonize: searchBox.charTyped result=" + handled + ", queryBefore='" + previousQuery + "', queryAfter='" + this.searchBox.getValue() + "'");
            if (handled) {
                if (!Objects.equals(previousQuery, this.searchBox.getValue())) {
                    this.harmonize$refreshSearchResultsCustom();
                }
                cir.setReturnValue(true);
            } else {
                cir.setReturnValue(false);
            }
            return;
        }
    }

    /**
     * While search is on, keys go to the search box first. Number keys still swap hotbar slots
     * when the hovered slot is not a creative slot or holds an item, and ignoreTextInput is then
     * set so the matching character is dropped. Keys the box does not handle are still consumed
     * while it is focused and visible, so they cannot trigger screen shortcuts; only Escape falls
     * through to the default handling.
     */
    @Inject(method = "keyPressed", at = @At("HEAD"), cancellable = true)
    private void harmonize$onKeyPressed(KeyEvent keyEvent, CallbackInfoReturnable<Boolean> cir) {
        System.out.println("Harmonize: keyPressed HEAD. keyEvent=" + keyEvent + ", toggled=" + harmonize$searchToggledOn + ", searchBoxNotNull=" + (searchBox != null));
        if (harmonize$searchToggledOn && this.searchBox != null) {
            System.out.println("Harmonize: keyPressed active. searchBox.focused=" + this.searchBox.isFocused() + ", visible=" + this.searchBox.isVisible() + ", active=" + this.searchBox.active);
            // Cleared at the start of each key press, so a swap only blocks the character event
            // that comes right after it.
            this.ignoreTextInput = false;
            boolean canUseHotbarKey = !isCreativeSlot(this.hoveredSlot) || this.hoveredSlot.hasItem();
            boolean isNumericKey = InputConstants.getKey(keyEvent).getNumericKeyValue().isPresent();
            if (canUseHotbarKey && isNumericKey && this.checkHotbarKeyPressed(keyEvent)) {
                this.ignoreTextInput = true;
                cir.setReturnValue(true);
                return;
            }
            String previousQuery = this.searchBox.getValue();
            boolean handled = this.searchBox.keyPressed(keyEvent);
            System.out.println("Harmonize: searchBox.keyPressed result=" + handled + ", queryBefore='" + previousQuery + "', queryAfter='" + this.searchBox.getValue() + "'");
            if (handled) {
                if (!Objects.equals(previousQuery, this.searchBox.getValue())) {
                    this.harmonize$refreshSearchResultsCustom();
                }
                cir.setReturnValue(true);
                return;
            } else if (this.searchBox.isFocused() && this.searchBox.isVisible() && !keyEvent.isEscape()) {
                System.out.println("Harmonize: keyPressed consuming key because searchBox is active");
                cir.setReturnValue(true);
                return;
            }
        }
    }

    /**
     * Rebuilds the grid from scratch every time, always ending scrolled to the top. With search on
     * and a non-empty query, only stacks whose lower-cased hover name contains the lower-cased
     * query are kept; the query "ston", for example, matches "Stone" and "Cobblestone". Empty
     * stacks are dropped only while filtering, so hotbar rows lose their nine-slot alignment while
     * a query is active.
     */
    @Unique
    private void harmonize$refreshSearchResultsCustom() {
        this.menu.items.clear();
        if (this.visibleTags != null) {
            this.visibleTags.clear();
        }
        String query = this.searchBox != null ? this.searchBox.getValue().toLowerCase(Locale.ROOT) : "";

        java.util.Collection<ItemStack> fullItems = new java.util.ArrayList<>();
        // The hotbar tab lists nine saved hotbars of nine slots each, 81 entries in all. This
        // branch reads minecraft.level and the hotbar manager.
        if (CreativeModeInventoryScreenMixin.selectedTab.getType() == CreativeModeTab.Type.HOTBAR) {
            HotbarManager hotbarManager = this.minecraft.getHotbarManager();
            for (int i = 0; i < 9; i++) {
                Hotbar hotbar = hotbarManager.get(i);
                // An empty saved hotbar becomes eight empty stacks plus one locked paper at
                // position i, so hotbar 3's hint sits in its fourth column. The paper's name shows
                // the keys for saving into that hotbar.
                if (hotbar.isEmpty()) {
                    for (int j = 0; j < 9; j++) {
                        if (j == i) {
                            ItemStack itemStack = new ItemStack(Items.PAPER);
                            itemStack.set(DataComponents.CREATIVE_SLOT_LOCK, Unit.INSTANCE);
                            Component hotbarSlotKey = this.minecraft.options.keyHotbarSlots[i].getTranslatedKeyMessage();
                            Component saveHotbarKey = this.minecraft.options.keySaveHotbarActivator.getTranslatedKeyMessage();
                            itemStack.set(DataComponents.ITEM_NAME, Component.translatable("inventory.hotbarInfo", saveHotbarKey, hotbarSlotKey));
                            fullItems.add(itemStack);
                        } else {
                            fullItems.add(ItemStack.EMPTY);
                        }
                    }
                } else {
                    fullItems.addAll(hotbar.load(this.minecraft.level.registryAccess()));
                }
            }
        } else {
            fullItems.addAll(CreativeModeInventoryScreenMixin.selectedTab.getDisplayItems());
        }

        if (this.harmonize$searchToggledOn && !query.isEmpty()) {
            for (ItemStack stack : fullItems) {
                if (stack.isEmpty()) continue;
                String name = stack.getHoverName().getString().toLowerCase(Locale.ROOT);
                if (name.contains(query)) {
                    this.menu.items.add(stack);
                }
            }
        } else {
            this.menu.items.addAll(fullItems);
        }

        // Both the field and the menu are reset, so the scrollbar thumb and the visible rows agree
        // after the list changes length.
        this.scrollOffs = 0.0f;
        this.menu.scrollTo(0.0f);
    }

    /**
     * Captured at the start of each extractTabButton call and read by the sprite and item
     * redirects inside that same call. Afterwards they keep the values for the last tab drawn.
     */
    @Unique private CreativeModeTab harmonize$currentTab;
    @Unique private int harmonize$currentMouseX;
    @Unique private int harmonize$currentMouseY;
    /**
     * Static, so every creative screen sees the same selected tab.
     */
    @Shadow private static CreativeModeTab selectedTab;

    /**
     * Cancels drawing of the inventory tab altogether. For every other tab it records the tab and
     * the mouse position for the redirects further down.
     */
    @Inject(method = "extractTabButton", at = @At("HEAD"), cancellable = true)
    private void harmonize$extractTabCaptureAndHide(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CreativeModeTab creativeModeTab, CallbackInfo ci) {
        if (creativeModeTab.getType() == CreativeModeTab.Type.INVENTORY) {
            ci.cancel();
            return;
        }
        harmonize$currentTab = creativeModeTab;
        harmonize$currentMouseX = mouseX;
        harmonize$currentMouseY = mouseY;
    }

    /**
     * Replaces the target's hit test. The inventory tab can never be clicked. The other tabs use a
     * box that is inclusive on both ends: 18 pixels for ordinary tabs and 14 for hotbar and
     * search, measured from getTabX and getTabY in screen-relative coordinates.
     */
    @Inject(method = "checkTabClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$customTabClicked(CreativeModeTab creativeModeTab, double relativeMouseX, double relativeMouseY, CallbackInfoReturnable<Boolean> cir) {
        if (creativeModeTab.getType() == CreativeModeTab.Type.INVENTORY) {
            cir.setReturnValue(false);
            return;
        }
        int tabX = this.getTabX(creativeModeTab);
        int tabY = this.getTabY(creativeModeTab);
        int width = 18;
        int height = 18;
        if (creativeModeTab.getType() == CreativeModeTab.Type.HOTBAR || creativeModeTab.getType() == CreativeModeTab.Type.SEARCH) {
            width = 14;
            height = 14;
        }
        boolean clicked = relativeMouseX >= tabX && relativeMouseX <= tabX + width && relativeMouseY >= tabY && relativeMouseY <= tabY + height;
        cir.setReturnValue(clicked);
    }

    /**
     * Converts the absolute mouse position to screen-relative with leftPos and topPos, then uses
     * the same box sizes as the click test. A hover sets the tab's name as the tooltip, and
     * requests the hand cursor only for a tab that is not already selected. The inventory tab's x
     * of -2000 places it far left of the screen.
     */
    @Inject(method = "checkTabHovering", at = @At("HEAD"), cancellable = true)
    private void harmonize$customTabHovering(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, CreativeModeTab creativeModeTab, int mouseX, int mouseY, CallbackInfoReturnable<Boolean> cir) {
        int tabX = this.getTabX(creativeModeTab);
        int tabY = this.getTabY(creativeModeTab);
        int leftPos = ((AbstractContainerScreenMixinAccessor) this).getLeftPos();
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        double relX = (double)(mouseX - leftPos);
        double relY = (double)(mouseY - topPos);

        int width = 18;
        int height = 18;
        if (creativeModeTab.getType() == CreativeModeTab.Type.HOTBAR || creativeModeTab.getType() == CreativeModeTab.Type.SEARCH) {
            width = 14;
            height = 14;
        }

        if (relX >= tabX && relX <= tabX + width && relY >= tabY && relY <= tabY + height) {
            if (this.minecraft != null && this.minecraft.font != null) {
                guiGraphics.setTooltipForNextFrame(this.minecraft.font, creativeModeTab.getDisplayName(), mouseX, mouseY);
            }
            if (creativeModeTab != CreativeModeInventoryScreenMixin.selectedTab) {
                guiGraphics.requestCursor(CursorTypes.POINTING_HAND);
            }
            cir.setReturnValue(true);
        } else {
            cir.setReturnValue(false);
        }
    }

    /**
     * Position among the tabs that display, leaving out the inventory, hotbar and search types;
     * the same list getPage uses. It returns -1 when the tab is not in that list.
     */
    @Unique
    private int harmonize$getTabIndex(CreativeModeTab creativeModeTab) {
        List<CreativeModeTab> validTabs = CreativeModeTabs.tabs().stream()
                .filter(CreativeModeTab::shouldDisplay)
                .filter(t -> t.getType() != CreativeModeTab.Type.INVENTORY)
                .filter(t -> t.getType() != CreativeModeTab.Type.HOTBAR)
                .filter(t -> t.getType() != CreativeModeTab.Type.SEARCH)
                .toList();
        return validTabs.indexOf(creativeModeTab);
    }

    /**
     * Ordinary tabs take column index % 10, so index 13 gives 7 + 3*18 = 61. Hotbar and search
     * tabs use their own column() plus 76, so column 0 lands at 83. A tab with index -1 falls back
     * to column 0. The inventory tab goes to -2000.
     */
    @Inject(method = "getTabX", at = @At("HEAD"), cancellable = true)
    private void harmonize$adjustTabXSpacing(CreativeModeTab creativeModeTab, CallbackInfoReturnable<Integer> cir) {
        if (creativeModeTab.getType() == CreativeModeTab.Type.INVENTORY) {
            cir.setReturnValue(-2000);
            return;
        }

        int relativeColumn = 0;
        if (creativeModeTab.getType() == CreativeModeTab.Type.HOTBAR || creativeModeTab.getType() == CreativeModeTab.Type.SEARCH) {
            relativeColumn = creativeModeTab.column();
        } else {
            int index = harmonize$getTabIndex(creativeModeTab);
            if (index >= 0) {
                relativeColumn = index % 10;
            }
        }
        int x = 7 + relativeColumn * 18;
        if (creativeModeTab.getType() == CreativeModeTab.Type.SEARCH) {
            x += 76;
        } else if (creativeModeTab.getType() == CreativeModeTab.Type.HOTBAR) {
            x += 76;
        }
        cir.setReturnValue(x);
    }

    /**
     * Top-row tabs sit at -11 and bottom-row tabs at imageHeight + 13, which is 208 with the 195
     * height set in the constructor. Hotbar and search tabs are lifted a further 18 pixels, to -29
     * or 190.
     */
    @Inject(method = "getTabY", at = @At("HEAD"), cancellable = true)
    private void harmonize$adjustTabY(CreativeModeTab creativeModeTab, CallbackInfoReturnable<Integer> cir) {
        int yOffset = 0;
        if (creativeModeTab.getType() == CreativeModeTab.Type.HOTBAR || creativeModeTab.getType() == CreativeModeTab.Type.SEARCH) {
            yOffset = -18;
        }
        if (creativeModeTab.row() == CreativeModeTab.Row.TOP) {
            cir.setReturnValue(-11 + yOffset);
        } else {
            cir.setReturnValue(((AbstractContainerScreenMixinAccessor) this).getImageHeight() + 13 + yOffset);
        }
    }

    /**
     * Without an ordinal, every int 8 in extractLabels is replaced with 10, not only the x offsets
     * of the labels.
     */
    @ModifyConstant(method = "extractLabels", constant = @Constant(intValue = 8))
    private int harmonize$shiftLabelsX(int original) {
        return 10;
    }

    /**
     * Likewise replaces every int 6 in extractLabels with 10.
     */
    @ModifyConstant(method = "extractLabels", constant = @Constant(intValue = 6))
    private int harmonize$shiftLabelsY(int original) {
        return 10;
    }

    /**
     * In secondary mode the drop bypasses the game mode. The creative-slot packet is sent directly
     * with slot -1 and the drop throttler is bumped; an empty stack sends nothing. Otherwise the
     * original call goes ahead.
     */
    @Redirect(method = "slotClicked", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/multiplayer/MultiPlayerGameMode;handleCreativeModeItemDrop(Lnet/minecraft/world/item/ItemStack;)V"))
    private void harmonize$redirectCreativeDrop(MultiPlayerGameMode gameMode, ItemStack itemStack) {
        if (this.harmonize$isSecondaryScreen) {
            if (this.minecraft != null && this.minecraft.player != null && !itemStack.isEmpty()) {
                this.minecraft.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short)-1, itemStack));
                this.minecraft.player.getDropSpamThrottler().increment();
            }
        } else {
            gameMode.handleCreativeModeItemDrop(itemStack);
        }
    }


    /**
     * Applied after the constructor so every later layout step, including the bottom-row tab y,
     * sees a height of 195.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$shrinkWindowHeight(net.minecraft.client.player.LocalPlayer localPlayer, net.minecraft.world.flag.FeatureFlagSet featureFlagSet, boolean displayOperatorCreativeTab, CallbackInfo ci) {
        ((AbstractContainerScreenMixinAccessor) this).setImageHeight(195);
    }

    /**
     * Replaces the shared creative container with one of 81 slots, a 9x9 grid, once at class
     * initialisation. harmonize$offsetSlots positions the slots that point at this container.
     */
    @Inject(method = "<clinit>", at = @At("TAIL"))
    private static void harmonize$increaseContainerSize(CallbackInfo ci) {
        CreativeModeInventoryScreen.CONTAINER = new net.minecraft.world.SimpleContainer(81);
    }

    /**
     * Draws the mod's background texture 36 pixels higher and 72 pixels taller, capped at 256. A
     * height of 195, for example, would give 267, which is cut to 256. Every blit with this
     * signature in extractBackground is routed through here.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V"))
    private void harmonize$shiftCreativeBackground(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier identifier, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        int shiftUp = 36;
        int extendDown = 36;
        int newY = y - shiftUp;
        int newHeight = height + shiftUp + extendDown;
        newHeight = Math.min(newHeight, 256);
        Identifier creativeTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/container/creative_inventory.png");
        guiGraphics.blit(renderPipeline, creativeTex, x, newY, u, v, width, newHeight, textureWidth, textureHeight);
    }

    /**
     * Gives extractBackground an empty tab list, so its own tab loops draw nothing. The tabs are
     * drawn instead by harmonize$drawTabsAfterBackground.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/item/CreativeModeTabs;tabs()Ljava/util/List;"))
    private java.util.List<CreativeModeTab> harmonize$cancelEarlyTabs() {
        return java.util.Collections.emptyList();
    }

    /**
     * Draws the unselected tabs first and the selected tab last so it overlaps its neighbours. The
     * inventory tab is left out both here and by the HEAD cancel.
     */
    @Inject(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blit(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIFFIIII)V", shift = At.Shift.AFTER))
    private void harmonize$drawTabsAfterBackground(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        for (CreativeModeTab tab : CreativeModeTabs.tabs()) {
            if (tab != CreativeModeInventoryScreenMixin.selectedTab) {
                this.extractTabButton(guiGraphics, mouseX, mouseY, tab);
            }
        }
        if (CreativeModeInventoryScreenMixin.selectedTab.getType() != CreativeModeTab.Type.INVENTORY) {
            this.extractTabButton(guiGraphics, mouseX, mouseY, CreativeModeInventoryScreenMixin.selectedTab);
        }

        if (CreativeModeInventoryScreenMixin.selectedTab.getType() != CreativeModeTab.Type.INVENTORY) {
            int leftPos = ((AbstractContainerScreenMixinAccessor) this).getLeftPos();
            int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
            // Before the search tab's position has been recorded, the button falls back to the
            // search tab's computed x and to topPos - 29 + 36, which is the hotbar and search tab
            // y plus the 36-pixel drop.
            int sx = harmonize$allItemsAbsX != -2000 ? harmonize$allItemsAbsX : leftPos + this.getTabX(CreativeModeTabs.searchTab());
            int sy = harmonize$allItemsAbsY != -2000 ? harmonize$allItemsAbsY + 36 : topPos - 29 + 36;
            // Uses the same inclusive 15-pixel box as the click handler, so the highlight and the
            // click area agree.
            boolean isHovered = mouseX >= sx && mouseX <= sx + 14 && mouseY >= sy && mouseY <= sy + 14;

            Identifier searchTex;
            if (this.harmonize$searchToggledOn) {
                searchTex = SEARCH_BUTTON_SELECTED;
            } else if (isHovered) {
                searchTex = SEARCH_BUTTON_HIGHLIGHTED;
            } else {
                searchTex = SEARCH_BUTTON_UNSELECTED;
            }
            guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, searchTex, sx, sy, 0.0F, 0.0F, 14, 14, 14, 14);

            if (isHovered) {
                if (this.minecraft != null && this.minecraft.font != null) {
                    guiGraphics.setTooltipForNextFrame(this.minecraft.font, Component.translatable("itemGroup.search"), mouseX, mouseY);
                }
                guiGraphics.requestCursor(CursorTypes.POINTING_HAND);
            }
        }
    }

    /**
     * The thumb is drawn 8x16 at renderX+3. Its track starts at topPos+26 and spans 144 pixels, so
     * scrollOffs 0.5 puts it at topPos+98.
     */
    @Redirect(method = "extractBackground", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"))
    private void harmonize$renderExpandedScrollbar(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier identifier, int renderX, int renderY, int width, int height) {
        int scrollTop = ((AbstractContainerScreenMixinAccessor) this).getTopPos() + 18;
        int newY = scrollTop + 8 + (int)(144.0f * this.scrollOffs);
        guiGraphics.blitSprite(renderPipeline, identifier, renderX + 3, newY, 8, 16);
    }

    /**
     * Moves only the slots that belong to the shared creative container. On the inventory tab they
     * are sent off screen to -2000. Otherwise they form nine columns 18 pixels apart, starting at
     * (9,18), or at (8,26) in secondary mode. Container slot 20, for example, is column 2 and row
     * 2, at (45,54) on the primary screen.
     */
    @Inject(method = "selectTab", at = @At("TAIL"))
    private void harmonize$offsetSlots(CreativeModeTab itemGroup, CallbackInfo ci) {
        net.minecraft.world.inventory.AbstractContainerMenu menu = ((net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) (Object) this).getMenu();
        boolean isInventory = itemGroup.getType() == net.minecraft.world.item.CreativeModeTab.Type.INVENTORY;

        for (net.minecraft.world.inventory.Slot slot : menu.slots) {
            if (slot.container == net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.CONTAINER) {
                if (isInventory) {
                    slot.x = -2000;
                    slot.y = -2000;
                } else {
                    int idx = slot.getContainerSlot();
                    int col = idx % 9;
                    int row = idx / 9;
                    if (this.harmonize$isSecondaryScreen) {
                        slot.x = 8 + col * 18;
                        slot.y = 26 + row * 18;
                    } else {
                        slot.x = 9 + col * 18;
                        slot.y = 18 + row * 18;
                    }
                }
            }
        }
    }

    /**
     * Each label call of this signature in extractLabels draws the creative category heading 36
     * pixels above the label position. The tab title is then drawn only while search is off, in
     * opaque white, with the all-items text used for the search tab.
     */
    @Redirect(method = "extractLabels", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;text(Lnet/minecraft/client/gui/Font;Lnet/minecraft/network/chat/Component;IIIZ)V"))
    private void harmonize$shiftTabTitle(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, net.minecraft.client.gui.Font font, net.minecraft.network.chat.Component text, int x, int y, int color, boolean shadow) {
        if (CreativeModeInventoryScreenMixin.selectedTab.getType() == CreativeModeTab.Type.SEARCH) {
            text = net.minecraft.network.chat.Component.translatable("itemGroup.harmonize.all_items");
        }
        guiGraphics.text(font, net.minecraft.network.chat.Component.translatable("key.category.minecraft.creative"), x + 2, y + 4 - 36, color, shadow);
        if (!this.harmonize$searchToggledOn) {
            guiGraphics.text(font, text, x + 2, y + 4, 0xFFFFFFFF, shadow);
        }
    }

    /**
     * Drops the cursor requests made while drawing tabs; harmonize$customTabHovering sets the hand
     * cursor instead.
     */
    @Redirect(method = "extractTabButton", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;requestCursor(Lcom/mojang/blaze3d/platform/cursor/CursorType;)V"))
    private void harmonize$cancelVanillaTabCursor(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, CursorType cursorType) {
    }

    /**
     * The scrollbar responds from leftPos+178 to leftPos+186 across and from topPos+18 to
     * topPos+180 down, with both upper bounds excluded.
     */
    @Inject(method = "insideScrollbar", at = @At("HEAD"), cancellable = true)
    private void harmonize$fixScrollbarHitArea(double mouseX, double mouseY, CallbackInfoReturnable<Boolean> cir) {
        int leftPos = ((AbstractContainerScreenMixinAccessor) this).getLeftPos();
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int scrollX = leftPos + 178;
        int scrollY = topPos + 18;
        cir.setReturnValue(mouseX >= (double)scrollX && mouseX < (double)(scrollX + 8) && mouseY >= (double)scrollY && mouseY < (double)(scrollY + 162));
    }

    /**
     * While dragging, the thumb's centre follows the pointer. With topPos 100 the track starts at
     * 126, so a mouse y of 206 gives (206 - 126 - 8) / 144 = 0.5. The value is clamped to 0..1 and
     * the drag is consumed.
     */
    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void harmonize$onMouseDragged(MouseButtonEvent mouseButtonEvent, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if (this.scrolling) {
            int scrollTop = ((AbstractContainerScreenMixinAccessor) this).getTopPos() + 18;
            float trackTop = (float)(scrollTop + 8);
            float trackHeight = 144.0f;
            float thumbHeight = 16.0f;
            float scrollFraction = ((float) mouseButtonEvent.y() - trackTop - thumbHeight / 2.0f) / trackHeight;
            this.scrollOffs = Mth.clamp(scrollFraction, 0.0f, 1.0f);
            var menu = ((net.minecraft.client.gui.screens.inventory.AbstractContainerScreen<?>) (Object) this).getMenu();
            if (menu instanceof CreativeModeInventoryScreen.ItemPickerMenu itemPickerMenu) {
                itemPickerMenu.scrollTo(this.scrollOffs);
            }
            cir.setReturnValue(true);
        }
    }

    @Shadow protected abstract void extractTabButton(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CreativeModeTab itemGroup);

    @Shadow protected abstract int getTabX(CreativeModeTab itemGroup);

    @Shadow protected abstract int getTabY(CreativeModeTab itemGroup);

    /**
     * Chooses the sprite by tab type and state, with selected checked before hovered, and hover
     * tested against the mouse captured at HEAD. If no tab was captured, the original sprite is
     * drawn 17 pixels lower at 18x18.
     */
    @Redirect(method = "extractTabButton", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;blitSprite(Lcom/mojang/blaze3d/pipeline/RenderPipeline;Lnet/minecraft/resources/Identifier;IIII)V"))
    private void harmonize$resizeTabSprite(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, RenderPipeline renderPipeline, Identifier identifier, int x, int y, int originalWidth, int originalHeight) {
        net.minecraft.world.item.CreativeModeTab tab = harmonize$currentTab;
        if (tab == null) {
            guiGraphics.blitSprite(renderPipeline, identifier, x, y + 17, 18, 18);
            return;
        }

        boolean isSelected = tab == CreativeModeInventoryScreenMixin.selectedTab;
        int tabX = this.getTabX(tab);
        int tabY = this.getTabY(tab);
        int leftPos = ((AbstractContainerScreenMixinAccessor) this).getLeftPos();
        int topPos = ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        double relX = (double)(harmonize$currentMouseX - leftPos);
        double relY = (double)(harmonize$currentMouseY - topPos);

        int width = 18;
        int height = 18;
        if (tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.HOTBAR || tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.SEARCH) {
            width = 14;
            height = 14;
        }

        boolean isHovered = relX >= tabX && relX <= tabX + width && relY >= tabY && relY <= tabY + height;

        Identifier newTex;
        if (tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.HOTBAR) {
            if (isSelected) {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/saved_hotbars_button_selected.png");
            } else if (isHovered) {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/saved_hotbars_button_highlighted.png");
            } else {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/saved_hotbars_button_unselected.png");
            }
        } else if (tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.SEARCH) {
            if (isSelected) {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/all_items_button_selected.png");
            } else if (isHovered) {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/all_items_button_highlighted.png");
            } else {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/all_items_button_unselected.png");
            }
        } else {
            if (isSelected) {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/tab/tab_selected.png");
            } else if (isHovered) {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/tab/tab_highlighted.png");
            } else {
                newTex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/tab/tab_unselected.png");
            }
        }

        // Tabs are drawn 17 pixels below the target's y, and hotbar and search tabs 18 pixels
        // higher than that, in line with harmonize$adjustTabY.
        int renderY = y + 17;
        if (tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.HOTBAR || tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.SEARCH) {
            renderY -= 18;
        }
        
        // Records where the search tab was drawn; the toggle button's position and hit box come
        // from this.
        if (tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.SEARCH) {
            harmonize$allItemsAbsX = x;
            harmonize$allItemsAbsY = renderY;
        }
        
        // Draw the tab sprite with custom width and height (natural size 14x14 or 18x18)
        guiGraphics.blit(renderPipeline, newTex, x, renderY, 0.0F, 0.0F, width, height, width, height);
    }

    /**
     * No icon is drawn for hotbar and search tabs. Other icons move 4 pixels left, and down 9
     * pixels if drawn above topPos or 11 pixels otherwise, so with topPos 100 an icon at y 90
     * moves to 99.
     */
    @Redirect(method = "extractTabButton", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/GuiGraphicsExtractor;item(Lnet/minecraft/world/item/ItemStack;II)V"))
    private void harmonize$centerTabItem(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, net.minecraft.world.item.ItemStack itemStack, int originalX, int originalY) {
        net.minecraft.world.item.CreativeModeTab tab = harmonize$currentTab;
        if (tab != null && (tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.HOTBAR || tab.getType() == net.minecraft.world.item.CreativeModeTab.Type.SEARCH)) {
            return; // Do not render items for hotbar and search tabs
        }
        // Shift the icon left by 4 pixels and down to fit the smaller tab sprite
        int newItemX = originalX - 4;
        boolean isTop = originalY < ((AbstractContainerScreenMixinAccessor) this).getTopPos();
        int newItemY = originalY + 10 - (isTop ? 1 : -1);
        guiGraphics.item(itemStack, newItemX, newItemY);
    }

    /**
     * Only acts on a shift-click on the inventory tab where the clicked slot has index 0 and slot
     * 0 of the player's inventory menu holds an item. The click is sent to the player's own
     * inventory menu with that menu installed as containerMenu and the suppress flag raised. The
     * finally block restores both even if the call throws, and the target's click handling is
     * cancelled.
     */
    @Inject(method = "slotClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$creativeSurvivalShiftClickCraft(Slot slot, int slotId, int mouseButton, net.minecraft.world.inventory.ContainerInput type, CallbackInfo ci) {
        if (CreativeModeInventoryScreenMixin.selectedTab != null
                && CreativeModeInventoryScreenMixin.selectedTab.getType() == net.minecraft.world.item.CreativeModeTab.Type.INVENTORY
                && type == net.minecraft.world.inventory.ContainerInput.QUICK_MOVE
                && slot != null
                && this.minecraft != null
                && this.minecraft.gameMode != null
                && this.minecraft.player != null) {
            net.minecraft.world.inventory.InventoryMenu invMenu = this.minecraft.player.inventoryMenu;
            boolean isResultSlot = (slot.index == 0) && invMenu.getSlot(0).hasItem();
            if (isResultSlot) {
                com.talletro.harmonize.client.gui.HarmonizeRenderFlags.suppressCreativeSync = true;
                net.minecraft.world.inventory.AbstractContainerMenu savedMenu = this.minecraft.player.containerMenu;
                this.minecraft.player.containerMenu = invMenu;
                try {
                    this.minecraft.gameMode.handleContainerInput(invMenu.containerId, 0, mouseButton, type, this.minecraft.player);
                } finally {
                    this.minecraft.player.containerMenu = savedMenu;
                    com.talletro.harmonize.client.gui.HarmonizeRenderFlags.suppressCreativeSync = false;
                }
                ci.cancel();
            }
        }
    }



    /**
     * Before a click in secondary mode, copies the carried stack from the menu of the container
     * screen that is currently open into this screen's menu.
     */
    @Inject(method = "slotClicked", at = @At("HEAD"))
    private void harmonize$syncCursorBefore(Slot slot, int slotId, int mouseButton, net.minecraft.world.inventory.ContainerInput type, CallbackInfo ci) {
        if (this.harmonize$isSecondaryScreen && this.minecraft != null && this.minecraft.player != null) {
            if (this.minecraft.gui.screen() instanceof AbstractContainerScreen<?> screen) {
                this.menu.setCarried(screen.getMenu().getCarried());
            }
        }
    }

    /**
     * After the click, copies the carried stack back to the open screen's menu and to the player's
     * containerMenu. It is also sent in a creative-slot packet with slot -2.
     */
    @Inject(method = "slotClicked", at = @At("TAIL"))
    private void harmonize$syncCursorAfter(Slot slot, int slotId, int mouseButton, net.minecraft.world.inventory.ContainerInput type, CallbackInfo ci) {
        if (this.harmonize$isSecondaryScreen && this.minecraft != null && this.minecraft.player != null) {
            ItemStack carried = this.menu.getCarried();
            if (this.minecraft.gui.screen() instanceof AbstractContainerScreen<?> screen) {
                screen.getMenu().setCarried(carried);
            }
            this.minecraft.player.containerMenu.setCarried(carried);
            this.minecraft.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short)-2, carried));
        }
    }

    /**
     * A click counts as outside only if the superclass says so and it does not land on the
     * selected tab. The result is stored through the accessor and then read back from it.
     */
    @Overwrite
    protected boolean hasClickedOutside(double mouseX, double mouseY, int left, int top) {
        boolean clicked = super.hasClickedOutside(mouseX, mouseY, left, top);
        CreativeModeInventoryScreen self = (CreativeModeInventoryScreen) (Object) this;
        ((CreativeModeInventoryScreenMixinAccessor) self).setHasClickedOutside(clicked && !this.checkTabClicked(CreativeModeInventoryScreenMixin.selectedTab, mouseX, mouseY));
        return ((CreativeModeInventoryScreenMixinAccessor) self).getHasClickedOutside();
    }

    /**
     * Plays the click sound just before each selectTab call made from mouseReleased.
     */
    @Inject(method = "mouseReleased", at = @At(value = "INVOKE", target = "Lnet/minecraft/client/gui/screens/inventory/CreativeModeInventoryScreen;selectTab(Lnet/minecraft/world/item/CreativeModeTab;)V"))
    private void harmonize$playTabClickSound(CallbackInfoReturnable<Boolean> cir) {
        if (this.minecraft != null && this.minecraft.player != null) {
            this.minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.UI_BUTTON_CLICK, 1.0F));
        }
    }
}
