/*
 * Replaces the outline computed by method_9530 with one of four prebuilt boxes, chosen from the
 * direction stored in the block state's field_12481 property. The injection runs at the head of
 * that method and sets a return value on every path, so the original body never runs.
 */
package com.talletro.harmonize.mixin.common;

import net.minecraft.class_1922;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2551;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3726;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_2551.class)
public abstract class WallSignBlockMixin {

    /**
     * Each box is 14 units wide, covers heights 3 to 13 and is 2 units deep against one side;
     * SHAPE_NORTH fills z 14 to 16.
     */
    @Unique
    private static final class_265 SHAPE_NORTH = class_2248.method_9541(1.0D, 3.0D, 14.0D, 15.0D, 13.0D, 16.0D);
    @Unique
    private static final class_265 SHAPE_SOUTH = class_2248.method_9541(1.0D, 3.0D, 0.0D, 15.0D, 13.0D, 2.0D);
    @Unique
    private static final class_265 SHAPE_EAST = class_2248.method_9541(0.0D, 3.0D, 1.0D, 2.0D, 13.0D, 15.0D);
    /**
     * SHAPE_WEST mirrors SHAPE_EAST along x, covering x 14 to 16 instead of 0 to 2.
     */
    @Unique
    private static final class_265 SHAPE_WEST = class_2248.method_9541(14.0D, 3.0D, 1.0D, 16.0D, 13.0D, 15.0D);

    // Replaces the wall sign outline with the shape matching its facing
    @Inject(method = "method_9530", at = @At("HEAD"), cancellable = true)
    private void harmonize$customShape(class_2680 state, class_1922 level, class_2338 pos, class_3726 context, CallbackInfoReturnable<class_265> cir) {
        // All four boxes are built once when the class loads and reused by every call.
        class_2350 facing = state.method_11654(class_2741.field_12481);

        switch (facing) {
            case field_11043:
                cir.setReturnValue(SHAPE_NORTH);
                break;
            case field_11035:
                cir.setReturnValue(SHAPE_SOUTH);
                break;
            case field_11034:
                cir.setReturnValue(SHAPE_EAST);
                break;
            case field_11039:
                cir.setReturnValue(SHAPE_WEST);
                break;
            // Any other direction falls back to the north box, so the returned shape is never left
            // unset.
            default:
                cir.setReturnValue(SHAPE_NORTH);
                break;
        }
    }
}
