/*
 * Reworks the class_466 container screen into a 176 by 212 panel placed near the bottom of the
 * window, with a 32 pixel offhand panel drawn past its left edge. Injections at construction,
 * method_25426, tick and render points replace the background and labels, strip and shrink the
 * stock buttons, move the power buttons into a fixed grid and add a BeaconCheckButton that sends
 * the two shadowed selections. The tick counter drives the cycling payment slot placeholder and
 * the check button's status. The field_2776 and field_2800 values set in method_25426 feed every
 * later position.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.client.gui.components.BeaconCheckButton;

import java.util.List;
import java.util.Optional;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1661;
import net.minecraft.class_1704;
import net.minecraft.class_1735;
import net.minecraft.class_2561;
import net.minecraft.class_2866;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4264;
import net.minecraft.class_465;
import net.minecraft.class_466;
import net.minecraft.class_6880;

import org.jspecify.annotations.Nullable;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Extending class_465 gives these members compile-time access to the inherited position, size and
 * widget fields that class_466 owns at runtime.
 */
@Mixin(class_466.class)
public abstract class BeaconScreenMixin extends class_465<class_1704> {
    // Size: 176 x 212

    @Unique
    private static final class_2960 BEACON_LOCATION = class_2960.method_60656("textures/gui/container/beacon.png");
    /**
     * A 32 by 32 texture drawn as a whole image, unlike the 256 by 256 atlas above.
     */
    @Unique
    private static final class_2960 OFFHAND_BG = class_2960.method_60655("harmonize",
            "textures/gui/hotbar_offhand.png");

    /**
     * Cycled in list order by the tick handler; its size sets the modulus of the cycle.
     */
    @Unique
    private static final List<class_2960> PAYMENT_SLOT_ICONS = List.of(
            class_2960.method_60656("container/slot/diamond"),
            class_2960.method_60656("container/slot/emerald"),
            class_2960.method_60656("container/slot/ingot"));

    @Unique
    private static final class_2561 PAYMENT_SLOT_TOOLTIP = class_2561
            .method_43471("container.beacon.payment_slot_tooltip");

    /**
     * Counts container ticks since the screen was built; only its remainder modulo 30 matters.
     */
    @Unique
    private int iconTick = 0;
    /**
     * Always a valid index into PAYMENT_SLOT_ICONS, wrapping from 2 back to 0.
     */
    @Unique
    private int currentIconIndex = 0;

    /**
     * Null until method_25426 runs, so the tick handler must check it.
     */
    @Unique
    private BeaconCheckButton customCheckButton;

    /**
     * Bound to class_466's own field; when null, the check button stays inactive and an empty
     * Optional is sent.
     */
    @Shadow
    @Nullable
    class_6880<class_1291> field_17412;
    @Shadow
    @Nullable
    class_6880<class_1291> field_17413;

    /**
     * Only lets the class compile against the superclass constructor; the TAIL injection below
     * does the setup.
     */
    public BeaconScreenMixin(class_1704 menu, class_1661 playerInventory, class_2561 title) {
        super(menu, playerInventory, title);
    }

    @Inject(method = "<init>", at = @At("TAIL"))
    private void harmonize$initSize(class_1704 menu, class_1661 playerInventory, class_2561 title, CallbackInfo ci) {
        // These sizes must be set before method_25426 runs, since it centers and bottom-aligns the
        // panel from them.
        this.field_2792 = 176;
        this.field_2779 = 212;

        this.field_25267 = 8; // Title label X
        this.field_25268 = 6; // Title label Y

        this.field_25269 = 8; // Inventory label X
        this.field_25270 = 118; // Inventory label Y
    }

    @Inject(method = "method_37432", at = @At("TAIL"))
    private void harmonize$containerTick(CallbackInfo ci) {
        // With 30 ticks per step and three icons, one full cycle takes 90 ticks: ticks 30, 60 and
        // 90 move the index 0 to 1, 1 to 2 and 2 to 0.
        this.iconTick++;
        if (this.iconTick % 30 == 0) {
            this.currentIconIndex = (this.currentIconIndex + 1) % PAYMENT_SLOT_ICONS.size();
        }

        if (customCheckButton != null) {
            // Runs every tick, so the button follows changes in the menu state without a separate
            // listener.
            customCheckButton.updateStatus(this.field_2797.method_17373());
        }
    }

