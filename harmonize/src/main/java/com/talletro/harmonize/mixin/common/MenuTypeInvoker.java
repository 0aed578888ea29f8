/*
 * Gives code a static way to build a MenuType through its constructor, from a menu supplier and
 * its required feature flags; Mixin supplies the body.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Invoker mixin to reach MenuType's private constructor.
 */

@Mixin(MenuType.class)
public interface MenuTypeInvoker {
    @Invoker("<init>")
    static <T extends AbstractContainerMenu> MenuType<T> harmonize$create(MenuType.MenuSupplier<T> supplier, FeatureFlagSet requiredFeatures) {
        // This line only runs if Mixin did not apply the invoker.
        throw new AssertionError();
    }
}
