/*
 * Reworks every container screen on the client: on each init it resizes and bottom-anchors the
 * panel per menu type, moves the offhand slot to one side, and for creative players builds a
 * secondary creative inventory screen placed to the right. During rendering it draws placeholder
 * icons for empty smithing and loom slots and draws the secondary creative panel behind and over
 * the main contents while a global toggle flag is set. Mouse press, drag, release and scroll are
 * first checked against the offhand area and a trash button on the side opposite the offhand, then
 * forwarded to the creative panel by temporarily making its menu the player's containerMenu and
 * copying the carried stack both ways. The secondary screen reference and the drag flag are the
 * state these handlers share, so init has to run before any of them does anything.
 */
package com.talletro.harmonize.mixin.client;

import com.talletro.harmonize.Harmonize;
import com.talletro.harmonize.client.CreativeModeInventoryScreenAccessor;
import com.talletro.harmonize.slot.OffhandSlot;
import com.talletro.harmonize.util.TrashSlotHelper;

import java.util.List;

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
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ServerboundSetCreativeModeSlotPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerInput;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.LoomMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Overwrite;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Every injected handler here runs inside each AbstractContainerScreen instance, including
 * subclasses like the creative screen itself, so most handlers begin by filtering on the screen
 * subclass or on the menu type.
 */
@Mixin(AbstractContainerScreen.class)
public abstract class AbstractContainerScreenMixin<T extends AbstractContainerMenu> extends Screen {

    /**
     * The open menu; slot lookups, carried-stack transfers and the trash deletion all go through
     * it.
     */
    @Shadow protected T menu;

    /**
     * Shadowed layout fields. Writing them at the tail of init overrides the values vanilla init
     * computed, and later code in this class reads them back for hit tests and button placement.
     */
    @Shadow protected int imageWidth;
    @Shadow protected int imageHeight;
    @Shadow protected int topPos;
    @Shadow protected int inventoryLabelY;
    @Shadow protected int inventoryLabelX;
    @Shadow protected int titleLabelY;
    @Shadow protected int titleLabelX;
    @Shadow protected int leftPos;

    /**
     * One secondary creative screen per container screen. It is created lazily in init only while
     * the player is creative, reused on re-init, and set to null when init finds the player not
     * creative. Every render and input path checks it for null first.
     */
    @Unique private CreativeModeInventoryScreen harmonize$dualCreativeScreen;
    /**
     * Created once per inventory screen and registered on the player's inventoryMenu; init removes
     * it before adding it back so repeated inits leave one registration, and removed detaches it.
     */
    @Unique private CreativeInventoryListener harmonize$creativeListener;
    /**
     * Set when a press lands in the creative panel but not in the main panel. While it is true,
     * drag and release events go to the creative screen. It is cleared on release and at every
     * init, so a drag cannot outlive a re-layout.
     */
    @Unique private boolean harmonize$isDraggingCreative = false;
    /**
     * Keeps the fallback layout's +2 title shift from adding up across repeated inits such as
     * window resizes; without it three inits would move the title 6 px.
     */
    @Unique private boolean harmonize$titleShifted;

    /**
     * Horizontal distance from the main panel's leftPos to the creative panel's leftPos.
     * isMouseOverCreative widens the hit area by 10 px on each side of that panel.
     */
    @Unique
    private static final int CREATIVE_OFFSET_X = 180;
    /**
     * Added to height - 248 to get the creative panel's top; with a window 480 high that is 232 -
     * 4 = 228, whatever the main panel's own topPos is.
     */
    @Unique
    private static final int CREATIVE_OFFSET_Y = -4;

    /**
     * Drawn over the smithing template slot (slot 0) while it is empty.
     */
    @Unique
    private static final Identifier SMITHING_TEMPLATE_ICON =
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/smithing_template");

    /**
     * Placeholder sprites for the loom's banner, dye and pattern slots, each drawn only while its
     * slot is empty.
     */
    @Unique
    private static final Identifier LOOM_BANNER_ICON =
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/banner");
    @Unique
    private static final Identifier LOOM_DYE_ICON =
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/dye");
    @Unique
    private static final Identifier LOOM_PATTERN_ICON =
            Identifier.fromNamespaceAndPath("harmonize", "container/slot/banner_pattern");

    @Unique private static final int ICON_SIZE = 16;
    /**
     * Width and height of every slot icon drawn here, the same 16 px box as a slot, so blitSprite
     * scales each sprite to fill exactly one slot.
     */
    @Unique private static final int TEXTURE_SIZE = 16;

    /**
     * Required only so the class compiles as a subclass of Screen; Mixin merges the members into
     * the target class and never runs this constructor.
     */
    protected AbstractContainerScreenMixin(Component component) {
        super(component);
    }