    @Inject(method = "method_2389", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderBg(class_332 guiGraphics, float partialTick, int mouseX, int mouseY, CallbackInfo ci) {
        // Render our custom 212px background
        guiGraphics.method_25290(class_10799.field_56883, BEACON_LOCATION, this.field_2776, this.field_2800, 0, 0,
                this.field_2792, this.field_2779, 256, 256);

        // Render the 32x32 offhand slot background left of the bottom edge
        int bgX = this.field_2776 - 35 - 1;
        // The panel's bottom edge lines up with the GUI's bottom edge, and it sits 36 pixels left
        // of field_2776.
        int bgY = this.field_2800 + this.field_2779 - 32;

        guiGraphics.method_25290(class_10799.field_56883, OFFHAND_BG, bgX, bgY, 0, 0, 32, 32, 32, 32);

        // Cancelling at HEAD keeps the stock background from drawing over the 212 pixel texture.
        ci.cancel();
    }

    @Override
    protected void method_2385(class_332 guiGraphics, class_1735 slot, int mouseX, int mouseY) {
        // Cycle the placeholder icon of the empty payment slot (index 0)
        if (slot.field_7874 == 0 && !slot.method_7681() && slot.method_7682()) {
            // Slot coordinates are used as-is, which relies on the graphics context already being
            // offset to the GUI origin when this hook runs.
            int slotX = slot.field_7873;
            int slotY = slot.field_7872;
            class_2960 currentIcon = PAYMENT_SLOT_ICONS.get(this.currentIconIndex);

            guiGraphics.method_52706(class_10799.field_56883, currentIcon, slotX, slotY, 16, 16);
        }
        // Called after the placeholder so the slot's own rendering draws on top of it.
        super.method_2385(guiGraphics, slot, mouseX, mouseY);
    }

    @Inject(method = "method_2388", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderLabels(class_332 guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Draw only the title and inventory labels
        guiGraphics.method_51439(this.field_22793, this.field_22785, 10, 10, -12566464, false);
        // Both labels use fixed positions rather than the label fields set in the constructor,
        // because the method is cancelled before the stock drawing can read them.
        guiGraphics.method_51439(this.field_22793, this.field_29347, 10, 100, -12566464, false);

        ci.cancel();
    }

    @Override
    protected boolean method_2381(double mouseX, double mouseY, int leftPos, int topPos) {
        // Same as the standard bounds check, but clicks on the offhand slot area
        // left of the GUI do not count as outside
        int guiTop = this.field_2800;
        // The main bounds are half-open, so x equal to guiRight already counts as outside.
        int guiBottom = guiTop + this.field_2779;
        int guiLeft = this.field_2776;
        int guiRight = guiLeft + this.field_2792;

        boolean outsideMainGui = mouseX < guiLeft || mouseY < guiTop || mouseX >= guiRight || mouseY >= guiBottom;

        if (outsideMainGui) {
            // Check offhand slot area
            int offhandLeft = guiLeft - 36;
            // The offhand test is inclusive on all four sides. With field_2776 = 112 and
            // field_2800 = 72, it spans x 76 to 108 and y 252 to 284, so a click at (90, 260)
            // returns false.
            int offhandRight = guiLeft - 4;
            int offhandTop = guiTop + this.field_2779 - 32;
            int offhandBottom = offhandTop + 32;

            if (mouseX >= offhandLeft && mouseX <= offhandRight && mouseY >= offhandTop && mouseY <= offhandBottom) {
                return false; // Inside the offhand slot area
            }
        }

        return outsideMainGui;
    }

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void harmonize$renderTooltip(class_332 guiGraphics, int mouseX, int mouseY, float partialTick,
            CallbackInfo ci) {
        // Injected at TAIL so the tooltip draws after everything else; the wrap width of 115
        // splits long text into several lines.
        if (this.field_2787 != null && this.field_2787.field_7874 == 0 && !this.field_2787.method_7681()) {
            guiGraphics.method_51447(this.field_22793,
                    this.field_22793.method_1728(PAYMENT_SLOT_TOOLTIP, 115),
                    mouseX, mouseY);
        }
    }

    @Inject(method = "method_25426", at = @At("TAIL"))
    private void harmonize$removeCancelButton(CallbackInfo ci) {
        // field_22789 = Screen Width, field_22790 = Screen Height
        this.field_2800 = (this.field_22790 - this.field_2779) - 16; // Align Bottom with small 16px margin
        // For a 400 by 300 window this gives field_2776 = (400 − 176) / 2 = 112 and field_2800 =
        // 300 − 212 − 16 = 72.
        this.field_2776 = (this.field_22789 - this.field_2792) / 2; // Center Horizontal

        // Remove the standard Cancel button from the renderables via the accessor
        List<?> renderables = ((ScreenAccessor) (Object) this).getRenderables();
        // Removal from renderables only stops drawing; the widget stays in the children list, so
        // it is disabled separately below.
        renderables.removeIf(widget -> {
            if (widget instanceof class_4264 && widget.getClass().getSimpleName().contains("Cancel")) {
                return true;
            }
            return false;
        });

        // Resize the remaining widgets to 18x18
        for (Object widget : renderables) {
            // Every remaining class_339 becomes 18 by 18, matching the 18 pixel grid spacing used
            // for the power buttons.
            if (widget instanceof class_339 abstractWidget) {
                abstractWidget.method_25358(18);
                abstractWidget.method_53533(18);
            }
        }

        // Hide and disable original Cancel
        for (class_364 child : method_25396()) {
            if (child.getClass().getSimpleName().contains("Cancel")) {
                if (child instanceof class_339 widget) {
                    widget.field_22764 = false;
                    widget.field_22763 = false;
                }
            }
        }

        // Re-layout Power Buttons & Disable Original Confirm
        int powerButtonIndex = 0;
        // Power buttons are numbered in the order they appear among the children, so that order
        // decides which grid cell each one gets.
        for (class_364 child : method_25396()) {
            if (child instanceof class_339 widget) {
                String className = widget.getClass().getSimpleName();

                if (className.contains("Confirm")) {
                    widget.field_22764 = false;
                    widget.field_22763 = false;
                }

                if (className.contains("Power")) {
                    int absoluteX = this.field_2776;
                    int absoluteY = this.field_2800;

                    // Cases 0 to 3 fill a two-row, two-column block 18 pixels apart, case 4 takes
                    // a single top cell, and cases 5 and 6 fill the column at x + 133. Any eighth
                    // or later button lands on the shared fallback cell.
                    switch (powerButtonIndex) {
                        case 0:
                            absoluteX += 61;
                            absoluteY += 25;
                            break;
                        case 1:
                            absoluteX += 61;
                            absoluteY += 43;
                            break;
                        case 2:
                            absoluteX += 79;
                            absoluteY += 25;
                            break;
                        case 3:
                            absoluteX += 79;
                            absoluteY += 43;
                            break;
                        case 4:
                            absoluteX += 97;
                            absoluteY += 25;
                            break;
                        case 5:
                            absoluteX += 133;
                            absoluteY += 25;
                            break;
                        case 6:
                            absoluteX += 133;
                            absoluteY += 43;
                            break;
                        default:
                            absoluteX += 76;
                            absoluteY += 45;
                            break; // Fallback
                    }

                    widget.method_46421(absoluteX);
                    widget.method_46419(absoluteY);
                    powerButtonIndex++;
                }
            }
        }

        // Add our Custom Check Button
        class_466 self = (class_466) (Object) this;
        // Created after field_2776 and field_2800 are final, so its position (25, 52) stays
        // relative to the moved panel.
        this.customCheckButton = new BeaconCheckButton(
                this.field_2776 + 25,
                this.field_2800 + 52,
                18,
                18,
                () -> {
                    // Each nullable selection is wrapped with Optional.ofNullable, so a missing
                    // one is sent as empty rather than null.
                    this.field_22787.method_1562().method_52787(
                            new class_2866(
                                    Optional.ofNullable(this.field_17412),
                                    Optional.ofNullable(this.field_17413)));
                    this.field_22787.field_1724.method_7346();
                },
                button -> {
                    // The button is active only when the menu's method_17376 reports true and
                    // field_17412 is set; a second selection alone is not enough.
                    button.field_22763 = field_2797.method_17376() && this.field_17412 != null;
                });
        this.method_37063(this.customCheckButton);
    }
}
