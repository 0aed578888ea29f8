// Stand-in for Minecraft's BrewingStandMenu: three bottles, the ingredient and the blaze-powder fuel, the player's inventory, and the brew time and fuel data.
package net.minecraft.world.inventory;

import java.util.Set;

import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BrewingStandMenu extends AbstractContainerMenu {
    private static final Set<Item> INGREDIENTS = Set.of(Items.NETHER_WART, Items.BLAZE_POWDER);

    private final Container brewingStand;
    private final ContainerData brewingStandData;
    private final Slot ingredientSlot;

    public BrewingStandMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, new SimpleContainer(5), new SimpleContainerData(2));
    }

    public BrewingStandMenu(int containerId, Inventory inventory, Container brewingStand, ContainerData brewingStandData) {
        super(MenuType.BREWING_STAND, containerId);
        this.brewingStand = brewingStand;
        this.brewingStandData = brewingStandData;
        this.addSlot(new PotionSlot(brewingStand, 0, 56, 51));
        this.addSlot(new PotionSlot(brewingStand, 1, 79, 58));
        this.addSlot(new PotionSlot(brewingStand, 2, 102, 51));
        this.ingredientSlot = this.addSlot(new Slot(brewingStand, 3, 79, 17) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Only nether wart and blaze powder fit here; Minecraft's ingredient slot takes
                // any item its potion brewing recipes use.
                return INGREDIENTS.contains(stack.getItem());
            }
        });
        this.addSlot(new Slot(brewingStand, 4, 17, 17) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return stack.is(ItemTags.BREWING_FUEL);
            }
        });
        this.addDataSlots(brewingStandData);
        this.addStandardInventorySlots(inventory, 8, 84);
    }

    public int getFuel() {
        return this.brewingStandData.get(1);
    }

    public int getBrewingTicks() {
        return this.brewingStandData.get(0);
    }

    @Override
    public boolean stillValid(Player player) {
        return this.brewingStand.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveSlot(player, index, stack -> {
            if (index < 5) {
                return this.moveItemStackTo(stack, 5, 41, true);
            } else if (stack.is(ItemTags.BREWING_FUEL)) {
                return this.moveItemStackTo(stack, 4, 5, false) || this.moveItemStackTo(stack, 3, 4, false);
            } else if (this.ingredientSlot.mayPlace(stack)) {
                return this.moveItemStackTo(stack, 3, 4, false);
            } else if (PotionSlot.mayPlaceItem(stack)) {
                return this.moveItemStackTo(stack, 0, 3, false);
            } else {
                return index < 32 ? this.moveItemStackTo(stack, 32, 41, false) : this.moveItemStackTo(stack, 5, 32, false);
            }
        });
    }

    /**
     * Taking a potion out triggers no brewed-potion advancement here, unlike Minecraft's potion
     * slot.
     */
    private static class PotionSlot extends Slot {
        PotionSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        static boolean mayPlaceItem(ItemStack stack) {
            return stack.is(Items.POTION) || stack.is(Items.SPLASH_POTION) || stack.is(Items.LINGERING_POTION) || stack.is(Items.GLASS_BOTTLE);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return mayPlaceItem(stack);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
