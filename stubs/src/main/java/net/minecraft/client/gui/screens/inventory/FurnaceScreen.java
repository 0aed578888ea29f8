// Stand-in for Minecraft's FurnaceScreen: the furnace's screen, an AbstractFurnaceScreen with the furnace's image, sprites and recipe tabs.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent.TabInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.FurnaceMenu;

public class FurnaceScreen extends AbstractFurnaceScreen<FurnaceMenu> {
    public FurnaceScreen(FurnaceMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, Identifier.withDefaultNamespace("textures/gui/container/furnace.png"),
                Identifier.withDefaultNamespace("container/furnace/lit_progress"), Identifier.withDefaultNamespace("container/furnace/burn_progress"),
                List.of(new TabInfo("search"), new TabInfo("food"), new TabInfo("blocks"), new TabInfo("misc")));
    }
}
