/*
 * Targets BannerRenderer but declares no members, so it adds nothing.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.renderer.blockentity.BannerRenderer;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BannerRenderer.class)
public class BannerRendererMixin {

}
