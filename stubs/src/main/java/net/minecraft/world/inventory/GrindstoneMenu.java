// Stand-in for Minecraft's GrindstoneMenu: two inputs; the result is the item without its enchantments, or two of the same joined.
package net.minecraft.world.inventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public class GrindstoneMenu extends AbstractContainerMenu {
    private final Container resultSlots = new SimpleContainer(1);
    final Container repairSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            GrindstoneMenu.this.slotsChanged(this);
        }
    };
    private final ContainerLevelAccess access;

    public GrindstoneMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public GrindstoneMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.GRINDSTONE, containerId);
        this.access = access;
        this.addSlot(new Slot(this.repairSlots, 0, 49, 19) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.isDamageableItem() || stack.isEnchanted();
            }
        });
        this.addSlot(new Slot(this.repairSlots, 1, 49, 40) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.isDamageableItem() || stack.isEnchanted();
            }
        });
        this.addSlot(new Slot(this.resultSlots, 0, 129, 34) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Minecraft also drops experience for the enchantments removed here; this stub
                // gives none.
                GrindstoneMenu.this.repairSlots.setItem(0, ItemStack.EMPTY);
                GrindstoneMenu.this.repairSlots.setItem(1, ItemStack.EMPTY);
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    @Override
    public void slotsChanged(Container container) {
        super.slotsChanged(container);
        if (container == this.repairSlots) {
            this.resultSlots.setItem(0, this.computeResult());
            this.broadcastChanges();
        }
    }

    private ItemStack computeResult() {
        ItemStack first = this.repairSlots.getItem(0);
        ItemStack second = this.repairSlots.getItem(1);
        ItemStack result;
        if (first.isEmpty() || second.isEmpty()) {
            ItemStack only = first.isEmpty() ? second : first;
            result = only.isEnchanted() ? only.copy() : ItemStack.EMPTY;
        } else {
            // Minecraft joins the two items' remaining durability with a small bonus; this stub
            // keeps only the first item's damage.
            result = ItemStack.isSameItem(first, second) && first.isDamageableItem() ? first.copyWithCount(1) : ItemStack.EMPTY;
        }
        // Minecraft keeps curses on the ground item, but this stub strips every enchantment.
        result.remove(DataComponents.ENCHANTMENTS);
        return result;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.access.execute((level, pos) -> this.clearContainer(player, this.repairSlots));
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.access, player, Blocks.GRINDSTONE);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, 3);
    }
}
