package com.talletro.harmonize.gui;

import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.MountGuiHelper;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractMountInventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The {@code SaddleOnlyMountMenu} class is used to handle saddling and/or armoring mounts that only
 * expose a single equipment slot (saddle, or body armor for ghasts and wolves), together with the
 * player's inventory, armor and, while mounted, a 2x2 crafting grid.
 */

public class SaddleOnlyMountMenu extends AbstractMountInventoryMenu {
  private final LivingEntity mount;
  private final boolean isMounted;

  public LivingEntity getMount() {
    return this.mount;
  }

  public SaddleOnlyMountMenu(int syncId, Inventory playerInventory, LivingEntity mount) {
    super(syncId, playerInventory, new SimpleContainer(1), mount);
    
    this.mount = mount;
    this.isMounted = MountGuiHelper.isPlayerMountedOn(mount, playerInventory.player);
    MountGuiHelper.getPlayerInventoryShift(this.isMounted);

    // Determine which equipment slot this mount uses (Saddle vs Body)
    final EquipmentSlot targetSlot = (mount.getClass().getSimpleName().contains("Ghast") || mount instanceof net.minecraft.world.entity.animal.wolf.Wolf) ? EquipmentSlot.BODY : EquipmentSlot.SADDLE;

    // Mount Slot (First Slot / Slot 0)
    this.addSlot(new Slot(new SimpleContainer(1), 0, 8, 98) {
      @Override
      public ItemStack getItem() {
        // Reads the mount's equipment directly, so the one-slot SimpleContainer behind this slot
        // is never read.
        return mount.getItemBySlot(targetSlot);
      }

      @Override
      public void setByPlayer(ItemStack itemStack) {
        mount.setItemSlot(targetSlot, itemStack);
        this.setChanged();
      }

      @Override
      public void set(ItemStack itemStack) {
        mount.setItemSlot(targetSlot, itemStack);
        this.setChanged();
      }

      @Override
      public ItemStack remove(int amount) {
        ItemStack stack = mount.getItemBySlot(targetSlot);
        // Ignores the amount and takes the whole stack, which is at most one item.
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack copy = stack.copy();
        mount.setItemSlot(targetSlot, ItemStack.EMPTY);
        return copy;
      }

      @Override
      public boolean mayPlace(ItemStack itemStack) {
        // While the player rides this mount the slot is locked both ways; see mayPickup below.
        if (isMounted) return false;
        String itemName = BuiltInRegistries.ITEM.getKey(itemStack.getItem()).getPath();
        
        if (mount instanceof net.minecraft.world.entity.animal.wolf.Wolf) {
          // Wolves accept armor by registry path or by item class name. Every other mount, ghasts
          // included, is checked against the saddle names below.
          return itemName.contains("wolf_armor") || itemStack.getItem().getClass().getSimpleName().contains("AnimalArmorItem");
        }

        return itemStack.getItem() == Items.SADDLE
             || itemName.contains("saddle")
             || itemName.contains("harness")
             || itemName.contains("arnes");
      }

      @Override
      public boolean mayPickup(Player playerEntity) {
        return !isMounted;
      }

      @Override
      public int getMaxStackSize() {
        return 1;
      }
    });

    // Player Inventory Slots (main rows, then hotbar)
    for (int row = 0; row < 3; row++) {
      for (int column = 0; column < 9; ++column) {
        // Main rows use container indices 9 to 35, for example row 0, column 0 gives 9. They
        // become menu slots 1 to 27, and the hotbar (0 to 8) becomes 28 to 36. quickMoveStack
        // depends on these ranges.
        this.addSlot(new Slot(playerInventory, column + (row + 1) * 9, 8 + column * 18, 152 + row * 18));
      }
    }

    for (int column = 0; column < 9; ++column) {
      this.addSlot(new Slot(playerInventory, column, 8 + column * 18, 224));
    }

    // Wrap Offhand Slot (Slot 40) into OffhandSlot
    boolean isLeftHanded = playerInventory.player.getMainArm() == HumanoidArm.LEFT;
    // The offhand slot is menu slot 37. quickMoveStack skips it when placing armor.
    int offhandX = isLeftHanded ? 188 : -28; // Right of the hotbar if left-handed, left of it otherwise
    this.addSlot(new OffhandSlot(
        playerInventory, Inventory.SLOT_OFFHAND, offhandX, 224, playerInventory.player));

    // Equipment Slots (Vertical Column: Helmet, Chest, Legs, Boots)
    final EquipmentSlot[] EQUIPMENT_SLOTS = new EquipmentSlot[] {
      EquipmentSlot.HEAD,
      EquipmentSlot.CHEST,
      EquipmentSlot.LEGS,
      EquipmentSlot.FEET
    };
    final net.minecraft.resources.Identifier[] ARMOR_SLOT_SPRITES = new net.minecraft.resources.Identifier[] {
      net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/helmet"),
      net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/chestplate"),
      net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/leggings"),
      net.minecraft.resources.Identifier.withDefaultNamespace("container/slot/boots")
    };

    // The armor slots are added even when unmounted, so slots 38 to 41 keep the same indices in
    // both states. The -1000 position keeps them off screen.
    int armorX = isMounted ? 62 : -1000; // Hide far off-screen when unmounted
    for (int n = 0; n < 4; ++n) {
      EquipmentSlot equipmentSlot = EQUIPMENT_SLOTS[n];
      net.minecraft.resources.Identifier spriteId = ARMOR_SLOT_SPRITES[n];
      int armorY = isMounted ? 26 + n * 18 : -1000; // Armor slot Y levels
      // Container index 39 - n maps head to 39 and feet to 36.
      this.addSlot(new Slot(playerInventory, 39 - n, armorX, armorY) {
        @Override
        public void setByPlayer(ItemStack itemStack) {
          playerInventory.player.setItemSlot(equipmentSlot, itemStack);
          super.setByPlayer(itemStack);
        }

        @Override
        public int getMaxStackSize() {
          return 1;
        }

        @Override
        public boolean mayPlace(ItemStack itemStack) {
          // Accepts only items whose equipment slot matches this row.
          return equipmentSlot == playerInventory.player.getEquipmentSlotForItem(itemStack);
        }

        @Override
        public net.minecraft.resources.Identifier getNoItemIcon() {
          return spriteId;
        }
      });
    }

    // Crafting Slots (Result slot + 2x2 Crafting grid) when mounted
    if (this.isMounted) {
      // Uses the player's own 2x2 grid and result container, so these slots show the same items as
      // the survival inventory grid.
      net.minecraft.world.inventory.CraftingContainer craftSlots = playerInventory.player.inventoryMenu.getCraftSlots();
      net.minecraft.world.Container resultContainer = playerInventory.player.inventoryMenu.getResultSlot().container;
      this.addSlot(new net.minecraft.world.inventory.ResultSlot(playerInventory.player, craftSlots, resultContainer, 0, 152, 35));
      // 2x2 Crafting Grid
      for (int n = 0; n < 4; ++n) {
        // i is the column and j the row. For example, n = 3 gives x 116, y 44.
        int i = n % 2;
        int j = n / 2;
        this.addSlot(new Slot(craftSlots, n, 98 + i * 18, 26 + j * 18));
      }
    }

  }

