// Stand-in for Minecraft's EnchantmentMenu: an item and lapis, three offers drawn from the player's seed and nearby bookshelves; choosing one enchants.
package net.minecraft.world.inventory;

import java.util.List;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class EnchantmentMenu extends AbstractContainerMenu {
    private final Container enchantSlots = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            EnchantmentMenu.this.slotsChanged(this);
        }
    };
    private final ContainerLevelAccess access;
    private final Random random = new Random();
    private final DataSlot enchantmentSeed = DataSlot.standalone();
    public final int[] costs = new int[3];
    public final int[] enchantClue = {-1, -1, -1};
    public final int[] levelClue = {-1, -1, -1};

    public EnchantmentMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public EnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ENCHANTMENT, containerId);
        this.access = access;
        this.addSlot(new Slot(this.enchantSlots, 0, 15, 47) {
            @Override
            public int getMaxStackSize() {
                return 1;
            }
        });
        this.addSlot(new Slot(this.enchantSlots, 1, 35, 47) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.LAPIS_LAZULI);
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
        for (int i = 0; i < 3; i++) {
            this.addDataSlot(DataSlot.shared(this.costs, i));
        }
        this.addDataSlot(this.enchantmentSeed).set(inventory.player.getEnchantmentSeed());
        for (int i = 0; i < 3; i++) {
            this.addDataSlot(DataSlot.shared(this.enchantClue, i));
            this.addDataSlot(DataSlot.shared(this.levelClue, i));
        }
    }

    @Override
    public void slotsChanged(Container container) {
        ItemStack stack = container.getItem(0);
        if (stack.isEmpty() || !stack.isEnchantable()) {
            for (int i = 0; i < 3; i++) {
                this.costs[i] = 0;
                this.enchantClue[i] = -1;
                this.levelClue[i] = -1;
            }
            return;
        }
        this.access.execute((level, pos) -> {
            int bookshelves = countBookshelves(level, pos);
            this.random.setSeed(this.enchantmentSeed.get());
            for (int i = 0; i < 3; i++) {
                this.costs[i] = EnchantmentHelper.getEnchantmentCost(this.random, i, bookshelves, stack);
                this.enchantClue[i] = -1;
                this.levelClue[i] = -1;
                if (this.costs[i] < i + 1) {
                    this.costs[i] = 0;
                }
            }
            for (int i = 0; i < 3; i++) {
                if (this.costs[i] > 0) {
                    List<EnchantmentInstance> list = this.getEnchantmentList(stack, i, this.costs[i]);
                    if (!list.isEmpty()) {
                        EnchantmentInstance clue = list.get(this.random.nextInt(list.size()));
                        this.enchantClue[i] = Enchantments.ALL.indexOf(clue.enchantment());
                        this.levelClue[i] = clue.level();
                    }
                }
            }
            this.broadcastChanges();
        });
    }

    /** Bookshelves two blocks out from the table, on its level and the one above. */
    private static int countBookshelves(Level level, BlockPos pos) {
        int count = 0;
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                for (int dy = 0; dy <= 1; dy++) {
                    // Minecraft counts a bookshelf only if the block between it and the table lets
                    // power through; this stub counts every bookshelf in the ring, even with a
                    // wall between.
                    if ((Math.abs(dx) == 2 || Math.abs(dz) == 2) && level.getBlock(pos.offset(dx, dy, dz)) == Blocks.BOOKSHELF) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id < 0 || id >= this.costs.length) {
            return false;
        }
        ItemStack stack = this.enchantSlots.getItem(0);
        ItemStack lapis = this.enchantSlots.getItem(1);
        int lapisCost = id + 1;
        if ((lapis.isEmpty() || lapis.getCount() < lapisCost) && !player.hasInfiniteMaterials()) {
            return false;
        }
        if (this.costs[id] <= 0 || stack.isEmpty()
                || (player.experienceLevel < lapisCost || player.experienceLevel < this.costs[id]) && !player.hasInfiniteMaterials()) {
            return false;
        }
        // Unlike Minecraft, which turns an enchanted book into an enchanted book item and plays
        // the enchanting sound here, this stub writes the enchantments onto the same stack and
        // makes no sound.
        this.access.execute((level, pos) -> {
            List<EnchantmentInstance> list = this.getEnchantmentList(stack, id, this.costs[id]);
            if (!list.isEmpty()) {
                player.onEnchantmentPerformed(stack, lapisCost);
                ItemEnchantments enchantments = stack.getOrDefault(DataComponents.ENCHANTMENTS, ItemEnchantments.EMPTY);
                for (EnchantmentInstance instance : list) {
                    enchantments = enchantments.withLevel(instance.enchantment(), instance.level());
                }
                stack.set(DataComponents.ENCHANTMENTS, enchantments);
                if (!player.hasInfiniteMaterials()) {
                    lapis.shrink(lapisCost);
                    if (lapis.isEmpty()) {
                        this.enchantSlots.setItem(1, ItemStack.EMPTY);
                    }
                }
                this.enchantmentSeed.set(player.getEnchantmentSeed());
                this.slotsChanged(this.enchantSlots);
            }
        });
        return true;
    }

    private List<EnchantmentInstance> getEnchantmentList(ItemStack stack, int slot, int cost) {
        this.random.setSeed(this.enchantmentSeed.get() + slot);
        return EnchantmentHelper.selectEnchantment(this.random, stack, cost);
    }

    public int getGoldCount() {
        ItemStack lapis = this.enchantSlots.getItem(1);
        return lapis.isEmpty() ? 0 : lapis.getCount();
    }

    public int getEnchantmentSeed() {
        return this.enchantmentSeed.get();
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.access.execute((level, pos) -> this.clearContainer(player, this.enchantSlots));
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(this.access, player, Blocks.ENCHANTING_TABLE);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, 2);
    }
}
