// Stand-in for Minecraft's EnchantmentEffectComponents: the kinds of effect an enchantment can have.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.component.DataComponentType;

public final class EnchantmentEffectComponents {
    public static final DataComponentType<Boolean> PREVENT_ARMOR_CHANGE = new DataComponentType<>("prevent_armor_change");

    private EnchantmentEffectComponents() {
    }
}
