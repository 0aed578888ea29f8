/*
 * Builds two sign model layers and swaps them into the layer map that method_65522 passes to the
 * class_5599 constructor. Both layers give a "sign" part a 21 × 15 × 3 box on a 96 × 48 texture.
 * The standing layer keeps a 3 × 9 × 3 "stick" under the board. The wall layer gives "stick" a
 * zero-size box, so the part name still exists but has no volume. harmonize$modifyRootsMap builds
 * each layer once and puts the same instance under every matching key.
 */
package com.talletro.harmonize.mixin.client;

import com.google.common.collect.ImmutableMap;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_5599;
import net.minecraft.class_5601;
import net.minecraft.class_5603;
import net.minecraft.class_5606;
import net.minecraft.class_5607;
import net.minecraft.class_5609;
import net.minecraft.class_5610;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArg;

@Mixin(class_5599.class)
public class SignModelMixin {

    @Unique
    private static class_5607 harmonize$createStandingSignLayer() {
        class_5609 meshDefinition = new class_5609();
        class_5610 partDefinition = meshDefinition.method_32111();
        float boardW = 21.0F, boardH = 15.0F, boardD = 3.0F;
        float postW = 3.0F, postH = 9.0F, postD = 3.0F;
        // 直接使用 21x15 贴图的 UV (index 0,0)
        int boardUV = 0;
        // 木棍保持原位
        int stickUV = 18;
        // With yOffset 0.125 the board spans y from -14.875 to 0.125 and the stick from 0.125 to
        // 9.125, so the stick starts exactly where the board ends. On x the board spans -10.5 to
        // 10.5.
        float yOffset = .125f;
        float boardZ = 0f;
        float stickZ = 0f;

        // The box origin is the negative half-size on x and z, so the part is centred on its
        // pivot. boardZ and stickZ at 0 leave that centring unchanged.
        partDefinition.method_32117("sign", class_5606.method_32108().method_32101(0, boardUV)
                .method_32097(-boardW / 2f, -boardH + yOffset, -boardD / 2f + boardZ, boardW, boardH,
                        boardD),
                class_5603.field_27701);
        partDefinition
                .method_32117("stick", class_5606.method_32108().method_32101(0, stickUV)
                        .method_32097(-postW / 2f, 0f + yOffset, -postD / 2f + stickZ, postW, postH, postD),
                        class_5603.field_27701);
        return class_5607.method_32110(meshDefinition, 96, 48);
    }

    @Unique
    private static class_5607 harmonize$createWallSignLayer() {
        class_5609 meshDefinition = new class_5609();
        class_5610 partDefinition = meshDefinition.method_32111();
        float boardW = 21.0F;
        float boardH = 15.0F;
        float boardD = 3.0F;
        // 直接使用 21x15 贴图的 UV (index 0,0)
        int boardUV = 0;

        // 加上 yOffset，让壁挂牌往上挪。
        // 负数代表往上。如果觉得挪多了或挪少了，改一下这个数字即可 (比如 -6f 或 -8f)
        float yOffset = -7.5f;
        float boardZ = 0f;

        // With yOffset -7.5 the board spans y from -15 to 0, instead of -7.5 to 7.5 without it.
        partDefinition.method_32117("sign",
                class_5606.method_32108().method_32101(0, boardUV)
                        .method_32097(-boardW / 2f, -boardH / 2f + yOffset, -boardD / 2f + boardZ,
                                boardW, boardH, boardD),
                class_5603.field_27701);
        // 依然隐藏木棍
        partDefinition.method_32117("stick", class_5606.method_32108().method_32101(0, 0)
                .method_32097(0f, 0f, 0f, 0f, 0f, 0f),
                class_5603.field_27701);
        return class_5607.method_32110(meshDefinition, 96, 48);
    }

    /**
     * 拦截 method_65522 里传给 class_5599 构造器的那个 Map 参数。
     */
    @ModifyArg(method = "method_65522", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_5599;<init>(Ljava/util/Map;)V"), index = 0)
    private static Map<class_5601, class_5607> harmonize$modifyRootsMap(Map<class_5601, class_5607> original) {
        // 拿到原版已经注册好的所有模型层的 Map
        Map<class_5601, class_5607> modifiedMap = new HashMap<>(original);
        // Both layers are created once per call, and each matching key below receives one of these
        // two shared instances.
        class_5607 standingSign = harmonize$createStandingSignLayer();
        class_5607 wallSign = harmonize$createWallSignLayer();

        // 遍历所有模型层，用我们的模型替换掉原本的牌子模型
        class_5601[] allModels = modifiedMap.keySet().toArray(new class_5601[0]);

        for (class_5601 key : allModels) {
            // Matching uses only substrings of the lowercased toString. Any key containing
            // "hanging" is left alone. A key with both "wall" and "sign" gets the wall layer, and
            // any other key containing "sign" gets the standing layer. The wall test must come
            // first, because every wall key also contains "sign".
            String keyString = key.toString().toLowerCase();

            // 如果不是“悬挂牌子”，才进行处理
            if (!keyString.contains("hanging")) {
                if (keyString.contains("wall") && keyString.contains("sign")) {
                    // 是壁挂牌：用我们的贴墙短牌模型替换
                    modifiedMap.put(key, wallSign);
                } else if (keyString.contains("sign")) {
                    // 是站立牌子：用我们的悬空长牌模型替换
                    modifiedMap.put(key, standingSign);
                }
            }
        }

        // Returns an immutable copy, so the map handed to the constructor cannot be changed
        // afterwards.
        return ImmutableMap.copyOf(modifiedMap);
    }

}
