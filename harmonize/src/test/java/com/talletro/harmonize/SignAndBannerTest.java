/*
 * Checks how signs and banners look: the sign edit screen's background and line clipping, the wall
 * sign's collision shape, the sign renderer's model cubes and text pose, and the rotation applied
 * to a banner item. Layout checks compare the toString of each extracted draw, and pose checks
 * compare vectors within 1e-5.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.client.input.CharacterEvent;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.main.Main;
import net.minecraft.client.model.geom.builders.CubeDefinition;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.SignRenderer;
import net.minecraft.client.renderer.special.BannerSpecialRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class SignAndBannerTest {
    private final Minecraft mc = Main.start();

    /**
     * Sets the block on the client level and casts its block entity, so the state passed in must
     * be one that creates a sign block entity.
     */
    private SignBlockEntity place(BlockPos pos, BlockState state) {
        this.mc.level.setBlockAndUpdate(pos, state);
        return (SignBlockEntity) this.mc.level.getBlockEntity(pos);
    }

    private static void assertNear(Vector3f expected, Vector3f actual) {
        assertTrue(expected.equals(actual, 1e-5F), () -> "expected " + expected + " but was " + actual);
    }

    @Test
    void theSignEditScreenShowsTheWoodsBackgroundAndTakesTwoTypedLinesStoppingEachAt60Wide() {
        SignEditScreen screen = new SignEditScreen(this.place(new BlockPos(0, 64, 0), Blocks.BIRCH_WALL_SIGN.defaultBlockState()));
        this.mc.setScreen(screen);
        long window = this.mc.getWindow().handle();
        "Welcome home, friend".chars().forEach(c -> this.mc.keyboardHandler.charTyped(window, new CharacterEvent(c, 0)));
        // Enter moves editing to the second line, where "Hi!" is typed and the backspace then
        // removes the "!".
        this.mc.keyboardHandler.keyPress(window, GLFW.GLFW_PRESS, new KeyEvent(GLFW.GLFW_KEY_ENTER, 0, 0));
        "Hi!".chars().forEach(c -> this.mc.keyboardHandler.charTyped(window, new CharacterEvent(c, 0)));
        this.mc.keyboardHandler.keyPress(window, GLFW.GLFW_PRESS, new KeyEvent(GLFW.GLFW_KEY_BACKSPACE, 0, 0));

        List<String> drawn = this.mc.extractFrame(0, 0).draws().stream().map(GuiGraphicsExtractor.Draw::toString).toList();

        int middle = screen.width / 2;
        // Each draw is centred on the screen middle: the 72-wide background starts at middle - 36,
        // so with a middle of 160 it spans 124 to 196.
        assertTrue(drawn.contains("blit harmonize:textures/gui/signs/birch.png at " + (middle - 36) + ",68 size 72x45"), drawn::toString);
        // Typing stops once the line reaches 60 wide, so only "Welcome ho" is kept and, centred,
        // starts at middle - 30; the second line sits 9 lower, at 81.
        assertTrue(drawn.contains("text Welcome ho at " + (middle - 30) + ",72 size 60x9"), drawn::toString);
        // "Hi" is 12 wide, so centring puts it at middle - 6.
        assertTrue(drawn.contains("text Hi at " + (middle - 6) + ",81 size 12x9"), drawn::toString);
    }

    @Test
    void aWallSignHasTheModsShapeAndASignIsDrawnWithTheModsModelAndText() {
        BlockPos wall = new BlockPos(0, 64, 0);
        this.place(wall, Blocks.OAK_WALL_SIGN.defaultBlockState().setValue(WallSignBlock.FACING, Direction.EAST));
        // For a sign facing east the shape is a board two pixels thick against the low-x side,
        // from 3 to 13 pixels up and from 1 to 15 across.
        assertEquals(List.of(new AABB(0, 3 / 16.0, 1 / 16.0, 2 / 16.0, 13 / 16.0, 15 / 16.0)),
                this.mc.level.getBlockState(wall).getShape(this.mc.level, wall).toAabbs());

        SubmitNodeCollector collector = new SubmitNodeCollector();
        new SignRenderer().submit(this.place(new BlockPos(1, 64, 0), Blocks.OAK_SIGN.defaultBlockState()), new PoseStack(), collector);

        // The first submission is the sign model; its what() is the layer definition the renderer
        // used.
        SubmitNodeCollector.Submit model = collector.submits().get(0);
        PartDefinition root = ((LayerDefinition) model.what()).mesh().getRoot();
        // The board is 21 by 15 by 3 pixels, centred on x and z and spanning y -15 to 0; the stick
        // is 3 by 9 by 3 with texture offset 0, 18.
        assertEquals(List.of(new CubeDefinition(0, 0, -10.5F, -15F, -1.5F, 21F, 15F, 3F)), root.getChild("sign").cubes());
        assertEquals(List.of(new CubeDefinition(0, 18, -1.5F, 0F, -1.5F, 3F, 9F, 3F)), root.getChild("stick").cubes());
        // The model origin is the block's horizontal centre, 0.375 up.
        assertNear(new Vector3f(0.5F, 0.375F, 0.5F), model.pose().getTranslation(new Vector3f()));
        Matrix4f text = collector.submits().get(1).pose();
        // The text sits 0.3020833 above the model origin and 1/16 in front of it on z.
        assertNear(new Vector3f(0.5F, 0.375F + 0.3020833F, 0.5625F), text.getTranslation(new Vector3f()));
        // Text is scaled uniformly by 0.9/64, about 0.0141, on all three axes.
        assertNear(new Vector3f(0.9F / 64), text.getScale(new Vector3f()));
    }

    @Test
    void aBannerItemIsTurned20DegreesAboutItsMiddle() {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        new BannerSpecialRenderer().submit(null, new PoseStack(), collector, 0xF000F0, 0, false, 0);

        Matrix4f pose = collector.submits().get(0).pose();
        // The point (0.5, 0, 0.5) maps to itself, so the turn is about a vertical axis through the
        // item's middle.
        assertNear(new Vector3f(0.5F, 0, 0.5F), pose.transformPosition(new Vector3f(0.5F, 0, 0.5F)));
        // The x unit vector lands at (cos 20°, 0, sin 20°), about (0.940, 0, 0.342), which is a 20
        // degree turn about the y axis.
        assertNear(new Vector3f((float) Math.cos(Math.toRadians(20)), 0, (float) Math.sin(Math.toRadians(20))), pose.transformDirection(new Vector3f(1, 0, 0)));
    }
}
