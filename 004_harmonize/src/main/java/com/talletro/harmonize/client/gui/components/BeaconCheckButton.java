/*
 * Defines an abstract check-style button that draws one of four textures picked from its enabled,
 * selected and hover state, stretched to the widget's size. Subclasses supply onPress for the
 * action and updateStatus to refresh state from an integer level. Its press entry point wraps
 * onPress so the shared static pressing flag reads true only while onPress runs.
 */
package com.talletro.harmonize.client.gui.components;

import net.minecraft.class_10799;
import net.minecraft.class_11907;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4264;
import net.minecraft.class_5244;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

public abstract class BeaconCheckButton extends class_4264 {
    private static final class_2960 CHECK_BUTTON_SPRITE = class_2960.method_60655("harmonize", "textures/gui/check_button.png");
    private static final class_2960 CHECK_BUTTON_DISABLED_SPRITE = class_2960.method_60655("harmonize", "textures/gui/check_button_disabled.png");
    private static final class_2960 CHECK_BUTTON_HIGHLIGHTED_SPRITE = class_2960.method_60655("harmonize", "textures/gui/check_button_highlighted.png");
    private static final class_2960 CHECK_BUTTON_SELECTED_SPRITE = class_2960.method_60655("harmonize", "textures/gui/check_button_selected.png");
    private boolean selected;
    /**
     * Static, so one flag is shared by every instance; it is set to true and back to false around
     * each onPress call in method_25306.
     */
    public static boolean pressing;

    public BeaconCheckButton(int x, int y, int width, int height) {
        super(x, y, width, height, class_5244.field_24334);
        // The same text constant serves as both the message passed to super and the tooltip set
        // here.
        this.method_47400(class_7919.method_47407(class_5244.field_24334));
    }

    public void method_25306(class_11907 inputWithModifiers) {
        pressing = true;
        this.onPress();
        pressing = false;
    }

    protected abstract void onPress();

    public abstract void updateStatus(int level);

    /**
     * The order of checks sets precedence: disabled beats selected, and selected beats hover. So
     * an enabled, selected, hovered button draws CHECK_BUTTON_SELECTED_SPRITE, not the highlighted
     * one.
     */
    protected void method_75752(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
        class_2960 sprite;
        if (!this.field_22763) {
            sprite = CHECK_BUTTON_DISABLED_SPRITE;
        } else if (selected) {
            sprite = CHECK_BUTTON_SELECTED_SPRITE;
        } else if (this.method_25367()) {
            sprite = CHECK_BUTTON_HIGHLIGHTED_SPRITE;
        } else {
            sprite = CHECK_BUTTON_SPRITE;
        }
        // The source region starts at u=v=0, and the texture size is given as the widget's own
        // width and height, so the whole image is scaled to whatever size the constructor
        // received.
        guiGraphics.method_25290(class_10799.field_56883, sprite, this.method_46426(), this.method_46427(), 0.0F, 0.0F, this.field_22758, this.field_22759, this.field_22758, this.field_22759);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Narration is handed straight to method_37021 with the same output.
     */
    protected void method_47399(class_6382 narrationElementOutput) {
        method_37021(narrationElementOutput);
    }
}
