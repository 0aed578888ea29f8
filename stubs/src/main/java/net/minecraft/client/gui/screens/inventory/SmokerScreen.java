// Stand-in for Minecraft's SmokerScreen: the smoker's screen, an AbstractFurnaceScreen with the smoker's image, sprites and recipe tabs.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.screens.recipebook.RecipeBookComponent.TabInfo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.SmokerMenu;

public class SmokerScreen extends AbstractFurnaceScreen<SmokerMenu> {
    public SmokerScreen(SmokerMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, Identifier.withDefaultNamespace("textures/gui/container/smoker.png"),
                Identifier.withDefaultNamespace("container/smoker/lit_progress"), Identifier.withDefaultNamespace("container/smoker/burn_progress"),
                List.of(new TabInfo("search"), new TabInfo("food")));
    }
}