    /**
     * Runs at the end of every init, window resizes included, so all layout values are recomputed
     * from the current screen height each time instead of being adjusted step by step.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$standardizeGUISize(CallbackInfo ci) {
        // The double cast through Object is the usual Mixin idiom, because at compile time the
        // mixin class is unrelated to AbstractContainerScreen.
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        // A drag started before a re-init would otherwise keep forwarding events to the re-laid
        // creative panel.
        harmonize$isDraggingCreative = false;

        if (this.menu != null && this.menu.slots != null) {
            var mc = Minecraft.getInstance();
            // Handedness comes from the player's main arm; with no player it counts as
            // right-handed.
            boolean isLeftHanded = mc.player != null && mc.player.getMainArm() == net.minecraft.world.entity.HumanoidArm.LEFT;

            for (Slot slot : this.menu.slots) {
                // In the player's InventoryMenu the vanilla offhand slot is index 45; any other
                // menu only counts slots of the mod's OffhandSlot class.
                boolean isOffhandSlot = slot instanceof OffhandSlot ||
                        (this.menu instanceof InventoryMenu && slot.index == 45);

                if (isOffhandSlot) {
                    // Slot x is relative to leftPos: left-handed players get the offhand at 188,
                    // to the right of the panel, and right-handed players at -28, to the left. The
                    // trash button uses the other side (188 when right-handed), so the two never
                    // overlap.
                    slot.x = isLeftHanded ? 188 : -28;
                }
            }
        }

        if (self instanceof CreativeModeInventoryScreen || self instanceof BeaconScreen || self instanceof net.minecraft.client.gui.screens.inventory.MerchantScreen) {
            // Creative, beacon and merchant screens keep their own layout
        } else if (this.menu instanceof net.minecraft.world.inventory.ChestMenu chestMenu) {
            // Three and six rows use fixed sizes; any other count uses 114 + 18 per row with the
            // label 103 px above the bottom. Four rows gives 186 and a label at 83. The formula
            // would give only 168 for three rows, which is why 3 and 6 are spelled out.
            int rows = chestMenu.getRowCount();
            if (rows == 3) { this.imageHeight = 212; this.inventoryLabelY = 100; }
            else if (rows == 6) { this.imageHeight = 266; this.inventoryLabelY = 154; }
            else { this.imageHeight = 114 + (rows * 18); this.inventoryLabelY = this.imageHeight - 103; }

            // Bottom-anchors the panel 22 px above the screen edge. A screen 300 high with a 212
            // high panel gets topPos 66. Most branches below repeat this formula after setting
            // their own height.
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelX = 10;
            this.titleLabelX = 14;
            this.titleLabelY = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.ShulkerBoxMenu) {
            this.imageHeight = 212;
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelY = 100;
            this.inventoryLabelX = 10;
            this.titleLabelX = 12;
            this.titleLabelY = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.DispenserMenu) {
            this.imageHeight = 212;
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelY = 100;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.HopperMenu) {
            this.imageHeight = 176;
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelY = 64;
            this.inventoryLabelX = 10;
            this.titleLabelX = 10;
            this.titleLabelY = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.CraftingMenu) {
            this.imageHeight = 212;
            this.topPos = self.height - 22 - this.imageHeight;
            this.titleLabelX = 10;
            this.titleLabelY = 10;
            this.inventoryLabelY = 100;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.CrafterMenu) {
            this.imageHeight = 212;
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelY = 100;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.StonecutterMenu) {
            this.imageHeight = 226;
            this.topPos = self.height - 22 - this.imageHeight;
            this.titleLabelX = 10;
            this.titleLabelY = 24;
            this.inventoryLabelY = 114;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.CartographyTableMenu) {
            this.imageHeight = 226;
            this.topPos = self.height - 22 - this.imageHeight;
            this.titleLabelX = 10;
            this.titleLabelY = 6;
            this.inventoryLabelY = 114;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.GrindstoneMenu) {
            this.imageHeight = 226;
            this.topPos = self.height - 22 - this.imageHeight;
            this.titleLabelX = 10;
            this.titleLabelY = 42;
            this.inventoryLabelY = 114;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.EnchantmentMenu) {
            this.imageHeight = 226;
            this.topPos = self.height - 22 - this.imageHeight;
            this.titleLabelX = 10;
            this.titleLabelY = 24;
            this.inventoryLabelY = 114;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.AbstractMountInventoryMenu) {
            // Mount inventories keep their vanilla height; only the position and a label derived
            // from it change, e.g. height 166 puts the label at 72.
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelY = this.imageHeight - 94;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.BrewingStandMenu) {
            this.imageHeight = 226;
            this.topPos = self.height - 22 - this.imageHeight;
            this.titleLabelX = 10;
            this.titleLabelY = 6;
            this.inventoryLabelY = 114;
            this.inventoryLabelX = 10;
        } else if (this.menu instanceof net.minecraft.world.inventory.InventoryMenu) {
            // The player inventory keeps its vanilla height and labels and sits 8 px lower than
            // the other anchored panels.
            this.topPos = self.height - 22 - this.imageHeight + 8;
        } else if (!(this.menu instanceof net.minecraft.client.gui.screens.inventory.CreativeModeInventoryScreen.ItemPickerMenu)) {
            this.imageHeight = 226;
            this.topPos = self.height - 22 - this.imageHeight;
            this.inventoryLabelY = 114;
            this.inventoryLabelX = 10;
            if (!this.harmonize$titleShifted) {
                this.titleLabelX += 2;
                this.harmonize$titleShifted = true;
            }
        }

        // A creative screen never builds a secondary creative panel of its own, which rules out
        // nesting one inside another.
        if (self instanceof CreativeModeInventoryScreen) return;

        // For non-creative players the reference is dropped (else branch), which turns off every
        // creative render and input path below.
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative()) {
            // player.containerMenu is saved before the secondary screen's init and put back after
            // it, so whatever that init assigns there cannot replace the menu of the screen that
            // is actually open.
            AbstractContainerMenu activeMenu = Minecraft.getInstance().player.containerMenu;

            // Built once and flagged as secondary through the accessor; later inits only re-run
            // its init.
            if (harmonize$dualCreativeScreen == null) {
                harmonize$dualCreativeScreen = new CreativeModeInventoryScreen(
                        Minecraft.getInstance().player,
                        Minecraft.getInstance().player.connection.enabledFeatures(),
                        Minecraft.getInstance().options.operatorItemsTab().get());

                ((CreativeModeInventoryScreenAccessor)harmonize$dualCreativeScreen).setSecondaryScreen(true);
            }

            harmonize$dualCreativeScreen.init(self.width, self.height);

            Minecraft.getInstance().player.containerMenu = activeMenu;
            // The secondary screen's init computes its own leftPos and topPos, so they are
            // overwritten right after with the side-by-side position.
            harmonize$syncDualCreativeScreenPosition();

            // Only the player inventory screen attaches a CreativeInventoryListener to
            // player.inventoryMenu; removing it first makes the add idempotent across re-inits.
            if (self instanceof InventoryScreen) {
                if (harmonize$creativeListener == null) harmonize$creativeListener = new CreativeInventoryListener(Minecraft.getInstance());

                Minecraft.getInstance().player.inventoryMenu.removeSlotListener(harmonize$creativeListener);
                Minecraft.getInstance().player.inventoryMenu.addSlotListener(harmonize$creativeListener);
            }
        } else {
            harmonize$dualCreativeScreen = null;
        }
    }

    /**
     * Injected at HEAD of slot drawing, so the placeholder icons are emitted before slot contents
     * and highlights and end up beneath them.
     */
    @Inject(method = "extractSlots", at = @At("HEAD"))
    private void harmonize$renderIconsBeforeSlots(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;

        if (self instanceof SmithingScreen smithingScreen) {
            renderSmithingIcons(guiGraphics, smithingScreen);
        }

        if (self instanceof LoomScreen loomScreen) {
            renderLoomIcons(guiGraphics, loomScreen);
        }
    }

