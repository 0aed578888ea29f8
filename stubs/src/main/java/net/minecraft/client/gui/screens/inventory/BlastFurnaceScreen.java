// Stand-in for Minecraft's BlastFurnaceScreen: the blast furnace's screen, an AbstractFurnaceScreen with the blast furnace's image, sprites and recipe tabs.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent.TabInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.BlastFurnaceMenu;

public class BlastFurnaceScreen extends AbstractFurnaceScreen<BlastFurnaceMenu> {
    public BlastFurnaceScreen(BlastFurnaceMenu menu, Inventory inventory, Component title) {
        // The tabs here are named by strings; Minecraft's give each tab icon items and a recipe
        // book category.
        super(menu, inventory, title, Identifier.withDefaultNamespace("textures/gui/container/blast_furnace.png"),
                Identifier.withDefaultNamespace("container/blast_furnace/lit_progress"), Identifier.withDefaultNamespace("container/blast_furnace/burn_progress"),
                List.of(new TabInfo("search"), new TabInfo("blocks"), new TabInfo("misc")));
    }
}
