/*
 * Exposes the beacon screen's private primary and secondary effect fields through Mixin-generated
 * accessors. The secondary effect can be both read and replaced, while the primary can only be
 * read.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor para los efectos de la baliza.
 */
@Mixin(BeaconScreen.class)
public interface BeaconScreenAccessor {
    @Accessor("secondary")
    Holder<MobEffect> getSecondary();

    @Accessor("secondary")
    void setSecondary(Holder<MobEffect> effect);

    @Accessor("primary")
    Holder<MobEffect> getPrimary();
}
