/*
 * Exposes the mount field of mount inventory screens, so code outside the screen can read which
 * living entity the open inventory belongs to.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(AbstractMountInventoryScreen.class)
public interface AbstractMountInventoryScreenAccessor {
    @Accessor("mount")
    LivingEntity getMount();
}
