package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.SignEditScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.WallSignBlock;
import net.minecraft.world.level.block.entity.SignBlockEntity;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SignEditScreen.class)
public class SignEditScreenMixin {
    @Unique
    private static final Vector3f HARMONIZE_TEXT_SCALE = new Vector3f(1.0f, 1.0f, 1.0f);
    @Unique
    private static final float BACKGROUND_SCALE = 4.5F;
    @Unique
    private static final int TEXTURE_SIZE = 16;
    @Unique
    private static final int WALL_SIGN_HEIGHT = 10;

    /**
     * Override text scale for custom sign textures.
     * Scale (1.0, 1.0, 1.0) leaves the text unscaled.
     */
    @Overwrite
    protected Vector3fc getSignTextScale() {
        return HARMONIZE_TEXT_SCALE;
    }

    /**
     * Replace sign background with custom texture from harmonize mod.
     * Renders the 16px texture at 4.5x scale; wall signs use a shorter height.
     * Sign will respect actual wood type and wall/standard variant.
     */
    @Inject(method = "extractSignBackground", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderSignBackground(GuiGraphicsExtractor guiGraphics, CallbackInfo ci) {
        // Get sign data from accessor to respect actual block type
        SignBlockEntity sign = ((AbstractSignEditScreenAccessor) this).getSign();
        
        // Determine wood type
        String blockName = sign.getBlockState().getBlock().toString();
        String woodType = extractWoodType(blockName);
        Identifier texture = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/signs/" + woodType + ".png");
        
        // Check if this is a wall sign
        boolean isWallSign = sign.getBlockState().getBlock() instanceof WallSignBlock;
        
        Screen screen = (Screen) (Object) this;
        int screenWidth = screen.width;
        
        float renderWidth = TEXTURE_SIZE * BACKGROUND_SCALE;
        float renderHeight = (isWallSign ? WALL_SIGN_HEIGHT : TEXTURE_SIZE) * BACKGROUND_SCALE;
        
        // Center the sign horizontally
        int x = (int) (-renderWidth / 2);
        int y = -22;
        
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, Identifier.fromNamespaceAndPath("harmonize", texture.getPath()), x, y, 0, 0, (int) renderWidth, (int) renderHeight, (int) renderWidth, (int) renderWidth);
        
        ci.cancel();
    }

    /**
     * Extract wood type from block name (e.g., "minecraft:oak_sign" -> "oak").
     */
    @Unique
    private String extractWoodType(String blockName) {
        // Parse "minecraft:oak_sign" or "minecraft:oak_wall_sign"
        String[] parts = blockName.split(":");
        if (parts.length > 1) {
            String name = parts[1].replace("}", ""); // "oak_wall_sign" or "oak_sign"
            // Remove "_wall_sign" and "_sign" to get base wood type
            name = name.replace("_wall_sign", "").replace("_sign", "");
            return name;
        }
        return "oak";
    }
}
