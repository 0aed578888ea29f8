// Stand-in for Minecraft's LoomMenu: banner, dye and pattern item; the patterns they allow, the chosen one and the patterned banner.
package net.minecraft.world.inventory;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;

public class LoomMenu extends AbstractContainerMenu {
    private static final int MAX_PATTERNS = 6;
    private final ContainerLevelAccess access;
    private final DataSlot selectedBannerPatternIndex = DataSlot.standalone();
    private List<Holder<BannerPattern>> selectablePatterns = List.of();
    private Runnable slotUpdateListener = () -> {
    };
    final Slot bannerSlot;
    final Slot dyeSlot;
    private final Slot patternSlot;
    private final Slot resultSlot;
    private final Container inputContainer = new SimpleContainer(3) {
        @Override
        public void setChanged() {
            LoomMenu.this.slotsChanged(this);
            LoomMenu.this.slotUpdateListener.run();
        }
    };
    private final Container outputContainer = new SimpleContainer(1) {
        @Override
        public void setChanged() {
            LoomMenu.this.slotUpdateListener.run();
        }
    };

    public LoomMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public LoomMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.LOOM, containerId);
        this.access = access;
        this.bannerSlot = this.addSlot(new Slot(this.inputContainer, 0, 13, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof BannerItem;
            }
        });
        this.dyeSlot = this.addSlot(new Slot(this.inputContainer, 1, 33, 26) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.getItem() instanceof DyeItem;
            }
        });
        this.patternSlot = this.addSlot(new Slot(this.inputContainer, 2, 23, 45) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.has(DataComponents.PROVIDES_BANNER_PATTERNS);
            }
        });
        this.resultSlot = this.addSlot(new Slot(this.outputContainer, 0, 143, 57) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Minecraft also plays the loom's take sound here; this stub makes none.
                LoomMenu.this.bannerSlot.remove(1);
                LoomMenu.this.dyeSlot.remove(1);
                if (!LoomMenu.this.bannerSlot.hasItem() || !LoomMenu.this.dyeSlot.hasItem()) {
                    LoomMenu.this.selectedBannerPatternIndex.set(-1);
                }
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
        this.addDataSlot(this.selectedBannerPatternIndex).set(-1);
    }

    public List<Holder<BannerPattern>> getSelectablePatterns() {
        return this.selectablePatterns;
    }

    public int getSelectedBannerPatternIndex() {
        return this.selectedBannerPatternIndex.get();
    }

    public Slot getBannerSlot() {
        return this.bannerSlot;
    }

    public Slot getDyeSlot() {
        return this.dyeSlot;
    }

    public Slot getPatternSlot() {
        return this.patternSlot;
    }

    public Slot getResultSlot() {
        return this.resultSlot;
    }

    public void registerUpdateListener(Runnable listener) {
        this.slotUpdateListener = listener;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id >= 0 && id < this.selectablePatterns.size()) {
            this.selectedBannerPatternIndex.set(id);
            this.setupResultSlot(this.selectablePatterns.get(id));
            return true;
        }
        return false;
    }

    private static List<Holder<BannerPattern>> patternsFor(ItemStack patternStack) {
        return patternStack.isEmpty() ? BannerPatterns.NO_ITEM_REQUIRED : patternStack.getOrDefault(DataComponents.PROVIDES_BANNER_PATTERNS, List.of());
    }

    @Override
    public void slotsChanged(Container container) {
        ItemStack banner = this.bannerSlot.getItem();
        ItemStack dye = this.dyeSlot.getItem();
        if (banner.isEmpty() || dye.isEmpty()) {
            this.resultSlot.set(ItemStack.EMPTY);
            this.selectablePatterns = List.of();
            this.selectedBannerPatternIndex.set(-1);
            return;
        }
        int selected = this.selectedBannerPatternIndex.get();
        Holder<BannerPattern> previous = selected >= 0 && selected < this.selectablePatterns.size() ? this.selectablePatterns.get(selected) : null;
        this.selectablePatterns = patternsFor(this.patternSlot.getItem());
        Holder<BannerPattern> pattern = this.selectablePatterns.size() == 1 ? this.selectablePatterns.get(0)
                : previous != null && this.selectablePatterns.contains(previous) ? previous : null;
        this.selectedBannerPatternIndex.set(pattern == null ? -1 : this.selectablePatterns.indexOf(pattern));
        if (pattern == null || banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).layers().size() >= MAX_PATTERNS) {
            this.selectedBannerPatternIndex.set(-1);
            this.resultSlot.set(ItemStack.EMPTY);
        } else {
            this.setupResultSlot(pattern);
        }
        this.broadcastChanges();
    }

    private void setupResultSlot(Holder<BannerPattern> pattern) {
        ItemStack banner = this.bannerSlot.getItem();
        ItemStack dye = this.dyeSlot.getItem();
        ItemStack result = ItemStack.EMPTY;
        if (!banner.isEmpty() && dye.getItem() instanceof DyeItem dyeItem) {
            result = banner.copyWithCount(1);
            result.set(DataComponents.BANNER_PATTERNS,
                    banner.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).add(pattern, dyeItem.getDyeColor()));
        }
        if (!ItemStack.matches(result, this.resultSlot.getItem())) {
            this.resultSlot.set(result);
        }
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.access.execute((level, pos) -> this.clearContainer(player, this.inputContainer));
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.access, player, Blocks.LOOM);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, 4);
    }
}
