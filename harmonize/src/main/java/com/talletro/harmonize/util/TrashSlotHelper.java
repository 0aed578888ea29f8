/*
 * Client-side support for a trash slot drawn beside a container screen. The trash slot is placed
 * next to the menu's offhand slot and its side follows handedness. It shows a highlight and a
 * tooltip that depends on modifier keys while hovered. A click either wipes a creative player's
 * inventory or discards the carried stack, changing local state and sending a payload so the
 * server does the same.
 */
package com.talletro.harmonize.util;

import com.talletro.harmonize.network.ClearInventoryPayload;
import com.talletro.harmonize.network.DeleteCarriedItemPayload;
import com.talletro.harmonize.slot.OffhandSlot;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public class TrashSlotHelper {
    // HUD Textures
    private static final Identifier OFFHAND_BG = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/hud/hotbar_offhand.png");

    // Custom Trash Slot Sprite
    private static final Identifier TRASH_SLOT_ICON = Identifier.fromNamespaceAndPath("harmonize", "container/slot/trash_slot");

    // Vanilla Slot Highlight Sprites
    private static final Identifier HIGHLIGHT_BACK = Identifier.fromNamespaceAndPath("minecraft", "container/slot_highlight_back");
    private static final Identifier HIGHLIGHT_FRONT = Identifier.fromNamespaceAndPath("minecraft", "container/slot_highlight_front");

    /**
     * Returns the first OffhandSlot in the menu's slot list, or null when the menu, its list or
     * any such slot is missing, so callers must check for null.
     */
    public static Slot getOffhandSlot(AbstractContainerMenu menu) {
        if (menu == null || menu.slots == null) return null;
        for (Slot slot : menu.slots) {
            if (slot instanceof OffhandSlot) {
                return slot;
            }
        }
        return null;
    }

    // Hitbox checks for the trash slot (16x16) and its background (32x32)
    public static boolean isMouseOverTrash(double mouseX, double mouseY, int trashX, int trashY) {
        // Bounds are half-open. With trashX 200, an x of 215.9 is inside and 216 is not. The same
        // holds for the 32-pixel background check below.
        return mouseX >= trashX && mouseX < (trashX + 16) && mouseY >= trashY && mouseY < (trashY + 16);
    }

    public static boolean isMouseOverTrashBg(double mouseX, double mouseY, int bgX, int bgY) {
        return mouseX >= bgX && mouseX < (bgX + 32) && mouseY >= bgY && mouseY < (bgY + 32);
    }

    public static void renderTrashSlot(GuiGraphicsExtractor guiGraphics, AbstractContainerMenu menu, int leftPos, int topPos, int mouseX, int mouseY) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        Slot offhand = getOffhandSlot(menu);
        if (offhand == null) return;

        // This side comes from the main-hand option. Right-handed puts the icon at leftPos+188 and
        // its background at leftPos+180. The 8-pixel shift left and up centres the 16x16 icon in
        // the 32x32 background.
        boolean isRightHanded = mc.options.mainHand().get() == HumanoidArm.RIGHT;
        int trashX = leftPos + (isRightHanded ? 188 : -28);
        int trashY = topPos + offhand.y;

        int trashBgX = leftPos + (isRightHanded ? 180 : -36);
        int trashBgY = topPos + offhand.y - 8;

        // The offhand background instead follows the player's actual main arm. Left-handed gives
        // leftPos+176+4 and otherwise leftPos-36, the side opposite the trash background when both
        // agree. Both backgrounds share trashBgY.
        HumanoidArm mainArm = mc.player.getMainArm();
        boolean isLeftHanded = (mainArm == HumanoidArm.LEFT);
        int imageWidth = 176;

        int offhandBgX = isLeftHanded ? leftPos + imageWidth + 4 : leftPos - 36;
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, OFFHAND_BG, offhandBgX, trashBgY, 0.0F, 0.0F, 32, 32, 32, 32);

        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, OFFHAND_BG, trashBgX, trashBgY, 0.0F, 0.0F, 32, 32, 32, 32);

        boolean isHovered = isMouseOverTrash(mouseX, mouseY, trashX, trashY);

        // The back highlight is drawn before the icon and the front one after, so the icon sits
        // between them. The 24x24 square at offset -4 frames the 16x16 icon.
        if (isHovered) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HIGHLIGHT_BACK, trashX - 4, trashY - 4, 24, 24);
        }

        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, TRASH_SLOT_ICON, trashX, trashY, 16, 16);

        if (isHovered) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, HIGHLIGHT_FRONT, trashX - 4, trashY - 4, 24, 24);

            // Modifiers are polled from GLFW on each frame. Shift with Ctrl picks clear_all, Shift
            // alone picks clear_inventory, and anything else, including Ctrl alone, shows the
            // standard bin tooltip.
            long handle = mc.getWindow().handle();
            boolean isShift = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_SHIFT) == GLFW.GLFW_PRESS ||
                    GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_SHIFT) == GLFW.GLFW_PRESS;
            boolean isCtrl = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS ||
                    GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;

            Component tooltipComponent;

            if (isShift) {
                if (isCtrl) {
                    tooltipComponent = Component.translatable("tooltip.harmonize.clear_all");
                } else {
                    tooltipComponent = Component.translatable("tooltip.harmonize.clear_inventory");
                }
            } else {
                tooltipComponent = Component.translatable("inventory.binSlot");
            }

            guiGraphics.setTooltipForNextFrame(mc.font, tooltipComponent, mouseX, mouseY);
        }
    }

    /**
     * Shift clears the inventory only in creative mode. Shift in survival falls through to
     * deleting the carried stack. With nothing carried and no creative Shift, nothing happens.
     */
    public static void deleteGlobalTrash(AbstractContainerMenu menu, boolean isShift) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        if (isShift && mc.player.isCreative()) {
            mc.player.getInventory().clearContent();
            menu.broadcastChanges();
            ClientPlayNetworking.send(new ClearInventoryPayload(false));

        } else if (!menu.getCarried().isEmpty()) {
            // The server is told to delete the carried item, and then the client cursor is emptied
            // to match.
            ClientPlayNetworking.send(new DeleteCarriedItemPayload());
            menu.setCarried(ItemStack.EMPTY);
        }
    }
}
