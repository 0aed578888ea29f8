// Stand-in for the Bridle mod's BridleMountMenu: any mount's menu: its equipment slots, its chest, then the
// player's inventory and hotbar. The server opens it from its Provider, which tells the client the mount and the
// chest's size.
package com.talletro.bridle.gui;

import com.talletro.bridle.Bridle;

import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.pig.Pig;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class BridleMountMenu extends AbstractContainerMenu {
    public final LivingEntity mountEntity;
    private final boolean isMounted;
    private final int equipSlotCount;
    private final int chestSlotCount;
    private final int firstChestSlot;
    private final int firstPlayerSlot;
    private final int firstHotbarSlot;

    public BridleMountMenu(int syncId, Inventory playerInventory, LivingEntity mount, Container chestContainer) {
        super(Bridle.MOUNT_MENU, syncId);
        this.mountEntity = mount;
        this.isMounted = playerInventory.player.getVehicle() == mount;
        for (EquipmentSlot slot : equipmentSlots(mount)) {
            this.addSlot(new Slot(mount.createEquipmentSlotContainer(slot), 0, 8, 18 + this.slots.size() * 18) {
                @Override
                public boolean mayPlace(ItemStack stack) {
                    return mount.getEquipmentSlotForItem(stack) == slot;
                }
            });
        }
        this.equipSlotCount = this.slots.size();
        this.firstChestSlot = this.slots.size();
        for (int i = 0; i < chestContainer.getContainerSize(); i++) {
            this.addSlot(new Slot(chestContainer, i, 80 + i % 5 * 18, 18 + i / 5 * 18));
        }
        this.chestSlotCount = chestContainer.getContainerSize();
        this.firstPlayerSlot = this.slots.size();
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                this.addSlot(new Slot(playerInventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        this.firstHotbarSlot = this.slots.size();
        for (int col = 0; col < 9; col++) {
            this.addSlot(new Slot(playerInventory, col, 8 + col * 18, 142));
        }
    }

    /** The client's menu, for the mount and chest size that the server sent. */
    public BridleMountMenu(int syncId, Inventory playerInventory, OpeningData data) {
        this(syncId, playerInventory, (LivingEntity) playerInventory.player.level().getEntity(data.mountId()), new SimpleContainer(data.chestSize()));
    }

    private static EquipmentSlot[] equipmentSlots(LivingEntity mount) {
        if (mount instanceof Pig || mount instanceof Strider) {
            return new EquipmentSlot[] {EquipmentSlot.SADDLE};
        }
        if (mount instanceof Wolf) {
            return new EquipmentSlot[] {EquipmentSlot.BODY};
        }
        return new EquipmentSlot[] {EquipmentSlot.SADDLE, EquipmentSlot.BODY};
    }

    @Override
    public boolean stillValid(Player player) {
        return this.mountEntity.isAlive() && player.distanceToSqr(this.mountEntity) < 64.0;
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        return this.quickMoveStackBetween(index, this.firstPlayerSlot);
    }

    public record OpeningData(int mountId, int chestSize) {
        public static final StreamCodec<RegistryFriendlyByteBuf, OpeningData> CODEC = StreamCodec.of((buffer, data) -> {
            buffer.writeVarInt(data.mountId());
            buffer.writeVarInt(data.chestSize());
        }, buffer -> new OpeningData(buffer.readVarInt(), buffer.readVarInt()));
    }

    /** Opens the mount's menu with its chest for a player. */
    public record Provider(LivingEntity mount, Container chest) implements ExtendedMenuProvider<OpeningData> {
        @Override
        public Component getDisplayName() {
            return this.mount.getDisplayName();
        }

        @Override
        public BridleMountMenu createMenu(int containerId, Inventory inventory, Player player) {
            return new BridleMountMenu(containerId, inventory, this.mount, this.chest);
        }

        @Override
        public OpeningData getScreenOpeningData(ServerPlayer player) {
            return new OpeningData(this.mount.getId(), this.chest.getContainerSize());
        }
    }
}
