// Stand-in for Minecraft's BeaconMenu: the payment slot, then the player's inventory and hotbar; its data are the
// beacon's levels and powers, and confirming takes the payment and sets the powers.
package net.minecraft.world.inventory;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class BeaconMenu extends AbstractContainerMenu {
    private final PaymentSlot paymentSlot;
    private final ContainerLevelAccess access;
    private final ContainerData beaconData;

    public BeaconMenu(int containerId, Container container) {
        this(containerId, container, new SimpleContainerData(3), ContainerLevelAccess.NULL);
    }

    public BeaconMenu(int containerId, Container container, ContainerData beaconData, ContainerLevelAccess access) {
        super(MenuType.BEACON, containerId);
        this.beaconData = beaconData;
        this.access = access;
        this.paymentSlot = new PaymentSlot(new SimpleContainer(1), 0, 136, 110);
        this.addSlot(this.paymentSlot);
        this.addDataSlots(beaconData);
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(container, col + (row + 1) * 9, 36 + col * 18, 137 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(container, col, 36 + col * 18, 195));
        }
    }

    @Override
    public boolean stillValid(Player player) {
        // Only requires the player to be in the menu's level, and passes when the access has no
        // level; Minecraft's BeaconMenu also requires the block at the position to still be a
        // beacon within reach.
        return this.access.evaluate((level, pos) -> level == player.level(), true);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveSlot(player, index, stack -> {
            if (index == 0) {
                return this.moveItemStackTo(stack, 1, 37, true);
            } else if (!this.paymentSlot.hasItem() && this.paymentSlot.mayPlace(stack) && stack.getCount() == 1) {
                return this.moveItemStackTo(stack, 0, 1, false);
            } else if (index < 28) {
                return this.moveItemStackTo(stack, 28, 37, false);
            } else {
                return this.moveItemStackTo(stack, 1, 28, false);
            }
        });
    }

    public int getLevels() {
        return this.beaconData.get(0);
    }

    public static int encodeEffect(Holder<MobEffect> effect) {
        return effect == null ? 0 : BuiltInRegistries.MOB_EFFECT.getId(effect.value()) + 1;
    }

    public static Holder<MobEffect> decodeEffect(int id) {
        return id == 0 ? null : BuiltInRegistries.MOB_EFFECT.wrapAsHolder(BuiltInRegistries.MOB_EFFECT.byId(id - 1));
    }

    public Holder<MobEffect> getPrimaryEffect() {
        return decodeEffect(this.beaconData.get(1));
    }

    public Holder<MobEffect> getSecondaryEffect() {
        return decodeEffect(this.beaconData.get(2));
    }

    /** The player confirmed: the payment is taken and the beacon gets the chosen powers. */
    public void updateEffects(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary) {
        if (this.paymentSlot.hasItem()) {
            this.beaconData.set(1, encodeEffect(primary.orElse(null)));
            this.beaconData.set(2, encodeEffect(secondary.orElse(null)));
            // Minecraft then marks the beacon's block entity changed through the level access,
            // while this stub only writes the two effect ints and takes one payment item.
            this.paymentSlot.remove(1);
        }
    }

    public boolean hasPayment() {
        return !this.paymentSlot.getItem().isEmpty();
    }

    static class PaymentSlot extends Slot {
        PaymentSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return stack.is(Items.IRON_INGOT) || stack.is(Items.GOLD_INGOT) || stack.is(Items.EMERALD) || stack.is(Items.DIAMOND)
                    || stack.is(Items.NETHERITE_INGOT);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