    @Unique
    private void renderSmithingIcons(GuiGraphicsExtractor guiGraphics, SmithingScreen smithingScreen) {
        // The accessor exposes the smithing screen's two cycling background icons, which are drawn
        // here as single static frames.
        SmithingScreenAccessor accessor = (SmithingScreenAccessor) smithingScreen;

        // Slots 0, 1 and 2 are template, base and addition. Coordinates are slot.x and slot.y with
        // no leftPos or topPos added, the same panel-relative space the slots themselves are drawn
        // in.
        if (!this.menu.getSlot(0).hasItem()) {
            Slot slot = this.menu.getSlot(0);
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, SMITHING_TEMPLATE_ICON,
                    slot.x, slot.y, TEXTURE_SIZE, TEXTURE_SIZE);
        }

        CyclingSlotBackground baseIcon = accessor.getBaseIcon();
        renderCyclingIconSimple(guiGraphics, baseIcon, this.menu.getSlot(1));

        CyclingSlotBackground additionalIcon = accessor.getAdditionalIcon();
        renderCyclingIconSimple(guiGraphics, additionalIcon, this.menu.getSlot(2));
    }

    @Unique
    private void renderLoomIcons(GuiGraphicsExtractor guiGraphics, LoomScreen loomScreen) {
        // Only reached from a LoomScreen, whose menu is a LoomMenu; each of its three input slots
        // gets its icon only while empty.
        LoomMenu loomMenu = (LoomMenu) this.menu;

        Slot bannerSlot = loomMenu.getBannerSlot();
        if (!bannerSlot.hasItem()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, LOOM_BANNER_ICON,
                    bannerSlot.x, bannerSlot.y, TEXTURE_SIZE, TEXTURE_SIZE);
        }

        Slot dyeSlot = loomMenu.getDyeSlot();
        if (!dyeSlot.hasItem()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, LOOM_DYE_ICON,
                    dyeSlot.x, dyeSlot.y, TEXTURE_SIZE, TEXTURE_SIZE);
        }

        Slot patternSlot = loomMenu.getPatternSlot();
        if (!patternSlot.hasItem()) {
            guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, LOOM_PATTERN_ICON,
                    patternSlot.x, patternSlot.y, TEXTURE_SIZE, TEXTURE_SIZE);
        }
    }

    /**
     * Draws only the cycling background's current frame, with no fade between frames, and loads it
     * from the harmonize namespace under the same path as the vanilla icon.
     */
    @Unique
    private void renderCyclingIconSimple(GuiGraphicsExtractor guiGraphics, CyclingSlotBackground cyclingIcon, Slot slot) {
        CyclingSlotBackgroundAccessor iconAccessor = (CyclingSlotBackgroundAccessor) cyclingIcon;

        List<Identifier> icons = iconAccessor.getIcons();
        int iconIndex = iconAccessor.getIconIndex();

        // Nothing is drawn when the cycle has no icons or the slot already holds an item;
        // iconIndex is read from the accessor and used directly as the list index.
        if (icons.isEmpty() || slot.hasItem()) {
            return;
        }

        Identifier currentIcon = icons.get(iconIndex);
        String iconPath = currentIcon.getPath();

        // This single path is renamed so it matches the mod's sprite name; every other path is
        // used unchanged.
        if (iconPath.equals("container/slot/nautilus_armor_inventory")) {
            iconPath = "container/slot/nautilus_armor";
        }

        // An icon at container/slot/x is drawn from harmonize:container/slot/x, so each cycled
        // icon needs a matching sprite in that namespace.
        Identifier spriteId = Identifier.fromNamespaceAndPath("harmonize", iconPath);

        guiGraphics.blitSprite(RenderPipelines.GUI_TEXTURED, spriteId,
                slot.x, slot.y, TEXTURE_SIZE, TEXTURE_SIZE);
    }

    /**
     * Replaces the vanilla method entirely. A true result lets the base screen treat the click as
     * landing outside the panel, so returning false for the offhand, trash and creative areas
     * keeps those clicks from counting as outside.
     */
    @Overwrite
    public boolean hasClickedOutside(double mouseX, double mouseY, int leftPos, int topPos) {
        // Half-open rectangle test against the current panel bounds; inside clicks return false at
        // once.
        boolean outside = mouseX < (double)leftPos || mouseY < (double)topPos ||
                mouseX >= (double)(leftPos + this.imageWidth) || mouseY >= (double)(topPos + this.imageHeight);

        if (outside) {
            double relX = mouseX - (double)leftPos;
            double relY = mouseY - (double)topPos;

            // This lookup matches only OffhandSlot instances, so the InventoryMenu offhand at
            // index 45 falls to the fixed-band branch below.
            Slot offhandSlot = this.harmonize$getOffhandSlot();

            boolean inLeftArea = false;
            boolean inRightArea = false;

            if (offhandSlot != null) {
                int slotY = offhandSlot.y;
                int slotYEnd = slotY + 16;

                // Both sides are tested whatever the handedness, because the offhand and the trash
                // sit on opposite sides. Example: slot y 100 gives a band of relY 96..120, and
                // relX -36..-4 on the left or imageWidth+4..imageWidth+36 on the right.
                inLeftArea = relX >= -36.0 && relX <= -4.0 &&
                        relY >= slotY - 4 && relY <= slotYEnd + 4;

                inRightArea = relX >= (double)(this.imageWidth + 4) && relX <= (double)(this.imageWidth + 36) &&
                        relY >= slotY - 4 && relY <= slotYEnd + 4;
            } else {
                AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
                // Without an OffhandSlot, the inventory screen uses relY 194..226 and other
                // screens use the bottom 32 px of the panel, e.g. 180..212 for a 212 px panel.
                int offhandYStart = (self instanceof InventoryScreen) ? 194 : (this.imageHeight - 32);
                int offhandYEnd = (self instanceof InventoryScreen) ? 226 : this.imageHeight;

                inLeftArea = relX >= -36.0 && relX <= -4.0 &&
                        relY >= offhandYStart && relY <= offhandYEnd;

                inRightArea = relX >= (double)(this.imageWidth + 4) && relX <= (double)(this.imageWidth + 36) &&
                        relY >= offhandYStart && relY <= offhandYEnd;
            }

            if (inLeftArea || inRightArea) return false;

            // Clicks on the creative panel also do not count as outside, so using it never
            // triggers the outside-click handling of the main screen.
            if (this.harmonize$isMouseOverCreative(mouseX, mouseY)) return false;
        }

        return outside;
    }

    /**
     * The global trash is handled on every container screen except the player inventory and the
     * creative screen.
     */
    @Unique
    private boolean harmonize$shouldProcessGlobalTrash() {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        return !(self instanceof InventoryScreen) && !(self instanceof CreativeModeInventoryScreen);
    }

    /**
     * Returns the first OffhandSlot in menu order, or null when there is none; a null result turns
     * off all three trash handlers.
     */
    @Unique
    private Slot harmonize$getOffhandSlot() {
        if (this.menu == null || this.menu.slots == null) return null;

        for (Slot slot : this.menu.slots) {
            if (slot instanceof OffhandSlot) return slot;
        }

        return null;
    }

    @Unique
    private boolean harmonize$isMouseOverGlobalTrash(double mouseX, double mouseY, int trashX, int trashY) {
        // Half-open 16x16 hit box for the trash icon itself.
        return mouseX >= trashX && mouseX < trashX + 16 && mouseY >= trashY && mouseY < trashY + 16;
    }

    /**
     * Half-open 32x32 hit box for the trash background, which starts 8 px left of and above the
     * icon so the icon sits centred in it.
     */
    @Unique
    private boolean harmonize$isMouseOverGlobalTrashBg(double mouseX, double mouseY, int bgX, int bgY) {
        return mouseX >= bgX && mouseX < bgX + 32 && mouseY >= bgY && mouseY < bgY + 32;
    }

    /**
     * Shift-click in creative clears items locally, then tells the server through
     * ClearInventoryPayload. Any other click deletes only the carried stack, sending
     * DeleteCarriedItemPayload first and then emptying it locally; with nothing carried it does
     * nothing.
     */
    @Unique
    private void harmonize$deleteGlobalTrash(boolean isShift) {
        var mc = Minecraft.getInstance();
        var player = mc.player;
        if (player == null) return;

        if (isShift && player.isCreative()) {
            long handle = mc.getWindow().handle();
            // Only shift is passed in, so Ctrl is read directly from GLFW key state on the game
            // window, left and right Ctrl alike.
            boolean isCtrl = GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_LEFT_CONTROL) == GLFW.GLFW_PRESS
                    || GLFW.glfwGetKey(handle, GLFW.GLFW_KEY_RIGHT_CONTROL) == GLFW.GLFW_PRESS;

            if (isCtrl) {
                // With Ctrl every slot of the open menu is emptied, container slots included, and
                // so is the carried stack.
                for (Slot slot : this.menu.slots) {
                    slot.set(ItemStack.EMPTY);
                }
                this.menu.setCarried(ItemStack.EMPTY);
            } else {
                for (Slot slot : this.menu.slots) {
                    if (slot.container == player.getInventory()) {
                        int idx = slot.getContainerSlot();
                        // Without Ctrl only player-inventory slots with container index 0..35 or
                        // the offhand index are emptied; other indices of the player's inventory
                        // stay as they are.
                        if ((idx >= 0 && idx <= 35) || idx == Inventory.SLOT_OFFHAND) {
                            slot.set(ItemStack.EMPTY);
                        }
                    }
                }
                // An OffhandSlot that is not backed by the player's inventory container is emptied
                // separately here.
                Slot offhand = harmonize$getOffhandSlot();
                if (offhand != null) offhand.set(ItemStack.EMPTY);
            }
            // Local changes are broadcast first; the payload carries isCtrl so the request states
            // which of the two scopes was cleared.
            this.menu.broadcastChanges();
            net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                    new com.talletro.harmonize.network.ClearInventoryPayload(isCtrl));
        } else {
            if (!this.menu.getCarried().isEmpty()) {
                net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking.send(
                        new com.talletro.harmonize.network.DeleteCarriedItemPayload());
                this.menu.setCarried(ItemStack.EMPTY);
            }
        }
    }

    /**
     * Trash icon at leftPos + 188 when right-handed or -28 when left-handed, on the row of the
     * OffhandSlot. A press on the icon deletes; a press anywhere else on its 32 px background is
     * consumed so it reaches neither slots nor the outside-click logic.
     */
    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$onGlobalMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        if (!this.harmonize$shouldProcessGlobalTrash()) return;

        Slot offhand = this.harmonize$getOffhandSlot();
        if (offhand == null) return;

        boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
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
            cir.setReturnValue(true);
            return;
        }
    }

    /**
     * On release the same hit test repeats. After a press has already emptied the carried stack,
     * the non-creative path finds nothing carried and does nothing, so only a stack picked up
     * between press and release is deleted.
     */
    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void harmonize$onGlobalMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        if (!this.harmonize$shouldProcessGlobalTrash()) return;

        Slot offhand = this.harmonize$getOffhandSlot();
        if (offhand == null) return;

        boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
        int trashX = this.leftPos + (isRightHanded ? 188 : -28);
        int trashY = this.topPos + offhand.y;

        if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY)) {
            boolean isShift = Minecraft.getInstance().hasShiftDown();
            // A creative shift-click cleared the inventory on the press already
            if (!isShift || !Minecraft.getInstance().player.isCreative()) {
                harmonize$deleteGlobalTrash(isShift);
            }
            cir.setReturnValue(true);
            return;
        }

        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = trashY - 8;

        if (harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
            cir.setReturnValue(true);
            return;
        }
    }

    /**
     * Drags over the trash background are consumed so they never reach the slots behind it; drags
     * never delete.
     */
    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void harmonize$onGlobalMouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        if (!this.harmonize$shouldProcessGlobalTrash()) return;

        Slot offhand = this.harmonize$getOffhandSlot();
        if (offhand == null) return;

        boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
        int trashY = this.topPos + offhand.y;

        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = trashY - 8;

        if (harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
            cir.setReturnValue(true);
            return;
        }
    }

    /**
     * When the screen closes, the stack still carried in this menu is copied into the player's
     * inventoryMenu and the secondary creative menu, and the inventory listener is detached.
     */
    @Inject(method = "removed", at = @At("TAIL"))
    private void harmonize$removedCreativeScreen(CallbackInfo ci) {
        if (Minecraft.getInstance().player != null) {
            ItemStack finalCarried = this.menu.getCarried();

            Minecraft.getInstance().player.inventoryMenu.setCarried(finalCarried);
            if (harmonize$dualCreativeScreen != null && harmonize$dualCreativeScreen.getMenu() != null) {
                harmonize$dualCreativeScreen.getMenu().setCarried(finalCarried);
            }

            if (harmonize$creativeListener != null) Minecraft.getInstance().player.inventoryMenu.removeSlotListener(harmonize$creativeListener);
        }
    }

    /**
     * After each slot click the carried stack is mirrored into the creative menu and the player's
     * inventoryMenu, but only while a secondary screen exists.
     */
    @Inject(method = "slotClicked", at = @At("TAIL"))
    private void harmonize$onSlotClicked(Slot slot, int slotId, int button, ContainerInput clickType, CallbackInfo ci) {
        if (harmonize$dualCreativeScreen != null && harmonize$dualCreativeScreen.getMenu() != null) {
            ItemStack carried = this.menu.getCarried();
            harmonize$dualCreativeScreen.getMenu().setCarried(carried);

            if (Minecraft.getInstance().player != null) {
                Minecraft.getInstance().player.inventoryMenu.setCarried(carried);
            }
        }
    }

    /**
     * Runs after the main contents, so the creative panel's foreground is drawn on top of the main
     * screen.
     */
    @Inject(method = "extractContents", at = @At("TAIL"))
    private void harmonize$renderCreativeScreenForeground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        // Drawn only for a creative player with the global toggle on and a secondary screen built;
        // the position is re-synced every frame in case leftPos or the screen height changed.
        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative() && Harmonize.isCreativeInterfaceOpen && harmonize$dualCreativeScreen != null) {
            harmonize$syncDualCreativeScreenPosition();

            // This stops Minecraft from drawing a ghost "copy" of your held item from just the secondary UI!
            net.minecraft.world.item.ItemStack savedCarried = net.minecraft.world.item.ItemStack.EMPTY;
            if (harmonize$dualCreativeScreen.getMenu() != null) {
                savedCarried = harmonize$dualCreativeScreen.getMenu().getCarried();
                harmonize$dualCreativeScreen.getMenu().setCarried(net.minecraft.world.item.ItemStack.EMPTY);
            }

            // The flag is raised only for the duration of the secondary render call and lowered
            // right after it, so code that reads it sees true only inside that call.
            com.talletro.harmonize.client.gui.HarmonizeRenderFlags.isRenderingSecondaryScreen = true;
            harmonize$dualCreativeScreen.extractRenderState(guiGraphics, mouseX, mouseY, partialTick);
            com.talletro.harmonize.client.gui.HarmonizeRenderFlags.isRenderingSecondaryScreen = false;
            
            // The creative menu's carried stack is restored afterwards, so input handling still
            // sees the real value.
            if (harmonize$dualCreativeScreen.getMenu() != null) {
                harmonize$dualCreativeScreen.getMenu().setCarried(savedCarried);
            }
        }
    }

    /**
     * Runs at HEAD, so the creative panel's background lies under everything the main screen draws
     * afterwards.
     */
    @Inject(method = "extractContents", at = @At("HEAD"))
    private void harmonize$renderCreativeScreenBackground(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick, CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        if (Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative() && Harmonize.isCreativeInterfaceOpen && harmonize$dualCreativeScreen != null) {
            harmonize$syncDualCreativeScreenPosition();
            com.talletro.harmonize.client.gui.HarmonizeRenderFlags.isRenderingSecondaryScreen = true;
            harmonize$dualCreativeScreen.extractBackground(guiGraphics, mouseX, mouseY, partialTick);
            com.talletro.harmonize.client.gui.HarmonizeRenderFlags.isRenderingSecondaryScreen = false;
        }
    }

    @Inject(method = "mouseClicked", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseClicked(MouseButtonEvent event, boolean doubleClick, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative() && Harmonize.isCreativeInterfaceOpen) {
            // Presses over the offhand area or the trash are left to the other handlers and
            // vanilla, so the creative panel never takes them even where the areas overlap.
            if (harmonize$isMouseOverOffhand(event.x(), event.y())) return;

            Slot offhand = harmonize$getOffhandSlot();
            if (offhand != null) {
                boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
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

            // A press that falls inside both panels goes to the main screen; only presses in the
            // creative area and outside the main panel rectangle are forwarded.
            boolean clickedInDual = harmonize$isMouseOverCreative(event.x(), event.y());
            boolean clickedInMain = event.x() >= this.leftPos && event.x() < this.leftPos + this.imageWidth &&
                    event.y() >= this.topPos && event.y() < this.topPos + this.imageHeight;

            if (clickedInDual && !clickedInMain) {
                harmonize$isDraggingCreative = true;

                // The forwarded click runs with the creative menu as player.containerMenu and
                // holding this menu's carried stack; afterwards the resulting carried stack is
                // copied back and the original containerMenu is restored.
                AbstractContainerMenu activeMenu = Minecraft.getInstance().player.containerMenu;
                Minecraft.getInstance().player.containerMenu = harmonize$dualCreativeScreen.getMenu();

                // A copy is kept because the same stack instance is handed to the creative menu on
                // the next line, and the click could change it in place.
                ItemStack oldCarried = this.menu.getCarried().copy();
                harmonize$dualCreativeScreen.getMenu().setCarried(this.menu.getCarried());

                boolean result = harmonize$dualCreativeScreen.mouseClicked(event, doubleClick);

                ItemStack newCarried = harmonize$dualCreativeScreen.getMenu().getCarried();
                this.menu.setCarried(newCarried);

                Minecraft.getInstance().player.containerMenu = activeMenu;

                if (!ItemStack.matches(oldCarried, newCarried)) {
                    // Only a change in the carried stack is reported, sent as a creative slot
                    // packet with slot number -2 and a copy of the new stack.
                    Minecraft.getInstance().player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -2, newCarried.copy()));
                }

                // The creative screen's own result becomes the return value, and vanilla
                // mouseClicked is skipped.
                cir.setReturnValue(result);
            }
        }
    }

    @Inject(method = "mouseReleased", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseReleased(MouseButtonEvent event, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative() && Harmonize.isCreativeInterfaceOpen) {
            // Releases over the offhand area or trash end any creative drag and are left to the
            // other handlers.
            if (harmonize$isMouseOverOffhand(event.x(), event.y())) {
                harmonize$isDraggingCreative = false;
                return;
            }

            Slot offhand = harmonize$getOffhandSlot();
            if (offhand != null) {
                boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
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

            // Only a drag that started in the creative panel is forwarded. The flag is cleared
            // first, and the release is always reported as handled.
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

                cir.setReturnValue(true);
            }
        }
    }

    /**
     * Drag steps use the same swap of menu and carried stack as a press, repeated for each drag
     * event while the creative drag flag is set.
     */
    @Inject(method = "mouseDragged", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseDragged(MouseButtonEvent event, double dragX, double dragY, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative() && Harmonize.isCreativeInterfaceOpen) {
            if (harmonize$isMouseOverOffhand(event.x(), event.y())) return;

            Slot offhand = harmonize$getOffhandSlot();
            if (offhand != null) {
                boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
                int trashX = this.leftPos + (isRightHanded ? 188 : -28);
                int trashY = this.topPos + offhand.y;
                int bgX = this.leftPos + (isRightHanded ? 180 : -36);
                int bgY = trashY - 8;

                if (harmonize$isMouseOverGlobalTrash(event.x(), event.y(), trashX, trashY) ||
                        harmonize$isMouseOverGlobalTrashBg(event.x(), event.y(), bgX, bgY)) {
                    return;
                }
            }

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
            }
        }
    }

    /**
     * Scrolling over the creative area goes to the creative screen and its result is returned;
     * unlike clicks, there is no check against the main panel here.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void harmonize$onCreativeMouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY, CallbackInfoReturnable<Boolean> cir) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        if (harmonize$dualCreativeScreen != null && Minecraft.getInstance().player != null && Minecraft.getInstance().player.isCreative() && Harmonize.isCreativeInterfaceOpen) {
            if (harmonize$isMouseOverOffhand(mouseX, mouseY)) return;

            Slot offhand = harmonize$getOffhandSlot();
            if (offhand != null) {
                boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;
                int trashX = this.leftPos + (isRightHanded ? 188 : -28);
                int trashY = this.topPos + offhand.y;
                int bgX = this.leftPos + (isRightHanded ? 180 : -36);
                int bgY = trashY - 8;

                if (harmonize$isMouseOverGlobalTrash(mouseX, mouseY, trashX, trashY) ||
                        harmonize$isMouseOverGlobalTrashBg(mouseX, mouseY, bgX, bgY)) {
                    return;
                }
            }

            harmonize$syncDualCreativeScreenPosition();

            if (harmonize$isMouseOverCreative(mouseX, mouseY)) {
                cir.setReturnValue(harmonize$dualCreativeScreen.mouseScrolled(mouseX, mouseY, scrollX, scrollY));
            }
        }
    }

    /**
     * Uses the band of the offhand slot found by TrashSlotHelper, 4 px above and below it, or the
     * same fixed bands as hasClickedOutside. Only the offhand's own side is tested: right of the
     * panel for left-handed players, left for right-handed.
     */
    @Unique
    private boolean harmonize$isMouseOverOffhand(double mouseX, double mouseY) {
        if (Minecraft.getInstance().player == null) return false;

        double relX = mouseX - this.leftPos;
        double relY = mouseY - this.topPos;

        Slot offhandSlot = TrashSlotHelper.getOffhandSlot(this.menu);
        int offhandYStart;
        int offhandYEnd;

        if (offhandSlot != null) {
            offhandYStart = offhandSlot.y - 4;
            offhandYEnd = offhandSlot.y + 16 + 4;
        } else {
            AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
            offhandYStart = (self instanceof InventoryScreen) ? 194 : (this.imageHeight - 32);
            offhandYEnd = (self instanceof InventoryScreen) ? 226 : this.imageHeight;
        }

        boolean isLeftHanded = Minecraft.getInstance().player.getMainArm() == net.minecraft.world.entity.HumanoidArm.LEFT;
        if (isLeftHanded) {
            return relX >= (double)(this.imageWidth + 4) && relX <= (double)(this.imageWidth + 36) &&
                    relY >= offhandYStart && relY <= offhandYEnd;
        } else {
            return relX >= -36.0 && relX <= -4.0 &&
                    relY >= offhandYStart && relY <= offhandYEnd;
        }
    }

    @Unique
    private void harmonize$handleOffhandClick(int button) {
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null) return;

        ItemStack offhand = mc.player.getOffhandItem().copy();
        ItemStack carried = this.menu.getCarried().copy();

        if (button == 0) {
            mc.player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, carried);
            this.menu.setCarried(offhand);
        } else if (button == 1) {
            if (carried.isEmpty() && !offhand.isEmpty()) {
                int half = (offhand.getCount() + 1) / 2;
                ItemStack pick = offhand.copy(); pick.setCount(half);
                ItemStack remain = offhand.copy(); remain.setCount(offhand.getCount() - half);
                mc.player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, remain);
                this.menu.setCarried(pick);
            } else if (!carried.isEmpty()) {
                if (offhand.isEmpty()) {
                    ItemStack place = carried.copy(); place.setCount(1);
                    ItemStack rest = carried.copy(); rest.shrink(1);
                    mc.player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, place);
                    this.menu.setCarried(rest);
                } else if (ItemStack.isSameItemSameComponents(carried, offhand) && offhand.getCount() < offhand.getMaxStackSize()) {
                    ItemStack newOffhand = offhand.copy(); newOffhand.grow(1);
                    ItemStack newCarried = carried.copy(); newCarried.shrink(1);
                    mc.player.setItemInHand(net.minecraft.world.InteractionHand.OFF_HAND, newOffhand);
                    this.menu.setCarried(newCarried);
                }
            }
        } else {
            return;
        }

        mc.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) 45, mc.player.getOffhandItem().copy()));
        mc.player.connection.send(new ServerboundSetCreativeModeSlotPacket((short) -2, this.menu.getCarried().copy()));
    }

    /**
     * Hit test for the creative panel. It excludes the trash background first, then tests a box
     * that is 10 px wider on each side and 32 px taller above and below than the panel. With
     * leftPos 100 and a 480 high screen the box spans x 270 to 290 + the panel width, and y 196 to
     * 260 + the panel height.
     */
    @Unique
    private boolean harmonize$isMouseOverCreative(double mouseX, double mouseY) {
        if (harmonize$dualCreativeScreen == null) return false;

        int x = (int) mouseX; int y = (int) mouseY;
        boolean isRightHanded = Minecraft.getInstance().options.mainHand().get() == net.minecraft.world.entity.HumanoidArm.RIGHT;

        int offhandY;
        Slot offhandSlot = this.harmonize$getOffhandSlot();
        if (offhandSlot != null) {
            offhandY = offhandSlot.y;
        } else {
            AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
            // Without an OffhandSlot the trash row is assumed at y 202 on the inventory screen and
            // 24 px above the bottom elsewhere, matching the fixed bands used by the offhand
            // tests.
            offhandY = (self instanceof InventoryScreen) ? 202 : (this.imageHeight - 24);
        }

        int bgX = this.leftPos + (isRightHanded ? 180 : -36);
        int bgY = this.topPos + offhandY - 8;
        // Inclusive of the left and top edge, exclusive of the right and bottom, the same as
        // harmonize$isMouseOverGlobalTrashBg.
        if (x >= bgX && x < bgX + 32 && y >= bgY && y < bgY + 32) return false;

        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        int perfectTopPos = self.height - 248;

        int creativeLeft = this.leftPos + CREATIVE_OFFSET_X - 10;
        int creativeRight = this.leftPos + CREATIVE_OFFSET_X + ((AbstractContainerScreenMixinAccessor)harmonize$dualCreativeScreen).getImageWidth() + 10;
        int creativeTop = perfectTopPos + CREATIVE_OFFSET_Y - 32;
        int creativeBottom = perfectTopPos + CREATIVE_OFFSET_Y + ((AbstractContainerScreenMixinAccessor)harmonize$dualCreativeScreen).getImageHeight() + 32;

        return x >= creativeLeft && x <= creativeRight && y >= creativeTop && y <= creativeBottom;
    }

    /**
     * Places the creative panel at leftPos + 180 horizontally and height - 252 vertically, so its
     * height depends only on the window, not on the main panel's topPos.
     */
    @Unique
    private void harmonize$syncDualCreativeScreenPosition() {
        if (harmonize$dualCreativeScreen != null) {
            AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
            int perfectTopPos = self.height - 248;

            ((AbstractContainerScreenMixinAccessor)harmonize$dualCreativeScreen).setLeftPos(this.leftPos + CREATIVE_OFFSET_X);
            ((AbstractContainerScreenMixinAccessor)harmonize$dualCreativeScreen).setTopPos(perfectTopPos + CREATIVE_OFFSET_Y);
        }
    }

    /**
     * A second TAIL injector on init that adds the creative toggle button. It reads topPos and
     * inventoryLabelY as they are when it runs, and extractContents recomputes its position every
     * frame anyway.
     */
    @Inject(method = "init", at = @At("TAIL"))
    private void harmonize$addGlobalCreativeToggleButton(CallbackInfo ci) {
        AbstractContainerScreen<?> self = (AbstractContainerScreen<?>) (Object) this;
        if (self instanceof CreativeModeInventoryScreen) return;

        // Base spot is 155 px right of leftPos and 3 px above the inventory label; merchant
        // screens move it 82 px down, and beacon and mount screens 18 px up.
        int creativeBtnX = this.leftPos + 155;
        int creativeBtnY = this.topPos + this.inventoryLabelY - 3;

        if (self instanceof net.minecraft.client.gui.screens.inventory.MerchantScreen) {
            creativeBtnX += 0;
            creativeBtnY += 82;
        } else if (self instanceof BeaconScreen) {
            creativeBtnY -= 18;
        } else if (self instanceof net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen) {
            creativeBtnY -= 18;
        }

        AbstractButton creativeBtn = new AbstractButton(creativeBtnX, creativeBtnY, 14, 14, Component.empty()) {
            @Override
            public void onPress(net.minecraft.client.input.InputWithModifiers event) {
                // The toggle is a single static flag shared by every screen. Turning it off also
                // turns off search on the secondary creative screen.
                Harmonize.isCreativeInterfaceOpen = !Harmonize.isCreativeInterfaceOpen;

                if (!Harmonize.isCreativeInterfaceOpen && harmonize$dualCreativeScreen instanceof com.talletro.harmonize.client.CreativeModeInventoryScreenAccessor creativeAccessor) {
                    creativeAccessor.harmonize$turnOffSearch();
                }
            }

            @Override
            public void extractContents(GuiGraphicsExtractor guiGraphics, int mouseX, int mouseY, float partialTick) {
                // The position is recomputed every frame with the same offsets as at creation, so
                // the button follows any change to leftPos, topPos or the label position.
                int expectedX = AbstractContainerScreenMixin.this.leftPos + 155;
                int expectedY = AbstractContainerScreenMixin.this.topPos + AbstractContainerScreenMixin.this.inventoryLabelY - 3;

                if ((Object) AbstractContainerScreenMixin.this instanceof net.minecraft.client.gui.screens.inventory.MerchantScreen) {
                    expectedX += 0;
                    expectedY += 82;
                } else if ((Object) AbstractContainerScreenMixin.this instanceof net.minecraft.client.gui.screens.inventory.BeaconScreen) {
                    expectedY -= 18;
                } else if ((Object) AbstractContainerScreenMixin.this instanceof net.minecraft.client.gui.screens.inventory.AbstractMountInventoryScreen) {
                    expectedY -= 18;
                }

                this.setX(expectedX);
                this.setY(expectedY);

                boolean isHovered = this.isHovered();
                boolean isSelected = Harmonize.isCreativeInterfaceOpen;

                Identifier tex;
                // The selected texture wins over the hover texture, so hovering has no visible
                // effect while the panel is open.
                if (isSelected) {
                    tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/creative_mode_button_selected.png");
                } else if (isHovered) {
                    tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/creative_mode_highlighted.png");
                } else {
                    tex = Identifier.fromNamespaceAndPath("harmonize", "textures/gui/sprites/container/button/creative_mode_button_unselected.png");
                }

                // Blits the full 14x14 texture one to one from uv 0,0.
                guiGraphics.blit(RenderPipelines.GUI_TEXTURED, tex, this.getX(), this.getY(), 0.0f, 0.0f, 14, 14, 14, 14);
            }

            @Override
            protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {}
        };

        // The tooltip reuses the game's translation key for the creative game mode.
        creativeBtn.setTooltip(Tooltip.create(Component.translatable("gameMode.creative")));
        this.addRenderableWidget(creativeBtn);
    }
}
