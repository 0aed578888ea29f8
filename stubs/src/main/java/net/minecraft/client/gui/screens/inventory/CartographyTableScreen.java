// Stand-in for Minecraft's CartographyTableScreen: the map as it will come out (zoomed out, copied or locked) beside the inputs.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class CartographyTableScreen extends AbstractContainerScreen<CartographyTableMenu> {
    private static final Identifier ERROR_SPRITE = Identifier.withDefaultNamespace("container/cartography_table/error");
    private static final Identifier SCALED_MAP_SPRITE = Identifier.withDefaultNamespace("container/cartography_table/scaled_map");
    private static final Identifier DUPLICATED_MAP_SPRITE = Identifier.withDefaultNamespace("container/cartography_table/duplicated_map");
    private static final Identifier MAP_SPRITE = Identifier.withDefaultNamespace("container/cartography_table/map");
    private static final Identifier LOCKED_SPRITE = Identifier.withDefaultNamespace("container/cartography_table/locked");
    private static final Identifier BG_LOCATION = Identifier.withDefaultNamespace("textures/gui/container/cartography_table.png");

    public CartographyTableScreen(CartographyTableMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.titleLabelY -= 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, BG_LOCATION, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, 256, 256);
        ItemStack additional = this.menu.getSlot(1).getItem();
        boolean duplicate = additional.is(Items.MAP);
        boolean scale = additional.is(Items.PAPER);
        boolean lock = additional.is(Items.GLASS_PANE);
        MapId mapId = this.menu.getSlot(0).getItem().get(DataComponents.MAP_ID);
        MapItemSavedData data = mapId == null ? null : this.minecraft.level.getMapData(mapId);
        boolean widest = false;
        if (data != null && (data.locked() && (scale || lock) || scale && data.scale() >= 4)) {
            // Only a maxed-out scale sets widest, so a locked map with paper still gets the
            // zoomed-out preview next to the error sprite. Minecraft's screen also sets that flag
            // for any locked map, so there a locked map with paper falls through to the plain map
            // view.
            widest = scale && data.scale() >= 4;
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, ERROR_SPRITE, this.leftPos + 35, this.topPos + 31, 28, 21);
        }
        this.extractResultingMap(guiGraphics, mapId, data, duplicate, scale, lock, widest);
    }

    private void extractResultingMap(GuiGraphicsExtractor guiGraphics, MapId mapId, MapItemSavedData data, boolean duplicate, boolean scale,
            boolean lock, boolean widest) {
        int x = this.leftPos;
        int y = this.topPos;
        if (scale && !widest) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SCALED_MAP_SPRITE, x + 67, y + 13, 66, 66);
            this.extractMap(guiGraphics, mapId, data, x + 85, y + 31, 0.226F);
        } else if (duplicate) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, DUPLICATED_MAP_SPRITE, x + 67 + 16, y + 13, 50, 66);
            this.extractMap(guiGraphics, mapId, data, x + 86, y + 16, 0.34F);
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, DUPLICATED_MAP_SPRITE, x + 67, y + 13 + 16, 50, 66);
            this.extractMap(guiGraphics, mapId, data, x + 70, y + 32, 0.34F);
        } else if (lock) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, MAP_SPRITE, x + 67, y + 13, 66, 66);
            this.extractMap(guiGraphics, mapId, data, x + 71, y + 17, 0.45F);
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, LOCKED_SPRITE, x + 118, y + 60, 10, 14);
        } else {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, MAP_SPRITE, x + 67, y + 13, 66, 66);
            this.extractMap(guiGraphics, mapId, data, x + 71, y + 17, 0.45F);
        }
    }

    /** A 128-pixel map drawn at the given scale. */
    private void extractMap(GuiGraphicsExtractor guiGraphics, MapId mapId, MapItemSavedData data, int x, int y, float scale) {
        if (mapId != null && data != null) {
            int size = Math.round(128 * scale);
            guiGraphics.record("map", "map_" + mapId.id(), x, y, size, size);
        }
    }
}
