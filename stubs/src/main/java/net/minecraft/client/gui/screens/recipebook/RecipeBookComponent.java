// Stand-in for Minecraft's RecipeBookComponent: the recipe book beside a menu's screen, shown or hidden, with a tab for each recipe category.
package net.minecraft.client.gui.screens.recipebook;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.WidgetSprites;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.inventory.RecipeBookMenu;

public class RecipeBookComponent<T extends RecipeBookMenu> implements GuiEventListener {
    public static final WidgetSprites RECIPE_BUTTON_SPRITES = new WidgetSprites(
            Identifier.withDefaultNamespace("recipe_book/button"), Identifier.withDefaultNamespace("recipe_book/button_highlighted"));
    private static final Identifier RECIPE_BOOK_LOCATION = Identifier.withDefaultNamespace("textures/gui/recipe_book.png");
    public static final int IMAGE_WIDTH = 147;
    public static final int IMAGE_HEIGHT = 166;

    protected final T menu;
    private final List<TabInfo> tabInfos;
    private final List<RecipeBookTabButton> tabButtons = new ArrayList<>();
    private int width;
    private int height;
    private int xOffset;
    private boolean widthTooNarrow;
    private boolean visible;

    public RecipeBookComponent(T menu) {
        this(menu, List.of());
    }

    public RecipeBookComponent(T menu, List<TabInfo> tabInfos) {
        this.menu = menu;
        this.tabInfos = tabInfos;
    }

    public void init(int width, int height, Minecraft minecraft, boolean widthTooNarrow) {
        this.width = width;
        this.height = height;
        this.widthTooNarrow = widthTooNarrow;
        if (this.visible) {
            this.initVisuals();
        }
    }

    private void initVisuals() {
        this.xOffset = this.widthTooNarrow ? 0 : 86;
        this.tabButtons.clear();
        for (TabInfo tabInfo : this.tabInfos) {
            this.tabButtons.add(new RecipeBookTabButton(tabInfo));
        }
        this.updateTabs();
    }

    private int getXOrigin() {
        return (this.width - IMAGE_WIDTH) / 2 - this.xOffset;
    }

    private int getYOrigin() {
        return (this.height - IMAGE_HEIGHT) / 2;
    }

    /** Where the menu's screen goes: pushed right to make room for the open book, unless the window is too narrow. */
    public int updateScreenPosition(int width, int imageWidth) {
        return this.isVisible() && !this.widthTooNarrow ? 177 + (width - imageWidth - 200) / 2 : (width - imageWidth) / 2;
    }

    private void updateTabs() {
        int x = (this.width - IMAGE_WIDTH) / 2 - this.xOffset - 30;
        int y = (this.height - IMAGE_HEIGHT) / 2 + 3;
        int row = 0;
        for (RecipeBookTabButton tab : this.tabButtons) {
            tab.setPosition(x, y + 27 * row++);
        }
    }

    public boolean isVisible() {
        return this.visible;
    }

    public void toggleVisibility() {
        if (!this.visible) {
            this.initVisuals();
        }
        this.visible = !this.visible;
    }

    public void extractRenderState(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!this.isVisible()) {
            return;
        }
        // This stub draws only the book's background and its tabs; Minecraft also draws the search
        // box, the filter button and the page of recipe buttons.
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, RECIPE_BOOK_LOCATION, this.getXOrigin(), this.getYOrigin(), 1.0F, 1.0F,
                IMAGE_WIDTH, IMAGE_HEIGHT, 256, 256);
        for (RecipeBookTabButton tab : this.tabButtons) {
            tab.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
        }
    }

    /** A click is outside when the book is shut, or when it misses both the menu's screen and the open book. */
    public boolean hasClickedOutside(double mouseX, double mouseY, int x, int y, int width, int height) {
        if (!this.isVisible()) {
            return true;
        }
        boolean outsideScreen = mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height;
        int bookX = this.getXOrigin();
        int bookY = this.getYOrigin();
        boolean inBook = mouseX >= bookX && mouseX < bookX + IMAGE_WIDTH && mouseY >= bookY && mouseY < bookY + IMAGE_HEIGHT;
        return outsideScreen && !inBook;
    }

    /** One recipe category of the book, shown as a tab. */
    public record TabInfo(String category) {
    }
}
