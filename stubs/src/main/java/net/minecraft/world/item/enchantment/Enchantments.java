// Stand-in for Minecraft's Enchantments: two of the game's enchantments, numbered as the enchanting table's clues send them,
// and the curse of binding, which the table never offers.
package net.minecraft.world.item.enchantment;

import java.util.List;
import java.util.Set;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class Enchantments {
    public static final Enchantment SHARPNESS = new Enchantment(Identifier.withDefaultNamespace("sharpness"), 5, 1, 11, 20, 10,
            stack -> stack.is(Items.DIAMOND_SWORD) || stack.is(Items.NETHERITE_SWORD));
    public static final Enchantment UNBREAKING = new Enchantment(Identifier.withDefaultNamespace("unbreaking"), 3, 5, 8, 50, 5,
            ItemStack::isDamageableItem);
    public static final List<Enchantment> ALL = List.of(SHARPNESS, UNBREAKING);
    public static final Enchantment BINDING_CURSE = new Enchantment(Identifier.withDefaultNamespace("binding_curse"), 1, 25, 0, 25, 1,
            stack -> false, Set.of(EnchantmentEffectComponents.PREVENT_ARMOR_CHANGE));

    private Enchantments() {
    }
}
