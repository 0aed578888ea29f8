// Stand-in for Minecraft's AbstractFurnaceMenu: a furnace's input, fuel and result, the player's inventory, and the burn and cook data.
package net.minecraft.world.inventory;

import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipePropertySet;
import net.minecraft.world.level.block.entity.FuelValues;

public abstract class AbstractFurnaceMenu extends RecipeBookMenu {
    private final Container container;
    private final ContainerData data;
    private final RecipePropertySet acceptedInputs;

    protected AbstractFurnaceMenu(MenuType<?> menuType, ResourceKey<RecipePropertySet> allowedInputs, RecipeBookType recipeBookType,
            int containerId, Inventory inventory) {
        this(menuType, allowedInputs, recipeBookType, containerId, inventory, new SimpleContainer(3), new SimpleContainerData(4));
    }

    protected AbstractFurnaceMenu(MenuType<?> menuType, ResourceKey<RecipePropertySet> allowedInputs, RecipeBookType recipeBookType,
            int containerId, Inventory inventory, Container container, ContainerData data) {
        super(menuType, containerId);
        this.container = container;
        this.data = data;
        this.acceptedInputs = RecipePropertySet.get(allowedInputs);
        this.addSlot(new Slot(container, 0, 56, 17));
        // Only fuel fits here; Minecraft's furnace fuel slot also takes an empty bucket, one at a
        // time.
        this.addSlot(new Slot(container, 1, 56, 53) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return AbstractFurnaceMenu.this.isFuel(stack);
            }
        });
        // A plain slot here, so taking the result pays out no stored experience, unlike
        // Minecraft's furnace result slot.
        this.addSlot(new Slot(container, 2, 116, 35) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }
        });
        this.addStandardInventorySlots(inventory, 8, 84);
        this.addDataSlots(data);
    }

    protected boolean canSmelt(ItemStack stack) {
        return this.acceptedInputs.test(stack);
    }

    protected boolean isFuel(ItemStack stack) {
        return FuelValues.vanillaBurnTimes().isFuel(stack);
    }

    public boolean isLit() {
        return this.data.get(0) > 0;
    }

    public float getLitProgress() {
        int litDuration = this.data.get(1);
        return Mth.clamp((float) this.data.get(0) / (litDuration == 0 ? 200 : litDuration), 0.0F, 1.0F);
    }

    public float getBurnProgress() {
        int progress = this.data.get(2);
        int total = this.data.get(3);
        return total != 0 && progress != 0 ? Mth.clamp((float) progress / total, 0.0F, 1.0F) : 0.0F;
    }

    @Override
    public boolean stillValid(Player player) {
        return this.container.stillValid(player);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveSlot(player, index, stack -> {
            if (index < 3) {
                return this.moveItemStackTo(stack, 3, 39, index == 2);
            } else if (this.canSmelt(stack)) {
                return this.moveItemStackTo(stack, 0, 1, false);
            } else if (this.isFuel(stack)) {
                return this.moveItemStackTo(stack, 1, 2, false);
            } else {
                return index < 30 ? this.moveItemStackTo(stack, 30, 39, false) : this.moveItemStackTo(stack, 3, 30, false);
            }
        });
    }
}
