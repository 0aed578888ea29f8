/*
 * Registers an empty Mixin on class_823, adding no fields or injected behavior.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.class_823;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_823.class)
public class BannerRendererMixin {
}
