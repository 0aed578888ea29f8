/*
 * Draws a square button that shows one of several 18×18 textures depending on whether it is
 * disabled, hovered or focused, or neither. The constructor stores two callbacks: one runs when
 * the button is pressed, and the other lets the owning screen set the button's state whenever it
 * calls updateStatus.
 */
package com.talletro.harmonize.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.resources.Identifier;

public class BeaconCheckButton extends Button {
    private static final Identifier TEXTURE_NORMAL =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/check_button.png");
    private static final Identifier TEXTURE_DISABLED =
            Identifier.fromNamespaceAndPath( "harmonize","textures/gui/sprites/container/button/check_button_disabled.png");
    private static final Identifier TEXTURE_HIGHLIGHTED =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/check_button_highlighted.png");
    private static final Identifier TEXTURE_SELECTED =
            Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/check_button_selected.png");
    /**
     * Full width and height of each texture file, passed to blit so that UVs from 0,0 map across
     * the whole image.
     */
    private static final int TEXTURE_SIZE = 18;

    private final Runnable onPressAction;
    private final Consumer<BeaconCheckButton> updateStatusAction;

    public BeaconCheckButton(int x, int y, int width, int height, Runnable onPressAction, Consumer<BeaconCheckButton> updateStatusAction) {
        // The press handler reads onPressAction from the button it is given at press time. The
        // field is assigned after super returns, so reading it later is how the stored action gets
        // used.
        super(x, y, width, height, CommonComponents.EMPTY, button -> {
            if (button instanceof BeaconCheckButton bcb) {
                bcb.onPressAction.run();
            }
        }, DEFAULT_NARRATION);
        this.onPressAction = onPressAction;
        this.updateStatusAction = updateStatusAction;
    }

    /**
     * Passes this button to the caller's callback, which can then change its active state. A null
     * callback makes the call do nothing.
     */
    public void updateStatus(int level) {
        if (updateStatusAction != null) {
            updateStatusAction.accept(this);
        }
    }

    @Override
    public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
        Identifier texture;
        // Disabled wins over hover. An inactive button under the mouse still shows the disabled
        // texture.
        if (!this.active) {
            texture = TEXTURE_DISABLED;
        } else if (this.isHoveredOrFocused()) {
            texture = TEXTURE_HIGHLIGHTED;
        } else {
            texture = TEXTURE_NORMAL;
        }

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texture, this.getX(), this.getY(), 0, 0, this.width, this.height, TEXTURE_SIZE, TEXTURE_SIZE);
    }
}
