// Stand-in for Minecraft's GuiGraphicsExtractor: nothing is rendered; each drawing call is recorded, with its
// position on screen after the pose, for the start and the tests to read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.platform.cursor.CursorType;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.gui.render.state.GuiRenderState;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.gui.pip.GuiEntityRenderState;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.Material;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class GuiGraphicsExtractor {
    /** One drawing call: its kind (blit, sprite, text, item, fill, tooltip, entity), what it drew and where. */
    public record Draw(String kind, String what, int x, int y, int width, int height) {
        @Override
        public String toString() {
            return this.kind + " " + this.what + " at " + this.x + "," + this.y + " size " + this.width + "x" + this.height;
        }
    }

    public final GuiRenderState guiRenderState = new GuiRenderState();
    public final SubmitNodeCollector submitted = new SubmitNodeCollector();
    private final List<Draw> draws = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final int guiWidth;
    private final int guiHeight;

    public GuiGraphicsExtractor(int guiWidth, int guiHeight) {
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
    }

    public List<Draw> draws() {
        return this.draws;
    }

    public Matrix3x2fStack pose() {
        return this.pose;
    }

    public int guiWidth() {
        return this.guiWidth;
    }

    public int guiHeight() {
        return this.guiHeight;
    }

    public void record(String kind, Object what, int x, int y, int width, int height) {
        // Only the position goes through the pose; width and height are recorded unscaled, so a
        // draw under a scaled pose keeps its original size.
        Vector2f at = this.pose.transformPosition(new Vector2f(x, y));
        this.draws.add(new Draw(kind, String.valueOf(what), Math.round(at.x), Math.round(at.y), width, height));
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        this.record("blit", texture, x, y, width, height);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        this.record("blit", texture, x, y, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        this.record("sprite", sprite, x, y, width, height);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int spriteWidth, int spriteHeight, int u, int v, int x, int y, int width, int height) {
        this.record("sprite", sprite, x, y, width, height);
    }

    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        this.record("blit", texture, x, y, width, height);
    }

    public void blit(Identifier texture, int x0, int y0, int x1, int y1, float u0, float u1, float v0, float v1) {
        this.record("blit", texture, x0, y0, x1 - x0, y1 - y0);
    }

    public void enableScissor(int x0, int y0, int x1, int y1) {
        this.record("scissor", "on", x0, y0, x1 - x0, y1 - y0);
    }

    public void disableScissor() {
        this.record("scissor", "off", 0, 0, 0, 0);
    }

    public void textWithWordWrap(Font font, FormattedText text, int x, int y, int lineWidth, int color, boolean shadow) {
        // Records a single line capped at lineWidth; Minecraft splits the text into lines of at
        // most lineWidth and draws each one.
        this.record("text", text.getString(), x, y, Math.min(lineWidth, font.width(text.getString())), font.lineHeight);
    }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) {
        this.record("text", text.getString(), x, y, font.width(text), font.lineHeight);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        this.text(font, text, x, y, color, true);
    }

    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        this.text(font, Component.literal(text), x, y, color, shadow);
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) {
            this.record("item", stack, x, y, 16, 16);
        }
    }

    public void fakeItem(ItemStack stack, int x, int y) {
        this.item(stack, x, y);
    }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {
        this.itemDecorations(font, stack, x, y, null);
    }

    /** The count on a stack (or the given text instead), when it is not a lone item. */
    public void itemDecorations(Font font, ItemStack stack, int x, int y, String countText) {
        String count = countText != null ? countText : stack.getCount() != 1 ? String.valueOf(stack.getCount()) : null;
        if (!stack.isEmpty() && count != null) {
            // Only the count is recorded; Minecraft also draws the durability bar and the cooldown
            // overlay.
            this.record("count", count, x + 19 - 2 - font.width(count), y + 6 + 3, font.width(count), font.lineHeight);
        }
    }

    public void fill(int x0, int y0, int x1, int y1, int color) {
        // Reversed corners give a negative width or height here; Minecraft fills the same area
        // whichever corner comes first.
        this.record("fill", String.format("#%08X", color), x0, y0, x1 - x0, y1 - y0);
    }

    public void entity(EntityRenderState state, float scale, Vector3f translation, Quaternionf rotation, Quaternionf cameraOrientation,
            int x0, int y0, int x1, int y1) {
        this.record("entity", state.entityName + " scale " + scale, x0, y0, x1 - x0, y1 - y0);
        this.guiRenderState.submitPicturesInPictureState(new GuiEntityRenderState(state, translation, rotation, cameraOrientation, x0, y0, x1, y1, scale));
    }

    public void requestCursor(CursorType cursor) {
        this.record("cursor", cursor.name(), 0, 0, 0, 0);
    }

    public void setTooltipForNextFrame(Font font, Component text, int x, int y) {
        this.record("tooltip", text.getString(), x, y, font.width(text), font.lineHeight);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height, int color) {
        this.record("sprite", sprite, x, y, width, height);
    }

    public TextureAtlasSprite getSprite(Material material) {
        // The coordinates are fixed at 0 and 1 here; Minecraft returns the sprite's own region of
        // the atlas.
        return new TextureAtlasSprite(material.atlasLocation(), material.texture(), 0.0F, 1.0F, 0.0F, 1.0F);
    }

    public void text(Font font, String text, int x, int y, int color) {
        this.text(font, text, x, y, color, true);
    }

    public void bannerPattern(BannerFlagModel flag, DyeColor baseColor, BannerPatternLayers patterns, int x0, int y0, int x1, int y1) {
        this.record("banner", baseColor.getName() + " " + patterns, x0, y0, x1 - x0, y1 - y0);
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int x, int y) {
        this.record("tooltip", stack.getHoverName().getString(), x, y, font.width(stack.getHoverName()), font.lineHeight);
    }

    public void setTooltipForNextFrame(Component text, int x, int y) {
        this.setTooltipForNextFrame(net.minecraft.client.Minecraft.getInstance().font, text, x, y);
    }
}
