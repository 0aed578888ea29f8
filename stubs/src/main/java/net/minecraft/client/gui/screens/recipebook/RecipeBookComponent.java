// Stand-in for Minecraft's RecipeBookComponent: the recipe book beside a menu's screen, shown or hidden.
package net.minecraft.client.gui.screens.recipebook;

import net.minecraft.world.inventory.RecipeBookMenu;

public class RecipeBookComponent<T extends RecipeBookMenu> {
    protected final T menu;
    private boolean visible;

    public RecipeBookComponent(T menu) {
        this.menu = menu;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void toggleVisibility() {
        this.visible = !this.visible;
    }
}
