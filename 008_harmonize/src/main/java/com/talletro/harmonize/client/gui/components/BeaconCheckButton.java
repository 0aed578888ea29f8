/*
 * A button that picks one of three harmonize textures from its state each time it is drawn, and
 * hands presses and status updates to callbacks given at construction. The press lambda passed to
 * the superclass reads onPressAction through the button it receives, because the field is only
 * assigned after the super call returns.
 */
package com.talletro.harmonize.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_5244;

public class BeaconCheckButton extends class_4185 {
	private static final class_2960 TEXTURE_NORMAL = class_2960.method_60655("harmonize",
			"textures/gui/check_button.png");
	private static final class_2960 TEXTURE_DISABLED = class_2960.method_60655("harmonize",
			"textures/gui/check_button_disabled.png");
	private static final class_2960 TEXTURE_HIGHLIGHTED = class_2960.method_60655("harmonize",
			"textures/gui/check_button_highlighted.png");
	private static final class_2960 TEXTURE_SELECTED = class_2960.method_60655("harmonize",
			"textures/gui/check_button_selected.png");

	private static final int TEXTURE_SIZE = 18;

	private final Runnable onPressAction;
	private final Consumer<BeaconCheckButton> updateStatusAction;

	public BeaconCheckButton(int x, int y, int width, int height, Runnable onPressAction,
			Consumer<BeaconCheckButton> updateStatusAction) {
		super(x, y, width, height, class_5244.field_39003,
				button -> {
					// The callback receives the button typed as class_4185, so this pattern cast
					// is needed to reach onPressAction.
					if (button instanceof BeaconCheckButton bcb) {
						bcb.onPressAction.run();
					}
				},
				class_4185.field_40754);
		this.onPressAction = onPressAction;
		this.updateStatusAction = updateStatusAction;
	}

	/**
	 * level is never read: the consumer gets this button and sets its state itself, and a null
	 * consumer makes the call do nothing.
	 */
	public void updateStatus(int level) {
		if (updateStatusAction != null) {
			updateStatusAction.accept(this);
		}
	}

	@Override
	protected void method_75752(class_332 guiGraphics, int mouseX, int mouseY, float partialTick) {
		class_2960 texture;
		// Inactive takes priority over hover, so an inactive button shows TEXTURE_DISABLED even
		// under the mouse.
		if (!this.field_22763) {
			texture = TEXTURE_DISABLED;
		} else if (this.method_25367()) {
			texture = TEXTURE_HIGHLIGHTED;
		} else {
			texture = TEXTURE_NORMAL;
		}

		guiGraphics.method_25290(class_10799.field_56883, texture, method_46426(), method_46427(), 0, 0,
				field_22758, field_22759, TEXTURE_SIZE, TEXTURE_SIZE);
	}
}
