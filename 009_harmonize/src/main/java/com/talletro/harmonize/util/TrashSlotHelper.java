/*
 * Draws and handles a client-side trash slot placed beside a container screen, positioned from the
 * menu's OffhandSlot. renderTrashSlot finds that slot with getOffhandSlot and draws nothing when
 * it or the local player is absent. Otherwise it draws two 32x32 backgrounds and the 16x16 trash
 * icon, and on hover adds slot highlights and a tooltip that depends on held Shift and Ctrl.
 * isMouseOverTrash and isMouseOverTrashBg give hit boxes for the icon and its background.
 * deleteGlobalTrash applies a trash action locally and sends the matching payload to the server.
 */
package com.talletro.harmonize.util;

import net.minecraft.resources.Identifier;

public class TrashSlotHelper {
    private static final Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/hotbar_offhand.png");
    private static final Identifier TRASH_SLOT_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/trash_slot.png");
    
    private static final Identifier HIGHLIGHT_BACK = net.minecraft.resources.Identifier.withDefaultNamespace("container/slot_highlight_back");
    private static final Identifier HIGHLIGHT_FRONT = net.minecraft.resources.Identifier.withDefaultNamespace("container/slot_highlight_front");

    /**
     * Returns the first OffhandSlot in slot order, or null when the menu, its slot list or such a
     * slot is missing.
     */
    public static net.minecraft.world.inventory.Slot getOffhandSlot(net.minecraft.world.inventory.AbstractContainerMenu menu) {
        if (menu == null || menu.slots == null) return null;
        for (net.minecraft.world.inventory.Slot slot : menu.slots) {
            if (slot instanceof com.talletro.harmonize.slot.OffhandSlot) {
                return slot;
            }
        }
        return null;
    }

    /**
     * Half-open 16-pixel box: with trashX 288, x values from 288 up to but not including 304 hit.
     */
    public static boolean isMouseOverTrash(double mouseX, double mouseY, int trashX, int trashY) {
        return mouseX >= trashX && mouseX < trashX + 16 && mouseY >= trashY && mouseY < trashY + 16;
    }

    public static boolean isMouseOverTrashBg(double mouseX, double mouseY, int bgX, int bgY) {
        return mouseX >= bgX && mouseX < bgX + 32 && mouseY >= bgY && mouseY < bgY + 32;
    }

    public static void renderTrashSlot(net.minecraft.client.gui.GuiGraphicsExtractor guiGraphics, net.minecraft.world.inventory.AbstractContainerMenu menu, int leftPos, int topPos, int mouseX, int mouseY) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;

        net.minecraft.world.inventory.Slot offhand = getOffhandSlot(menu);
        if (offhand == null) return;

        boolean isRightHanded = mc.options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
        
        // The icon sits 188 pixels right of the screen's left edge for a right main hand, or 28
        // left of it otherwise, level with the offhand slot; leftPos 100 gives trashX 288.
        int trashX = leftPos + (isRightHanded ? 188 : -28);
        int trashY = topPos + offhand.y;

        // The background origin is 8 pixels up and left of the icon, so the 32x32 background
        // centres the 16x16 icon: leftPos 100 gives 280, and 280 + 8 = 288.
        int trashBgX = leftPos + (isRightHanded ? 180 : -36);
        int trashBgY = topPos + offhand.y - 8;

        // Render backgrounds on both sides
        boolean isLeftHanded = mc.player.getMainArm() == net.minecraft.world.entity.HumanoidArm.LEFT;
        int imageWidth = 176;
        // Placed from the player's main arm: 4 pixels past the right edge of a 176-pixel-wide
        // screen for left-handed players, or 36 pixels left of the screen otherwise.
        int offhandBgX = isLeftHanded ? (leftPos + imageWidth + 4) : (leftPos - 36);
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, OFFHAND_BG, offhandBgX, trashBgY, 0.0F, 0.0F, 32, 32, 32, 32);
        
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, OFFHAND_BG, trashBgX, trashBgY, 0.0F, 0.0F, 32, 32, 32, 32);

        // Hover uses only the 16x16 icon area, not the 32x32 background.
        boolean isHovered = isMouseOverTrash(mouseX, mouseY, trashX, trashY);
        
        // The back highlight is drawn before the icon and the front one after it, so the icon sits
        // between the two layers; both are 24x24 and start 4 pixels out from the icon, which
        // centres them on it.
        if (isHovered) {
            // Render Trash slot highlight back
            guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, HIGHLIGHT_BACK, trashX - 4, trashY - 4, 24, 24);
        }
        
        // Trash slot icon
        guiGraphics.blit(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, TRASH_SLOT_ICON, trashX, trashY, 0.0F, 0.0F, 16, 16, 16, 16);
        
        if (isHovered) {
            // Render Trash slot highlight front
            guiGraphics.blitSprite(net.minecraft.client.renderer.RenderPipelines.GUI_TEXTURED, HIGHLIGHT_FRONT, trashX - 4, trashY - 4, 24, 24);

            // Modifier state is polled from the window through GLFW on each render, so the tooltip
            // follows keys pressed or released while hovering.
            long handle = mc.getWindow().handle();
            boolean isShift = org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_SHIFT) == org.lwjgl.glfw.GLFW.GLFW_PRESS ||
                              org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_SHIFT) == org.lwjgl.glfw.GLFW.GLFW_PRESS;
            boolean isCtrl = org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_LEFT_CONTROL) == org.lwjgl.glfw.GLFW.GLFW_PRESS ||
                             org.lwjgl.glfw.GLFW.glfwGetKey(handle, org.lwjgl.glfw.GLFW.GLFW_KEY_RIGHT_CONTROL) == org.lwjgl.glfw.GLFW.GLFW_PRESS;
            
            net.minecraft.network.chat.Component tooltipComponent;
            // Shift with Ctrl selects the clear-all text, Shift alone the clear-inventory text,
            // and no Shift the vanilla bin-slot text; Ctrl without Shift changes nothing.
            if (isShift) {
                if (isCtrl) {
                    tooltipComponent = net.minecraft.network.chat.Component.translatable("tooltip.harmonize.clear_all");
                } else {
                    tooltipComponent = net.minecraft.network.chat.Component.translatable("tooltip.harmonize.clear_inventory");
                }
            } else {
                tooltipComponent = net.minecraft.network.chat.Component.translatable("inventory.binSlot");
            }
            guiGraphics.setTooltipForNextFrame(mc.font, tooltipComponent, mouseX, mouseY);
        }
    }

    /**
     * Does nothing when there is no local player.
     */
    public static void deleteGlobalTrash(net.minecraft.world.inventory.AbstractContainerMenu menu, boolean isShift) {
        net.minecraft.client.Minecraft mc = net.minecraft.client.Minecraft.getInstance();
        if (mc.player == null) return;

        // Shift in creative clears the whole local inventory, pushes the change through the menu
        // with broadcastChanges, and asks the server to do the same with a ClearInventoryPayload
        // carrying false.
        if (isShift && mc.player.isCreative()) {
            mc.player.getInventory().clearContent();
            menu.broadcastChanges();
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.talletro.harmonize.network.ClearInventoryPayload(false));
        } else {
            // Otherwise only the stack held on the cursor is removed: the server is told first,
            // then the local carried stack is set empty; with nothing carried no packet is sent.
            if (!menu.getCarried().isEmpty()) {
                net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(new com.talletro.harmonize.network.DeleteCarriedItemPayload());
                menu.setCarried(net.minecraft.world.item.ItemStack.EMPTY);
            }
        }
    }
}
