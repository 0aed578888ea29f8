// Stand-in for Minecraft's SmithingTemplateItem: a template and the icons its base and addition slots show while empty.
package net.minecraft.world.item;

import java.util.List;

import net.minecraft.resources.Identifier;

/**
 * Keeps only the empty-slot icons; the game's template also holds the description texts it shows
 * in its tooltip.
 */
public class SmithingTemplateItem extends Item {
    private final List<Identifier> baseSlotEmptyIcons;
    private final List<Identifier> additionalSlotEmptyIcons;

    public SmithingTemplateItem(List<Identifier> baseSlotEmptyIcons, List<Identifier> additionalSlotEmptyIcons) {
        super(64, null);
        this.baseSlotEmptyIcons = baseSlotEmptyIcons;
        this.additionalSlotEmptyIcons = additionalSlotEmptyIcons;
    }

    public static SmithingTemplateItem createNetheriteUpgradeTemplate() {
        List<Identifier> base = List.of("helmet", "sword", "chestplate", "pickaxe", "leggings", "axe", "boots", "hoe", "shovel").stream()
                .map(name -> Identifier.withDefaultNamespace("container/slot/" + name)).toList();
        return new SmithingTemplateItem(base, List.of(Identifier.withDefaultNamespace("container/slot/ingot")));
    }

    public List<Identifier> getBaseSlotEmptyIcons() {
        return this.baseSlotEmptyIcons;
    }

    public List<Identifier> getAdditionalSlotEmptyIcons() {
        return this.additionalSlotEmptyIcons;
    }
}
