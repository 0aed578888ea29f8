/*
 * Replaces the return of method_45661 with a fixed vector and runs code at the head of
 * method_45656 in class_498 that cancels the original body. The block of the sign from the
 * accessor is turned into a string and reduced to a wood name by extractWoodType. That name builds
 * a "harmonize" texture path, which is then passed to method_25290 centred on x = 0.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_10799;
import net.minecraft.class_2551;
import net.minecraft.class_2625;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_498;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_498.class)
public class SignEditScreenMixin {
    @Unique
    private static final Vector3f HARMONIZE_TEXT_SCALE = new Vector3f(1.0F, 1.0F, 1.0F);
    @Unique
    private static final float BACKGROUND_SCALE = 4.5F;
    @Unique
    private static final int TEXTURE_SIZE = 16;
    @Unique
    private static final int WALL_SIGN_HEIGHT = 10;

    @Overwrite
    public Vector3f method_45661() {
        // Shared constant: every call returns the same instance, so a caller that mutates it
        // changes the value for all later calls.
        return HARMONIZE_TEXT_SCALE;
    }

    /**
     * 在渲染背景的方法上方注入代码。
     * 我们注入它的目的就是为了在原版渲染代码执行之前，根据不同的木头类型把我们的背景图渲染出来。
     * <p>
     * 执行完之后“cancel()”，告诉游戏直接不要执行原版的渲染逻辑，只执行我们自定义的。
     */
    @Inject(method = "method_45656", at = @At("HEAD"), cancellable = true)
    private void harmonize$renderSignBackground(class_332 guiGraphics, CallbackInfo ci) {
        class_2625 sign = ((AbstractSignEditScreenAccessor) this).getSign();
        String blockName = sign.method_11010().method_26204().toString();

        String woodType = extractWoodType(blockName);

        class_2960 texture = class_2960.method_60655("harmonize", "textures/gui/signs/" + woodType + ".png");

        boolean isWallSign = sign.method_11010().method_26204() instanceof class_2551;

        int screenWidth = ((class_437) (Object) this).field_22789;

        float renderWidth = TEXTURE_SIZE * BACKGROUND_SCALE;
        // Worked sizes: width is 16 × 4.5 = 72. Height is 10 × 4.5 = 45 for a class_2551 block and
        // 16 × 4.5 = 72 otherwise.
        float renderHeight = (isWallSign ? WALL_SIGN_HEIGHT : TEXTURE_SIZE) * BACKGROUND_SCALE;

        // Centres horizontally: -72 / 2 gives x = -36, so the area spans -36 to 36.
        int x = (int) (-renderWidth / 2f);
        int y = -22;

        guiGraphics.method_25290(
                class_10799.field_56883, // 1. 渲染管线
                texture, // 2. 纹理
                x, // 3. X 坐标
                y, // 4. Y 坐标
                0.0f, // 5. u (纹理起始 X)
                0.0f, // 6. v (纹理起始 Y)
                (int) renderWidth, // 7. width (渲染宽度)
                (int) renderHeight, // 8. height (渲染高度)
                (int) renderWidth, // 9. texWidth (纹理总宽度，与渲染宽度相同)
                (int) renderWidth // 10. texHeight (纹理总高度，这里同样传 renderWidth)
                );
        ci.cancel(); // 取消原版背景渲染
    }

    @Unique
    private String extractWoodType(String blockName) {
        // 预期格式: "Block{minecraft:oak_sign}"
        String[] parts = blockName.split(":");
        // Example: "Block{minecraft:oak_wall_sign}" splits into "Block{minecraft" and
        // "oak_wall_sign}", giving "oak_wall_sign" and then "oak". Only parts[1] is read, so any
        // text after a second colon is dropped.
        if (parts.length > 1) {
            String name = parts[1].replace("}", "");
            // "_wall_sign" must be removed before "_sign"; in the other order "oak_wall_sign"
            // would become "oak_wall".
            name = name.replace("_wall_sign", "").replace("_sign", "");
            return name;
        }
        // A string with no colon falls back to "oak".
        return "oak";
    }
}
