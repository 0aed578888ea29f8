// Stand-in for Minecraft's CartographyTableMenu: a filled map and paper, an empty map or a glass pane; the copies they make.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class CartographyTableMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    public final Container container = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            CartographyTableMenu.this.slotsChanged(this);
        }
    };
    private final Container resultContainer = new SimpleContainer(1);

    public CartographyTableMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public CartographyTableMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.CARTOGRAPHY_TABLE, containerId);
        this.access = access;
        this.addSlot(new Slot(this.container, 0, 15, 15) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.has(DataComponents.MAP_ID);
            }
        });
        this.addSlot(new Slot(this.container, 1, 15, 52) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.PAPER) || stack.is(Items.MAP) || stack.is(Items.GLASS_PANE);
            }
        });
        this.addSlot(new Slot(this.resultContainer, 0, 145, 39) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // No sound plays on taking here, unlike Minecraft's table, which plays its
                // take-result sound.
                CartographyTableMenu.this.slots.get(0).remove(1);
                CartographyTableMenu.this.slots.get(1).remove(1);
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        ItemStack map = this.container.getItem(0);
        ItemStack additional = this.container.getItem(1);
        if (map.isEmpty() || additional.isEmpty()) {
            this.resultContainer.removeItemNoUpdate(0);
        } else {
            this.setupResultSlot(map, additional);
        }
        this.broadcastChanges();
    }

    /** A copy of the map to zoom out (paper) or to lock (glass pane), or two copies (empty map); none for a locked or widest map. */
    private void setupResultSlot(ItemStack map, ItemStack additional) {
        this.access.execute((level, pos) -> {
            MapItemSavedData data = level.getMapData(map.get(DataComponents.MAP_ID));
            ItemStack result = ItemStack.EMPTY;
            if (data != null && additional.is(Items.PAPER) && !data.locked() && data.scale() < 4) {
                // A plain copy here; Minecraft marks the result with the map post-processing
                // component (scale for paper, lock for glass pane), so the taken map is zoomed out
                // or locked.
                result = map.copyWithCount(1);
            } else if (data != null && additional.is(Items.GLASS_PANE) && !data.locked()) {
                result = map.copyWithCount(1);
            } else if (data != null && additional.is(Items.MAP)) {
                result = map.copyWithCount(2);
            }
            this.resultContainer.setItem(0, result);
        });
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.resultContainer.removeItemNoUpdate(0);
        this.access.execute((level, pos) -> this.clearContainer(player, this.container));
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.access, player, Blocks.CARTOGRAPHY_TABLE);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, 3);
    }
}
