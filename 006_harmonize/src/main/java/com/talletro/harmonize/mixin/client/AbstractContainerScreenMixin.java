/*
 * Reworks vanilla container screens so the player inventory, side slots and an optional creative
 * item panel share one layout. At init it mirrors offhand slots to one side of the panel and
 * re-anchors many menu types toward the bottom of the window. For creative players it builds a
 * hidden secondary creative inventory screen, placed to the right of the panel. That screen's
 * background is drawn at the start of extractContents and its contents at the end, and mouse input
 * over it is forwarded by swapping the player's containerMenu and copying the carried stack both
 * ways. A side trash area beside the offhand slot deletes the carried stack, or clears the
 * inventory with shift in creative. Smithing and loom screens also get placeholder icons under
 * empty slots.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.Harmonize;
import com.talletro.harmonize.client.CreativeModeInventoryScreenAccessor;
import com.talletro.harmonize.client.gui.HarmonizeRenderFlags;
import com.talletro.harmonize.network.ClearInventoryPayload;
import com.talletro.harmonize.network.DeleteCarriedItemPayload;
import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.TrashSlotHelper;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.BeaconScreen;
import net.minecraft.client.gui.screens.inventory.CreativeInventoryListener;
import net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen;
import net.minecraft.client.gui.screens.inventory.CyclingSlotBackground;
import net.minecraft.client.gui.screens.inventory.HorseInventoryScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.gui.screens.inventory.MerchantScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.BrewingStandMenu;
import net.minecraft.world.inventory.CartographyTableMenu;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.CrafterMenu;
import net.minecraft.world.inventory.CraftingMenu;
import net.minecraft.world.inventory.DispenserMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.inventory.GrindstoneMenu;
import net.minecraft.world.inventory.HopperMenu;
import net.minecraft.world.inventory.HorseInventoryMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.ShulkerBoxMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.inventory.StonecutterMenu;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Mixin for AbstractContainerScreen to implement the core Harmonize logic.
 * 
 * This mixin handles multiple aspects:
 * 1. Repositioning the personal inventory for various container types.
 * 2. Implementing the dual-inventory system (Dual Creative Screen) for Creative Mode.
 * 3. Handling custom Slot offsets (like OffhandSlot).
 * 4. Rendering decorative icons for specific containers (Smithing Table, Loom).
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin<T extends AbstractContainerMenu> extends Screen {

    /**
     * Shadowed fields are the vanilla screen's own layout state, so assigning imageHeight, topPos
     * or the label positions in init changes where the base class draws the panel and labels and
     * where it hit-tests clicks.
     */
    @Shadow protected T menu;
    @Shadow protected int imageWidth;
    @Shadow protected int imageHeight;
    @Shadow protected int topPos;
    @Shadow protected int inventoryLabelY;
    @Shadow protected int inventoryLabelX;
    @Shadow protected int titleLabelY;
    @Shadow protected int titleLabelX;
    @Shadow protected int leftPos;

    /**
     * Secondary creative screen, created lazily in init only while the player is in creative,
     * reused across later inits and set to null once the player is not creative; every handler
     * that uses it checks for null first.
     */
    @Unique private CreativeModeInventoryScreen harmonize$dualCreativeScreen;
    /**
     * Listener kept on the player's inventoryMenu only while an InventoryScreen is open; init
     * re-adds it and removed() takes it off.
     */
    @Unique private CreativeInventoryListener harmonize$creativeListener;
    
    protected AbstractContainerScreenMixin(Component title) { super(title); }

    /**
     * Injection at the end of {@link AbstractContainerScreen#init()} to adjust screen layout.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$standardizeGUISize(CallbackInfo ci) {
        // The cast through Object is needed because the mixin class is not the target type at
        // compile time; it gives access to the real screen's width and height.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        
        // Resetting the drag flag on every init means a press that started in the creative panel
        // before a resize cannot route a later release into the secondary screen.
        harmonize$isDraggingCreative = false;
        
        // Ensure OffhandSlot is correctly mirrored if the user is left-handed
        if (this.menu != null && this.menu.slots != null) {
            // A missing player counts as right-handed, so the offhand slot then goes to the left
            // side.
            boolean isLeftHanded = Minecraft.getInstance().player != null && 
                                   Minecraft.getInstance().player.getMainArm() == HumanoidArm.LEFT;
            
            for (Slot slot : this.menu.slots) {
                // Slot index 45 of an InventoryMenu is moved along with OffhandSlot instances, so
                // the plain player inventory also gets its offhand mirrored.
                boolean isOffhandSlot = slot instanceof OffhandSlot || (this.menu instanceof InventoryMenu && slot.index == 45);
                
                if (isOffhandSlot) {
                    // Slot x is relative to leftPos: left-handed players get 188 and right-handed
                    // players get -28, which is the mirror of where the trash icon is placed in
                    // the mouse handlers.
                    slot.x = isLeftHanded ? 188 : -28;
                }
            }
        }
        
        // Handle specific container layouts (Loom, Chest, etc.)
        if (!((Object) this instanceof CreativeModeInventoryScreen) && !((Object) this instanceof BeaconScreen) && !((Object) this instanceof MerchantScreen)) {
            // Chest menus size the panel from the row count; the 3- and 6-row cases use fixed
            // heights, and other counts use 114 + 18 per row with the inventory label 103 px above
            // the bottom, e.g. 4 rows gives imageHeight 186 and label y 83.
            if (this.menu instanceof ChestMenu) {
                ChestMenu chestMenu = (ChestMenu) this.menu;
                int rows = chestMenu.getRowCount();
                
                if (rows == 3) {
                    this.imageHeight = 212;
                    this.inventoryLabelY = 100;
                } else if (rows == 6) {
                    this.imageHeight = 266;
                    this.inventoryLabelY = 154;
                } else {
                    this.imageHeight = 114 + (rows * 18); 
                    this.inventoryLabelY = this.imageHeight - 103; 
                }
                
                // Every branch anchors the panel's bottom edge 22 px above the window bottom, e.g.
                // window height 300 and imageHeight 212 gives topPos 66.
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelX = 10;
                this.titleLabelX = 14;
                this.titleLabelY = 10;
            }
            else if (this.menu instanceof ShulkerBoxMenu) {
                // Shulker boxes share the 3-row chest height and label row but use a title x of 12
                // instead of 14.
                this.imageHeight = 212; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelY = 100; 
                this.inventoryLabelX = 10;
                this.titleLabelX = 12;
                this.titleLabelY = 10;
            }
            else if (this.menu instanceof DispenserMenu) {
                // Dispenser and crafter branches leave the title position at its vanilla value and
                // only move the inventory label.
                this.imageHeight = 212; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelY = 100;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof HopperMenu) {
                // Hopper is the shortest layout here, 176 px tall with the inventory label at 64.
                this.imageHeight = 176; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelY = 64;
                this.inventoryLabelX = 10;
                this.titleLabelX = 10;
                this.titleLabelY = 10;
            }
            else if (this.menu instanceof CraftingMenu) {
                this.imageHeight = 212; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.titleLabelX = 10;
                this.titleLabelY = 10;
                this.inventoryLabelY = 100;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof CrafterMenu) {
                this.imageHeight = 212; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelY = 100;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof StonecutterMenu) {
                // Stonecutter, cartography, grindstone, enchanting and brewing all use a 226 px
                // panel with the inventory label at 114; they differ only in title y.
                this.imageHeight = 226; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.titleLabelX = 10;
                this.titleLabelY = 24;
                this.inventoryLabelY = 114;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof CartographyTableMenu) {
                this.imageHeight = 226; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.titleLabelX = 10;
                this.titleLabelY = 6;
                this.inventoryLabelY = 114;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof GrindstoneMenu) {
                this.imageHeight = 226; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.titleLabelX = 10;
                this.titleLabelY = 42;
                this.inventoryLabelY = 114;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof EnchantmentMenu) {
                this.imageHeight = 226;
                this.topPos = screen.height - 22 - this.imageHeight;
                this.titleLabelX = 10;
                this.titleLabelY = 24;
                this.inventoryLabelY = 114;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof HorseInventoryMenu) {
                // Horse screens keep their vanilla imageHeight; only the vertical anchor and the
                // label row, 94 px above the bottom, are derived from it.
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelY = this.imageHeight - 94; 
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof BrewingStandMenu) {
                this.imageHeight = 226; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.titleLabelX = 10;
                this.titleLabelY = 6;
                this.inventoryLabelY = 114;
                this.inventoryLabelX = 10;
            }
            else if (this.menu instanceof InventoryMenu) {
                // The player inventory keeps its vanilla height and sits 8 px lower than the
                // common anchor, i.e. topPos = height - 14 - imageHeight.
                int targetTopPos = screen.height - 22 - this.imageHeight;
                this.topPos = targetTopPos + 8;
            }
            
            // Handle Loom, Smithing Table and other remaining container screens
            // Exclude ItemPickerMenu (creative inventory screen)
            else if (!(this.menu instanceof CreativeModeInventoryScreen.ItemPickerMenu)) {
                // Fallback for every other menu, such as loom or smithing, except the creative
                // item picker; titleLabelX is shifted by 2 from whatever value it already holds
                // rather than set.
                this.imageHeight = 226; 
                this.topPos = screen.height - 22 - this.imageHeight;
                this.inventoryLabelY = 114;
                this.inventoryLabelX = 10;
                this.titleLabelX += 2;
            }
        }
    
        // Dual Creative Mode screen initialization
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            // A CreativeModeInventoryScreen also runs this hook, including the secondary one when
            // it is initialized below, so returning here stops it from building a nested secondary
            // screen of its own.
            return;
        }
        
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            // The active menu is saved before the secondary screen is created and initialized, and
            // restored afterwards, so the player's containerMenu stays the menu this screen shows.
            AbstractContainerMenu activeMenu = Minecraft.getInstance().player.containerMenu;
            
            if (harmonize$dualCreativeScreen == null) {
                harmonize$dualCreativeScreen = new CreativeModeInventoryScreen(
                    Minecraft.getInstance().player, 
                    Minecraft.getInstance().player.connection.enabledFeatures(), 
                    Minecraft.getInstance().options.operatorItemsTab().get()
                );
                // Flag it using the Accessor so Mixins can target it specifically
                ((CreativeModeInventoryScreenAccessor) harmonize$dualCreativeScreen).setSecondaryScreen(true);
            }
            
            // Initializing with this screen's width and height gives the secondary screen a
            // matching layout; its position is then overwritten by the sync call.
            harmonize$dualCreativeScreen.init(
                ((AbstractContainerScreen<?>) (Object) this).width,
                ((AbstractContainerScreen<?>) (Object) this).height
            );
            
            Minecraft.getInstance().player.containerMenu = activeMenu;
            
            // Places the secondary screen relative to the leftPos this hook may just have changed.
            harmonize$syncDualCreativeScreenPosition();
            
            if ((Object) this instanceof InventoryScreen) {
                if (harmonize$creativeListener == null) {
                    harmonize$creativeListener = new CreativeInventoryListener(Minecraft.getInstance());
                }
                // Removing before adding keeps repeated inits, such as window resizes, from
                // registering the same listener twice.
                Minecraft.getInstance().player.inventoryMenu.removeSlotListener(harmonize$creativeListener);
                Minecraft.getInstance().player.inventoryMenu.addSlotListener(harmonize$creativeListener);
            }
        } else {
            // Dropping the screen when not creative makes every creative input and render hook
            // fall through to vanilla behaviour.
            harmonize$dualCreativeScreen = null;
        }
    }

    /**
     * Renders decorative icons for Smithing Table and Loom slots before the actual slots are rendered.
     */
    @Inject(method = "extractSlots", at = @At("HEAD"))
    private void harmonize$renderIconsBeforeSlots(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Runs at the head of extractSlots so the icons are drawn before, and therefore
        // underneath, the slot contents.
        if ((Object) this instanceof SmithingScreen) {
            SmithingScreen smithingScreen = (SmithingScreen) (Object) this;
            renderSmithingIcons(guiGraphics, smithingScreen);
        }
        
        if ((Object) this instanceof LoomScreen) {
            LoomScreen loomScreen = (LoomScreen) (Object) this;
            renderLoomIcons(guiGraphics, loomScreen);
        }
    }

    @Unique
    private void renderSmithingIcons(GuiGraphicsExtractor guiGraphics, SmithingScreen smithingScreen) {
        // The accessor exposes the smithing screen's cycling backgrounds for the base and addition
        // slots.
        SmithingScreenAccessor accessor = (SmithingScreenAccessor) smithingScreen;
        
        // Slot 0 is the template slot; the static template icon is only drawn while it is empty.
        if (!this.menu.getSlot(0).hasItem()) {
            Slot templateSlot = this.menu.getSlot(0);
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, SMITHING_TEMPLATE_ICON, templateSlot.x, templateSlot.y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
        
        CyclingSlotBackground baseIconSlot1 = accessor.getBaseIcon();
        // Slots 1 and 2 get the icon the vanilla cycling background currently shows; the helper
        // skips occupied slots.
        renderCyclingIconSimple(guiGraphics, baseIconSlot1, this.menu.getSlot(1));
        
        CyclingSlotBackground additionalIconSlot2 = accessor.getAdditionalIcon();
        renderCyclingIconSimple(guiGraphics, additionalIconSlot2, this.menu.getSlot(2));
    }
    
    @Unique
    private void renderLoomIcons(GuiGraphicsExtractor guiGraphics, LoomScreen loomScreen) {
        // Assumes the menu is a LoomMenu, which holds because this is only called for a
        // LoomScreen.
        LoomMenu loomMenu = (LoomMenu) this.menu;
        
        // Each of the three loom inputs gets its vanilla slot sprite drawn as a plain texture, and
        // only while that slot is empty.
        Slot bannerSlot = loomMenu.getBannerSlot();
        if (!bannerSlot.hasItem()) {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LOOM_BANNER_ICON, bannerSlot.x, bannerSlot.y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
        
        Slot dyeSlot = loomMenu.getDyeSlot();
        if (!dyeSlot.hasItem()) {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LOOM_DYE_ICON, dyeSlot.x, dyeSlot.y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
        
        Slot patternSlot = loomMenu.getPatternSlot();
        if (!patternSlot.hasItem()) {
            guiGraphics.blit(RenderPipelines.GUI_TEXTURED, LOOM_PATTERN_ICON, patternSlot.x, patternSlot.y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }
    
    @Unique
    private void renderCyclingIconSimple(GuiGraphicsExtractor guiGraphics, CyclingSlotBackground cyclingIcon, Slot slot) {
        CyclingSlotBackgroundAccessor iconAccessor = (CyclingSlotBackgroundAccessor) cyclingIcon;
        // The icon list and current index come from the vanilla cycling background, so the drawn
        // icon advances in step with it.
        List<Identifier> icons = iconAccessor.getIcons();
        int iconIndex = iconAccessor.getIconIndex();
        
        // An empty icon list or an occupied slot draws nothing, which also keeps icons.get from
        // being called on an empty list.
        if (icons.isEmpty() || slot.hasItem()) {
            return;
        }
        
        Identifier currentIcon = icons.get(iconIndex);
        String iconPath = currentIcon.getPath();
        // Converts a sprite identifier into its texture file path in the same namespace, e.g. path
        // container/slot/sword becomes textures/gui/sprites/container/slot/sword.png.
        Identifier texturePath = Identifier.fromNamespaceAndPath(currentIcon.getNamespace(), "textures/gui/sprites/" + iconPath + ".png");
        
        guiGraphics.blit(RenderPipelines.GUI_TEXTURED, texturePath, slot.x, slot.y, 0.0F, 0.0F, ICON_SIZE, ICON_SIZE, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    /**
     * Set when a press in the creative panel is forwarded to the secondary screen; while set,
     * drags and the matching release are forwarded too, wherever the cursor is.
     */
    @Unique private boolean harmonize$isDraggingCreative = false;

    /**
     * Overwrites {@link AbstractContainerScreen#hasClickedOutside} to exclude the offhand area 
     * and the overlapping Dual Creative area from being considered "clicked outside".
     * This prevents the screen from closing when the user interacts with the side trash/offhand slots.
     */
    @Overwrite
    public boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        // Same rectangle test as vanilla: half-open bounds around the panel at the given leftPos
        // and topPos.
        boolean outside = mouseX < (double) leftPos || mouseY < (double) topPos || mouseX >= (double) (leftPos + this.imageWidth) || mouseY >= (double) (topPos + this.imageHeight);
        
        if (outside) {
            // Positions relative to the panel, so they can be compared with slot coordinates.
            double relX = mouseX - leftPos;
            double relY = mouseY - topPos;
            
            // Check vanilla offhand
            Slot offhandSlot = harmonize$getOffhandSlot();
            boolean inLeftArea = false;
            boolean inRightArea = false;
            
            if (offhandSlot != null) {
                int slotY = offhandSlot.y;
                int slotYEnd = slotY + 16;
                // Both side zones are 32 px wide (relX -36 to -4 on the left, imageWidth+4 to
                // imageWidth+36 on the right) and span the slot's 16 px plus 4 px above and below;
                // e.g. slot y 100 covers relY 96 to 120.
                inLeftArea = relX >= -36 && relX <= -4 && relY >= slotY - 4 && relY <= slotYEnd + 4;
                inRightArea = relX >= imageWidth + 4 && relX <= imageWidth + 36 && relY >= slotY - 4 && relY <= slotYEnd + 4;
            } else {
                // Without an OffhandSlot the band is fixed: relY 194 to 226 for the player
                // inventory, otherwise the bottom 32 px of the panel.
                int offhandYStart = ((Object) this instanceof InventoryScreen) ? 194 : imageHeight - 32;
                int offhandYEnd = ((Object) this instanceof InventoryScreen) ? 226 : imageHeight;
                inLeftArea = relX >= -36 && relX <= -4 && relY >= offhandYStart && relY <= offhandYEnd;
                inRightArea = relX >= imageWidth + 4 && relX <= imageWidth + 36 && relY >= offhandYStart && relY <= offhandYEnd;
            }

            // Both sides are exempt whatever the handedness, so neither the offhand slot nor the
            // trash icon counts as outside.
            if (inLeftArea || inRightArea) {
                return false;
            }
            
            // Clicks on the secondary creative panel are also not outside, so vanilla does not
            // treat them as a throw or close.
            if (harmonize$isMouseOverCreative(mouseX, mouseY)) {
                return false;
            }
        }
        
        return outside;
    }

    @Unique
    private boolean harmonize$shouldProcessGlobalTrash() {
        // The side trash only works on non-inventory container screens; the player inventory and
        // the creative screen skip all three trash handlers.
        return !((Object) this instanceof InventoryScreen) && 
               !((Object) this instanceof CreativeModeInventoryScreen);
    }
    
    @Unique
    private Slot harmonize$getOffhandSlot() {
        // Returns the first OffhandSlot of the menu, or null when there is none; a plain slot at
        // index 45 is not found here.
        if (menu == null || menu.slots == null) {
            return null;
        }
        for (Slot slot : menu.slots) {
            if (slot instanceof OffhandSlot) {
                return slot;
            }
        }
        return null;
    }
    
    @Unique
    private boolean harmonize$isMouseOverGlobalTrash(double mouseX, double mouseY, int trashX, int trashY) {
        // Half-open 16 px square over the trash icon itself.
        return mouseX >= trashX && mouseX < trashX + 16 && 
               mouseY >= trashY && mouseY < trashY + 16;
    }
    
    @Unique
    private boolean harmonize$isMouseOverGlobalTrashBg(double mouseX, double mouseY, int bgX, int bgY) {
        // Half-open 32 px square for the trash background; callers place it 8 px left of and above
        // the icon, so it surrounds the icon.
        return mouseX >= bgX && mouseX < bgX + 32 && 
               mouseY >= bgY && mouseY < bgY + 32;
    }
    
    @Unique
    private void harmonize$deleteGlobalTrash(boolean isShift) {
        // Shift in creative empties the whole inventory locally, pushes the change through the
        // menu and asks the server to do the same; otherwise only a non-empty carried stack is
        // deleted, and an empty cursor without shift does nothing.
        if (Minecraft.getInstance().player == null) return;
        
        if (isShift && Minecraft.getInstance().player.isCreative()) {
            Minecraft.getInstance().player.getInventory().clearContent();
            menu.broadcastChanges();
            ClientPlayNetworking.send(new ClearInventoryPayload());
        } else if (!menu.getCarried().isEmpty()) {
            ClientPlayNetworking.send(new DeleteCarriedItemPayload());
            // The carried stack is cleared in the secondary screen's menu too, so a later sync
            // cannot copy the deleted stack back.
            menu.setCarried(ItemStack.EMPTY);
            if (harmonize$dualCreativeScreen != null && harmonize$dualCreativeScreen.getMenu() != null) {
                harmonize$dualCreativeScreen.getMenu().setCarried(ItemStack.EMPTY);
            }
        }
    }
    
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$onGlobalMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Requires an OffhandSlot because the trash's vertical position is taken from that slot's
        // y.
        if (!harmonize$shouldProcessGlobalTrash()) return;
        
        Slot offhand = harmonize$getOffhandSlot();
        if (offhand == null) return;
        
        HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
        boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
        
        // The trash sits on the side opposite the offhand: right-handed gives leftPos + 188,
        // left-handed leftPos - 28; e.g. leftPos 100 right-handed gives icon x 288 and background
        // 280 to 311.
        int trashX = this.leftPos + (isRightHanded ? 188 : -28);
        int trashY = this.topPos + offhand.y;
        
        if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY)) {
            boolean isShift = Minecraft.getInstance().hasShiftDown();
            harmonize$deleteGlobalTrash(isShift);
            // Returning true cancels the vanilla click, so the carried stack is not also placed or
            // dropped.
            cir.setReturnValue(true);
            return;
        }
        
        // Clicks on the background around the icon are swallowed without deleting anything.
        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = trashY - 8;
        if (harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
            // Intercept the click on the background so it doesn't drop the carried item
            cir.setReturnValue(true);
            return;
        }
    }
    
    /**
     * The release runs the same delete path as the press; once the press has emptied the cursor, a
     * plain release finds nothing left to delete.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void harmonize$onGlobalMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (!harmonize$shouldProcessGlobalTrash()) return;
        
        Slot offhand = harmonize$getOffhandSlot();
        if (offhand == null) return;
        
        HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
        boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
        
        int trashX = this.leftPos + (isRightHanded ? 188 : -28);
        int trashY = this.topPos + offhand.y;
        
        if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY)) {
            boolean isShift = Minecraft.getInstance().hasShiftDown();
            harmonize$deleteGlobalTrash(isShift);
            cir.setReturnValue(true);
            return;
        }
        
        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = trashY - 8;
        if (harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
            // Intercept the release on the background
            cir.setReturnValue(true);
            return;
        }
    }
    
    /**
     * Drags are only swallowed over the background square; the icon lies inside it, so dragging
     * across the icon is swallowed as well.
     */
    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void harmonize$onGlobalMouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if (!harmonize$shouldProcessGlobalTrash()) return;
        
        Slot offhand = harmonize$getOffhandSlot();
        if (offhand == null) return;
        
        HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
        boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
        
        int trashY = this.topPos + offhand.y;
        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = trashY - 8;
        
        if (harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
            cir.setReturnValue(true);
            return;
        }
    }

    /**
     * Ensures the carried item is correctly transferred back to the player when the screen closes.
     * Also removes the slot listener used for tracking changes in the dual screen.
     */
    @Inject(method = "removed", at = @At("TAIL"))
    private void harmonize$removedCreativeScreen(CallbackInfo ci) {
        // Runs when the screen closes: the final carried stack is copied into the player's
        // inventoryMenu and the secondary menu, so the screens agree on what is held.
        if (Minecraft.getInstance().player != null) {
            ItemStack finalCarried = this.menu.getCarried();
            Minecraft.getInstance().player.inventoryMenu.setCarried(finalCarried);
            if (harmonize$dualCreativeScreen != null && harmonize$dualCreativeScreen.getMenu() != null) {
                harmonize$dualCreativeScreen.getMenu().setCarried(finalCarried);
            }
            if (harmonize$creativeListener != null) {
                // Detaching here matches the add in init, so a closed inventory screen leaves no
                // listener behind.
                Minecraft.getInstance().player.inventoryMenu.removeSlotListener(harmonize$creativeListener);
            }
        }
    }

    /**
     * Keeps the carried item synchronized between the primary and secondary dual screens during interactions.
     */
    @Inject(method = "slotClicked", at = @At("TAIL"))
    private void harmonize$onSlotClicked(Slot slot, int slotIndex, int button, ContainerInput clickType, CallbackInfo ci) {
        // After every vanilla slot click the carried stack is copied to the secondary menu and the
        // player's inventoryMenu, so a following forwarded event starts from the same stack.
        if (harmonize$dualCreativeScreen != null && harmonize$dualCreativeScreen.getMenu() != null) {
            ItemStack carried = this.menu.getCarried();
            harmonize$dualCreativeScreen.getMenu().setCarried(carried);
            
            if (Minecraft.getInstance().player != null) {
                Minecraft.getInstance().player.inventoryMenu.setCarried(carried);
            }
        }
    }

    /**
     * Renders the Creative Mode foreground on top of other screens.
     */
    @Inject(method = "extractContents", at = @At("TAIL"))
    private void harmonize$renderCreativeScreenForeground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        // The creative screen itself is skipped so it never tries to draw a secondary screen
        // inside itself.
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            // Drawing needs both the global toggle and an existing secondary screen; the position
            // is re-synced every frame because leftPos can change.
            if (Harmonize.isCreativeInterfaceOpen && harmonize$dualCreativeScreen != null) {
                harmonize$syncDualCreativeScreenPosition();
                
                // The secondary menu's carried stack is emptied while it draws, so only the main
                // screen shows the cursor item; it is put back afterwards.
                ItemStack savedCarried = ItemStack.EMPTY;
                if (harmonize$dualCreativeScreen.getMenu() != null) {
                    savedCarried = harmonize$dualCreativeScreen.getMenu().getCarried();
                    harmonize$dualCreativeScreen.getMenu().setCarried(ItemStack.EMPTY);
                }
                
                // The static flag is raised only for the duration of this call, letting other
                // hooks tell the secondary render apart from a normal one.
                HarmonizeRenderFlags.isRenderingSecondaryScreen = true;
                    harmonize$dualCreativeScreen.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
                HarmonizeRenderFlags.isRenderingSecondaryScreen = false;
                
                if (harmonize$dualCreativeScreen.getMenu() != null) {
                    harmonize$dualCreativeScreen.getMenu().setCarried(savedCarried);
                }
            }
        }
    }
    
    /**
     * Renders the Creative Mode background before the main GUI background.
     */
    @Inject(method = "extractContents", at = @At("HEAD"))
    private void harmonize$renderCreativeScreenBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        // Same conditions as the foreground hook, but at the head of extractContents, so the
        // creative panel background is drawn before the main screen's.
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            if (Harmonize.isCreativeInterfaceOpen && harmonize$dualCreativeScreen != null) {
                harmonize$syncDualCreativeScreenPosition();
                
                HarmonizeRenderFlags.isRenderingSecondaryScreen = true;
                    harmonize$dualCreativeScreen.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
                HarmonizeRenderFlags.isRenderingSecondaryScreen = false;
            }
        }
    }
    
    /**
     * Handles mouse clicks over the secondary Creative Mode inventory.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        // Forwards presses over the creative panel; the offhand area and the trash squares are
        // excluded first so the main screen and the trash handler get those.
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            if (Harmonize.isCreativeInterfaceOpen) {
                if (harmonize$isMouseOverOffhand(event.x(), event.y())) {
                    return;
                }
                
                Slot offhand = harmonize$getOffhandSlot();
                if (offhand != null) {
                    HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
                    boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
                    int trashX = this.leftPos + (isRightHanded ? 188 : -28);
                    int trashY = this.topPos + offhand.y;
                    int bgX = this.leftPos + (isRightHanded ? 180 : -36);
                    int bgY = trashY - 8;
                    
                    if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY) ||
                        harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
                        return;
                    }
                }
                
                harmonize$syncDualCreativeScreenPosition();
                boolean clickedInDual = harmonize$isMouseOverCreative(event.x(), event.y());
                // Half-open test against the main panel; where the two panels overlap, the main
                // screen keeps the click.
                boolean clickedInMain = event.x() >= leftPos && event.x() < leftPos + imageWidth &&
                                       event.y() >= topPos && event.y() < topPos + imageHeight;
                
                if (clickedInDual && !clickedInMain) {
                    harmonize$isDraggingCreative = true;
                    
                    // The player's containerMenu is pointed at the secondary menu only for the
                    // forwarded call, because the creative screen acts through the player's
                    // current menu, and is restored right after.
                    AbstractContainerMenu activeMenu = Minecraft.getInstance().player.containerMenu;
                    Minecraft.getInstance().player.containerMenu = harmonize$dualCreativeScreen.getMenu();
                    
                    // A copy is kept so the carried stack before the click can be compared with
                    // the one after it.
                    ItemStack oldCarried = this.menu.getCarried().copy();
                    harmonize$dualCreativeScreen.getMenu().setCarried(this.menu.getCarried());
                    
                    boolean result = harmonize$dualCreativeScreen.mouseClicked(event, doubleClick);
                    
                    ItemStack newCarried = harmonize$dualCreativeScreen.getMenu().getCarried();
                    this.menu.setCarried(newCarried);
                    
                    Minecraft.getInstance().player.containerMenu = activeMenu;
                    
                    // Only a real change to the carried stack is sent to the server, in a creative
                    // slot packet carrying a copy.
                    if (!ItemStack.matches(oldCarried, newCarried)) {
                        Minecraft.getInstance().player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -2, newCarried.copy()));
                    }
                    
                    // The creative screen's own result becomes this screen's result and cancels
                    // the vanilla handler.
                    cir.setReturnValue(result);
                    return;
                }
            }
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            if (Harmonize.isCreativeInterfaceOpen) {
                if (harmonize$isMouseOverOffhand(event.x(), event.y())) {
                    // Releasing over the offhand or trash ends any creative drag without
                    // forwarding it.
                    harmonize$isDraggingCreative = false;
                    return;
                }
                
                Slot offhand = harmonize$getOffhandSlot();
                if (offhand != null) {
                    HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
                    boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
                    int trashX = this.leftPos + (isRightHanded ? 188 : -28);
                    int trashY = this.topPos + offhand.y;
                    int bgX = this.leftPos + (isRightHanded ? 180 : -36);
                    int bgY = trashY - 8;
                    
                    if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY) ||
                        harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
                        harmonize$isDraggingCreative = false;
                        return;
                    }
                }
                
                // A release is forwarded only when the press began in the creative panel, so
                // releases that follow main-screen presses are left to vanilla.
                if (harmonize$isDraggingCreative) {
                    harmonize$isDraggingCreative = false;
                    
                    harmonize$syncDualCreativeScreenPosition();
                    
                    AbstractContainerMenu activeMenu = Minecraft.getInstance().player.containerMenu;
                    Minecraft.getInstance().player.containerMenu = harmonize$dualCreativeScreen.getMenu();
                    
                    ItemStack oldCarried = this.menu.getCarried().copy();
                    harmonize$dualCreativeScreen.getMenu().setCarried(this.menu.getCarried());
                    
                    harmonize$dualCreativeScreen.mouseReleased(event);
                    
                    ItemStack newCarried = harmonize$dualCreativeScreen.getMenu().getCarried();
                    this.menu.setCarried(newCarried);
                    
                    Minecraft.getInstance().player.containerMenu = activeMenu;
                    
                    if (!ItemStack.matches(oldCarried, newCarried)) {
                        Minecraft.getInstance().player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -2, newCarried.copy()));
                    }
                    
                    // Always reports the forwarded release as handled, whatever the secondary
                    // screen returned.
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }

    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            if (Harmonize.isCreativeInterfaceOpen) {
                if (harmonize$isMouseOverOffhand(event.x(), event.y())) {
                    return;
                }
                
                Slot offhand = harmonize$getOffhandSlot();
                if (offhand != null) {
                    HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
                    boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
                    int trashX = this.leftPos + (isRightHanded ? 188 : -28);
                    int trashY = this.topPos + offhand.y;
                    int bgX = this.leftPos + (isRightHanded ? 180 : -36);
                    int bgY = trashY - 8;
                    
                    if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY) ||
                        harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
                        return;
                    }
                }
                
                // Drags follow the same swap-and-copy steps as presses, but only while a drag that
                // started in the creative panel is active.
                if (harmonize$isDraggingCreative) {
                    harmonize$syncDualCreativeScreenPosition();
                    
                    ItemStack oldCarried = this.menu.getCarried().copy();
                    harmonize$dualCreativeScreen.getMenu().setCarried(this.menu.getCarried());
                    
                    AbstractContainerMenu activeMenu = Minecraft.getInstance().player.containerMenu;
                    Minecraft.getInstance().player.containerMenu = harmonize$dualCreativeScreen.getMenu();
                    
                    harmonize$dualCreativeScreen.mouseDragged(event, dragX, dragY);
                    
                    Minecraft.getInstance().player.containerMenu = activeMenu;
                    
                    ItemStack newCarried = harmonize$dualCreativeScreen.getMenu().getCarried();
                    this.menu.setCarried(newCarried);
                    
                    if (!ItemStack.matches(oldCarried, newCarried)) {
                        Minecraft.getInstance().player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -2, newCarried.copy()));
                    }
                    
                    cir.setReturnValue(true);
                    return;
                }
            }
        }
    }
    
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        if ((Object) this instanceof CreativeModeInventoryScreen) {
            return;
        }
        
        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            if (Harmonize.isCreativeInterfaceOpen) {
                if (harmonize$isMouseOverOffhand(mouseX, mouseY)) {
                    return;
                }
                
                Slot offhand = harmonize$getOffhandSlot();
                if (offhand != null) {
                    HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
                    boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
                    int trashX = this.leftPos + (isRightHanded ? 188 : -28);
                    int trashY = this.topPos + offhand.y;
                    int bgX = this.leftPos + (isRightHanded ? 180 : -36);
                    int bgY = trashY - 8;
                    
                    if (harmonize$isMouseOverGlobalTrash(mouseX, mouseY, trashX, trashY) ||
                        harmonize$isMouseOverGlobalTrashBg(mouseX, mouseY, bgX, bgY)) {
                        return;
                    }
                }
                
                // Scrolling needs no drag state: it goes to the secondary screen whenever the
                // cursor is over its area.
                harmonize$syncDualCreativeScreenPosition();
                
                if (harmonize$isMouseOverCreative(mouseX, mouseY)) {
                    cir.setReturnValue(harmonize$dualCreativeScreen.mouseScrolled(mouseX, mouseY, scrollX, scrollY));
                    return;
                }
            }
        }
    }

    @Unique
    private boolean harmonize$isMouseOverOffhand(double mouseX, double mouseY) {
        // No player means no offhand zone at all.
        if (Minecraft.getInstance().player == null) return false;
        
        double relX = mouseX - this.leftPos;
        double relY = mouseY - this.topPos;
        
        // The slot lookup here goes through TrashSlotHelper instead of the local offhand search.
        Slot offhandSlot = TrashSlotHelper.getOffhandSlot(this.menu);
        
        int offhandYStart;
        int offhandYEnd;
        
        if (offhandSlot != null) {
            offhandYStart = offhandSlot.y - 4;
            offhandYEnd = offhandSlot.y + 16 + 4;
        } else {
            // Same fallback bands as hasClickedOutside when there is no offhand slot.
            offhandYStart = ((Object) this instanceof InventoryScreen) ? 194 : imageHeight - 32;
            offhandYEnd = ((Object) this instanceof InventoryScreen) ? 226 : imageHeight;
        }
        
        boolean isLeftHanded = Minecraft.getInstance().player.getMainArm() == HumanoidArm.LEFT;
        
        // Only the side the offhand is on counts: left-handed uses the right zone, matching the
        // 188 slot x set in init; right-handed uses the left zone.
        if (isLeftHanded) {
            return relX >= imageWidth + 4 && relX <= imageWidth + 36 && 
                   relY >= offhandYStart && relY <= offhandYEnd;
        } else {
            return relX >= -36 && relX <= -4 && 
                   relY >= offhandYStart && relY <= offhandYEnd;
        }
    }

    @Unique
    private void harmonize$handleOffhandClick(int button) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        // Works on copies of both stacks, so the player's stacks change only through the setters
        // below.
        ItemStack offhand = mc.player.getOffhandItem().copy();
        ItemStack carried = this.menu.getCarried().copy();

        // Left button swaps the offhand and carried stacks outright.
        if (button == 0) {
            mc.player.setItemInHand(InteractionHand.OFF_HAND, carried);
            this.menu.setCarried(offhand);
        } else if (button == 1) {
            if (carried.isEmpty() && !offhand.isEmpty()) {
                // Right button with an empty cursor picks up the larger half, e.g. 5 items gives 3
                // carried and 2 left; a single item leaves an empty count-0 offhand stack.
                int half = (offhand.getCount() + 1) / 2;
                ItemStack pick = offhand.copy();
                pick.setCount(half);
                ItemStack remain = offhand.copy();
                remain.setCount(offhand.getCount() - half);

                mc.player.setItemInHand(InteractionHand.OFF_HAND, remain);
                this.menu.setCarried(pick);
            } else if (!carried.isEmpty()) {
                if (offhand.isEmpty()) {
                    // Right button with a carried stack places one item into an empty offhand, or
                    // adds one to a matching stack that is below its max size; a non-matching
                    // stack is left alone.
                    ItemStack place = carried.copy();
                    place.setCount(1);
                    ItemStack rest = carried.copy();
                    rest.shrink(1);

                    mc.player.setItemInHand(InteractionHand.OFF_HAND, place);
                    this.menu.setCarried(rest);
                } else if (ItemStack.isSameItemSameComponents(carried, offhand)) {
                    if (offhand.getCount() < offhand.getMaxStackSize()) {
                        ItemStack newOffhand = offhand.copy();
                        newOffhand.grow(1);
                        ItemStack newCarried = carried.copy();
                        newCarried.shrink(1);

                        mc.player.setItemInHand(InteractionHand.OFF_HAND, newOffhand);
                        this.menu.setCarried(newCarried);
                    }
                }
            }
        } else {
            // Any other button returns before the packets, so nothing is sent.
            return;
        }

        // Sends the resulting offhand and carried stacks to the server in two creative slot
        // packets.
        mc.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short)45, mc.player.getOffhandItem().copy()));
        mc.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short)-2, this.menu.getCarried().copy()));
    }

    @Unique
    private boolean harmonize$isMouseOverCreative(double mouseX, double mouseY) {
        // Without a secondary screen no point is ever over it.
        if (harmonize$dualCreativeScreen == null) return false;
        
        int x = (int) mouseX;
        int y = (int) mouseY;
        
        HumanoidArm mainHand = Minecraft.getInstance().options.mainHand().get();
        boolean isRightHanded = mainHand == HumanoidArm.RIGHT;
        
        Slot offhandSlot = harmonize$getOffhandSlot();
        int offhandY;
        if (offhandSlot != null) {
            offhandY = offhandSlot.y;
        } else {
            // Fallback offhand y matching the bands used elsewhere: 202 for the player inventory,
            // otherwise 24 px above the panel bottom.
            offhandY = ((Object) this instanceof InventoryScreen) ? 202 : imageHeight - 24;
        }
        
        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = this.topPos + offhandY - 8;
        
        // The trash background is carved out of the creative area so trash input is never
        // forwarded.
        if (x >= bgX && x < bgX + 32 && y >= bgY && y < bgY + 32) {
            return false;
        }

        // Vertical placement comes from the window height, not topPos; e.g. height 300 and leftPos
        // 100 give x 270 to 290 + width and y 16 to 80 + height of the secondary panel, inclusive,
        // 10 px wider on each side and 32 px taller above and below.
        int perfectTopPos = ((AbstractContainerScreen<?>) (Object) this).height - 248;
        int creativeLeft = this.leftPos + CREATIVE_OFFSET_X - 10;
        int creativeRight = this.leftPos + CREATIVE_OFFSET_X + ((AbstractContainerScreenMixinAccessor) harmonize$dualCreativeScreen).getImageWidth() + 10;
        int creativeTop = perfectTopPos + CREATIVE_OFFSET_Y - 32; // extends upward to cover the tabs
        int creativeBottom = perfectTopPos + CREATIVE_OFFSET_Y + ((AbstractContainerScreenMixinAccessor) harmonize$dualCreativeScreen).getImageHeight() + 32; // below the inventory area
        
        return x >= creativeLeft && x <= creativeRight && 
               y >= creativeTop && y <= creativeBottom;
    }

    @Unique
    private void harmonize$syncDualCreativeScreenPosition() {
        if (harmonize$dualCreativeScreen != null) {
            // The secondary screen sits 180 px right of leftPos with its top at window height -
            // 252; callers run this before hit tests and drawing so it follows the current
            // leftPos.
            int perfectTopPos = ((AbstractContainerScreen<?>) (Object) this).height - 248;
            ((AbstractContainerScreenMixinAccessor) harmonize$dualCreativeScreen).setLeftPos(this.leftPos + CREATIVE_OFFSET_X);
            ((AbstractContainerScreenMixinAccessor) harmonize$dualCreativeScreen).setTopPos(perfectTopPos + CREATIVE_OFFSET_Y);
        }
    }
    
    /**
     * Adds the global creative toggle button to non-creative screens.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$addGlobalCreativeToggleButton(CallbackInfo ci) {
        if ((Object) this instanceof CreativeModeInventoryScreen) return;
        
        // The button is placed from topPos and inventoryLabelY as they stand when this hook runs,
        // then moved for screens whose inventory label sits elsewhere.
        int creativeBtnX = this.leftPos + 155;
        int creativeBtnY = this.topPos + inventoryLabelY - 3; 
        
        if ((Object) this instanceof MerchantScreen) {
            creativeBtnX += 50;
            creativeBtnY += 94;
        } else if ((Object) this instanceof BeaconScreen) {
            creativeBtnY += 21;
        } else if ((Object) this instanceof HorseInventoryScreen) {
            creativeBtnY -= 18;
        }
        
        AbstractButton creativeBtn = new AbstractButton(creativeBtnX, creativeBtnY, 14, 14, Component.empty()) {
            @Override
            public void onPress(InputWithModifiers input) {
                // The toggle is one static flag, so opening the creative panel on one screen keeps
                // it open on the next.
                Harmonize.isCreativeInterfaceOpen = !Harmonize.isCreativeInterfaceOpen;
                
                // Closing the panel turns off search on the secondary screen, through the accessor
                // method it exposes.
                if (!Harmonize.isCreativeInterfaceOpen && harmonize$dualCreativeScreen instanceof CreativeModeInventoryScreenAccessor) {
                    ((CreativeModeInventoryScreenAccessor)harmonize$dualCreativeScreen).harmonize$turnOffSearch();
                }
            }
            
            @Override
            protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {}
            
            @Override
            public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                // Selected takes priority over hovered, so an open panel always shows the selected
                // texture.
                boolean isHovered = isHovered();
                boolean isSelected = Harmonize.isCreativeInterfaceOpen;
                
                Identifier tex;
                if (isSelected) {
                    tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/creative_mode_button_selected.png");
                } else if (isHovered) {
                    tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/creative_mode_highlighted.png");
                } else {
                    tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/creative_mode_button_unselected.png");
                }
                
                // The 14 px texture is drawn 1:1 over the button's 14 by 14 bounds.
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, tex, getX(), getY(), 0.0F, 0.0F, 14, 14, 14, 14);
            }
        };
        // Tooltip text comes from the vanilla creative game mode translation key.
        creativeBtn.setTooltip(Tooltip.create(Component.translatable("gameMode.creative")));
        this.addRenderableWidget(creativeBtn);
    }

    /**
     * Only the template icon is read from this mod's own namespace; the loom icons point at
     * vanilla sprite files.
     */
    @Unique private static final Identifier SMITHING_TEMPLATE_ICON = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/smithing_template.png");
    @Unique private static final Identifier LOOM_BANNER_ICON = Identifier.withDefaultNamespace("textures/gui/sprites/container/slot/banner.png");
    @Unique private static final Identifier LOOM_DYE_ICON = Identifier.withDefaultNamespace("textures/gui/sprites/container/slot/dye.png");
    @Unique private static final Identifier LOOM_PATTERN_ICON = Identifier.withDefaultNamespace("textures/gui/sprites/container/slot/banner_pattern.png");
    /**
     * Icon and texture sizes are equal, so every slot icon is one whole 16 px texture drawn
     * without scaling.
     */
    @Unique private static final int ICON_SIZE = 16;
    @Unique private static final int TEXTURE_SIZE = 16;
    /**
     * Horizontal offset of the secondary creative panel from leftPos; the vertical offset is added
     * to window height - 248.
     */
    @Unique private static final int CREATIVE_OFFSET_X = 180;
    @Unique private static final int CREATIVE_OFFSET_Y = -4;
}