  /**
   * Always false because there is no chest inventory to compare.
   */
  @Override
  protected boolean hasInventoryChanged(net.minecraft.world.Container container) {
    // Saddle-only mount menus have no chest inventory to track.
    return false;
  }
  
  @Override
  public boolean stillValid(Player player) {
    // A mount carrying anyone other than this player closes the menu.
    if (this.mount.isVehicle() && !this.mount.hasPassenger(player)) {
      return false; // Someone else is riding the mount
    }
    if (this.mount instanceof net.minecraft.world.entity.animal.wolf.Wolf wolf) {
      if (!wolf.isTame() || !wolf.isOwnedBy(player)) {
        return false; // Wolf is no longer tamed by this player!
      }
    }
    // 64.0 is a squared distance, so the limit is 8 blocks.
    return this.mount.isAlive() && player.distanceToSqr(this.mount) < 64.0D;
  }

  @Override
  public net.minecraft.world.inventory.MenuType<?> getType() {
    return com.talletro.harmonize.Harmonize.SADDLE_ONLY_MOUNT_MENU_TYPE;
  }

  @Override
  public ItemStack quickMoveStack(Player player, int idx) {
    Slot slot = this.slots.get(idx);
    // Crafts repeatedly until the result slot empties or the inventory has no room. Any part of a
    // result that did not fit is dropped at the player.
    if (slot instanceof net.minecraft.world.inventory.ResultSlot && slot.hasItem()) {
      ItemStack initialResult = slot.getItem().copy();
      int crafted = 0;
      while (slot.hasItem()) {
        ItemStack toCraft = slot.getItem().copy();
        if (!this.moveItemStackTo(toCraft, 1, 37, true)) break;
        slot.onQuickCraft(toCraft, initialResult);
        slot.onTake(player, toCraft);
        player.drop(toCraft, false);
        crafted++;
        // On the client only one pass runs and the slot is cleared locally.
        if (player.level().isClientSide()) {
          slot.setByPlayer(ItemStack.EMPTY);
          break;
        }
      }
      // Returns a non-empty stack only on the server after at least one craft.
      return (crafted > 0 && !player.level().isClientSide()) ? initialResult : ItemStack.EMPTY;
    }
    ItemStack itemStack = ItemStack.EMPTY;
    if (slot != null && slot.hasItem()) {
      ItemStack slotStack = slot.getItem();
      itemStack = slotStack.copy();
      if (idx == 0) {
        // Clicked the Mount Slot (Slot 0) -> Transfer to Player Inventory (Slots 1-36)
        if (!this.moveItemStackTo(slotStack, 1, 37, true)) {
          return ItemStack.EMPTY;
        }
      } else if (idx >= 1 && idx < 37) {
        // Clicked the Player Inventory Slot -> Try moving to Mount Slot (Slot 0) if empty
        boolean moved = false;
        // Moves into the mount slot only when the player is not riding, the item fits and the slot
        // is empty.
        if (!this.isMounted && this.getSlot(0).mayPlace(slotStack) && !this.getSlot(0).hasItem()) {
          moved = this.moveItemStackTo(slotStack, 0, 1, false);
        }
        // If not moved, try moving to Equipped Armor Slots (Slots 37+)
        if (!moved) {
          for (int i = 37; i < this.slots.size(); i++) {
            Slot targetSlot = this.getSlot(i);
            // Skips the offhand and crafting grid, so a shift-click from the inventory only equips
            // armor.
            if (targetSlot instanceof OffhandSlot || targetSlot.container instanceof net.minecraft.world.inventory.CraftingContainer) {
              continue;
            }
            if (targetSlot.mayPlace(slotStack) && !targetSlot.hasItem()) {
              if (this.moveItemStackTo(slotStack, i, i + 1, false)) {
                moved = true;
                break;
              }
            }
          }
        }
        
        // If still not moved, swap between Main 27 Slots and Hotbar 9 Slots
        if (!moved) {
          if (!this.swapMainHotbar(slotStack, idx)) {
            return ItemStack.EMPTY;
          }
        }
      } else {
        // Clicked Slots 37+ -> Transfer to Player Inventory (Slots 1-36)
        if (!this.moveItemStackTo(slotStack, 1, 37, true)) {
          return ItemStack.EMPTY;
        }
      }

      if (slotStack.isEmpty()) {
        slot.setByPlayer(ItemStack.EMPTY);
      } else {
        slot.setChanged();
      }
    }
    return itemStack;
  }

  private boolean swapMainHotbar(ItemStack itemStack, int idx) {
    // Returns false for indices outside 1 to 36, so the caller ends the move.
    if (idx >= 1 && idx < 28) {
      // In Main Inventory (27 slots) -> Swap to Hotbar (last 9 slots)
      return this.moveItemStackTo(itemStack, 28, 37, false);
    } else if (idx >= 28 && idx < 37) {
      // In Hotbar (9 slots) -> Swap to Main Inventory (27 slots)
      return this.moveItemStackTo(itemStack, 1, 28, false);
    }
    return false;
  }

}
