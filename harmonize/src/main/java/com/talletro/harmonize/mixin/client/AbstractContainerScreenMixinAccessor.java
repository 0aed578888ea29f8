/*
 * Exposes protected layout fields of container screens (panel origin, size and title label
 * coordinates), plus two fields added to the same class by another mixin, so code outside the
 * screen can read them and change the panel height, title position and origin. Mixin implements
 * these methods on AbstractContainerScreen, so callers cast a screen instance to this interface.
 */
package com.talletro.harmonize.mixin.client;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.CreativeInventoryListener;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Accessor for fields of AbstractContainerScreen, including those added by the harmonize mixin.
 */
@Mixin(AbstractContainerScreen.class)
public interface AbstractContainerScreenMixinAccessor {
    /**
     * Only getters are declared for the two injected fields, so through this interface they can be
     * read but not replaced.
     */
    @Accessor("harmonize$dualCreativeScreen")
    CreativeModeInventoryScreen getHarmonize$dualCreativeScreen();

    @Accessor("harmonize$creativeListener")
    CreativeInventoryListener getHarmonize$creativeListener();

    @Accessor("topPos")
    int getTopPos();

    @Accessor("leftPos")
    int getLeftPos();

    @Accessor("imageHeight")
    int getImageHeight();

    @org.spongepowered.asm.mixin.gen.Accessor("imageHeight")
    void setImageHeight(int height);

    @Accessor("imageWidth")
    int getImageWidth();

    @Accessor("titleLabelX")
    int getTitleLabelX();

    @org.spongepowered.asm.mixin.gen.Accessor("titleLabelX")
    void setTitleLabelX(int x);

    @Accessor("titleLabelY")
    int getTitleLabelY();

    @org.spongepowered.asm.mixin.gen.Accessor("titleLabelY")
    void setTitleLabelY(int y);

    @org.spongepowered.asm.mixin.gen.Accessor("leftPos")
    void setLeftPos(int left);

    @org.spongepowered.asm.mixin.gen.Accessor("topPos")
    void setTopPos(int top);
}
