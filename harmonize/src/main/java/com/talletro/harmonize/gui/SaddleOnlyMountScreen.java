/*
 * Shows a mount's inventory screen with only a saddle slot and no armor slot. The background
 * texture comes from MountGuiHelper and depends on whether the local player is riding the mount.
 */
package com.talletro.harmonize.gui;

import com.talletro.harmonize.util.MountGuiHelper;

import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Inventory;

public class SaddleOnlyMountScreen extends AbstractMountInventoryScreen<SaddleOnlyMountMenu> {
    public SaddleOnlyMountScreen(SaddleOnlyMountMenu menu, Inventory playerInventory, Component title, LivingEntity mount) {
        // Passes 0 as the column count for chest slots, so no chest grid is laid out.
        super(menu, playerInventory, title, 0, mount);
    }

    protected Identifier getBackgroundTextureLocation() {
        // The riding check runs each time the background is asked for, so the texture follows
        // mounting and dismounting while the screen is open.
        boolean isMounted = MountGuiHelper.isPlayerMountedOn(this.mount, this.minecraft.player);
        return MountGuiHelper.getTextureLocation(this.mount, isMounted);
    }

    protected Identifier getSlotSpriteLocation() {
        // Wolves reuse the llama armor icon in their single slot. Every other mount gets the
        // saddle icon.
        if (this.mount instanceof Wolf) {
            return Identifier.fromNamespaceAndPath("harmonize", "container/slot/llama_armor"); // Use armor icon
        }
        return Identifier.fromNamespaceAndPath("harmonize", "container/slot/saddle");
    }

    protected Identifier getChestSlotsSpriteLocation() {
        return Identifier.fromNamespaceAndPath("harmonize", "container/slot");
    }

    /**
     * This screen shows the saddle slot and hides the armor slot.
     */
    protected boolean shouldRenderSaddleSlot() {
        return true;
    }

    protected boolean shouldRenderArmorSlot() {
        return false;
    }
}
