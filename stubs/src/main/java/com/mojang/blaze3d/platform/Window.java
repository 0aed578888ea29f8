// Stand-in for Minecraft's Window: a 1920x1080 framebuffer and the GUI scale; there is no real window.
package com.mojang.blaze3d.platform;

public class Window {
    private final int framebufferWidth = 1920;
    private final int framebufferHeight = 1080;
    private int guiScale = 1;

    public long handle() {
        return 1L;
    }

    public int getWidth() {
        return this.framebufferWidth;
    }

    public int getHeight() {
        return this.framebufferHeight;
    }

    /**
     * forceUnicode is ignored here; Minecraft raises an odd scale by one when it is set.
     */
    public int calculateScale(int guiScale, boolean forceUnicode) {
        int scale = 1;
        while (scale != guiScale && scale < this.framebufferWidth && scale < this.framebufferHeight
                && this.framebufferWidth / (scale + 1) >= 320 && this.framebufferHeight / (scale + 1) >= 240) {
            scale++;
        }
        return scale;
    }

    public void setGuiScale(int guiScale) {
        this.guiScale = guiScale;
    }

    public int getGuiScale() {
        return this.guiScale;
    }

    public int getGuiScaledWidth() {
        return this.framebufferWidth / this.guiScale;
    }

    public int getGuiScaledHeight() {
        return this.framebufferHeight / this.guiScale;
    }
}
