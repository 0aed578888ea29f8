// Stand-in for Minecraft's BeaconBlockEntity: a beacon on a pyramid of some levels, with the powers chosen for it;
// its menu reads and sets these through its data.
package net.minecraft.world.level.block.entity;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;

/**
 * Not a block entity here: the pyramid size comes from the constructor and changes only through
 * the data, never recounted from the blocks below as the game does each tick.
 */
public class BeaconBlockEntity implements MenuProvider {
    /** The powers of each level of the pyramid; the last row are the secondary powers. */
    public static final List<List<Holder<MobEffect>>> BEACON_EFFECTS = List.of(
            List.of(MobEffects.SPEED, MobEffects.HASTE),
            List.of(MobEffects.RESISTANCE, MobEffects.JUMP_BOOST),
            List.of(MobEffects.STRENGTH),
            List.of(MobEffects.REGENERATION));

    private final Level level;
    int levels;
    Holder<MobEffect> primaryPower;
    Holder<MobEffect> secondaryPower;
    private final ContainerData dataAccess = new ContainerData() {
        @Override
        public int get(int index) {
            return switch (index) {
                case 0 -> BeaconBlockEntity.this.levels;
                case 1 -> BeaconMenu.encodeEffect(BeaconBlockEntity.this.primaryPower);
                case 2 -> BeaconMenu.encodeEffect(BeaconBlockEntity.this.secondaryPower);
                default -> 0;
            };
        }

        @Override
        public void set(int index, int value) {
            switch (index) {
                case 0 -> BeaconBlockEntity.this.levels = value;
                case 1 -> BeaconBlockEntity.this.primaryPower = filterEffect(BeaconMenu.decodeEffect(value));
                case 2 -> BeaconBlockEntity.this.secondaryPower = filterEffect(BeaconMenu.decodeEffect(value));
                default -> {
                }
            }
        }

        @Override
        public int getCount() {
            return 3;
        }
    };

    public BeaconBlockEntity(Level level, int levels) {
        this.level = level;
        this.levels = levels;
    }

    private static Holder<MobEffect> filterEffect(Holder<MobEffect> effect) {
        return effect != null && BEACON_EFFECTS.stream().flatMap(List::stream).anyMatch(effect::is) ? effect : null;
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.beacon");
    }

    @Override
    public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
        // The menu is tied to position zero rather than the beacon's own, and no lock is checked
        // before opening it.
        return new BeaconMenu(containerId, inventory, this.dataAccess, ContainerLevelAccess.create(this.level, BlockPos.ZERO));
    }
}
