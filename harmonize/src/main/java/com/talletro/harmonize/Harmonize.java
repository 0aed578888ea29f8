/*
 * Sets up the mod at load time. It swaps the icon suppliers of two vanilla creative tabs through
 * reflection, registers three client-to-server payloads with their handlers and one
 * server-to-client payload, and registers the saddle-only mount menu type. Every handler defers
 * its work to the server thread and checks the player before changing menus. The mount menu is
 * opened on the server with a mount that the server has checked. On the client, the menu type's
 * own factory rebuilds the menu, taking the mount from the shared helper or from the client
 * supplier.
 */
package com.talletro.harmonize;

import com.talletro.harmonize.gui.SaddleOnlyMountMenu;
import com.talletro.harmonize.network.ClearInventoryPayload;
import com.talletro.harmonize.network.DeleteCarriedItemPayload;
import com.talletro.harmonize.network.RequestOpenMountInventoryPayload;
import com.talletro.harmonize.network.SyncExhaustionPayload;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Harmonize implements ModInitializer {
    public static final String MOD_ID = "harmonize";

    // Saddle-Only Mount GUI menu type (shared between client and server)
    public static final net.minecraft.world.inventory.MenuType<SaddleOnlyMountMenu> SADDLE_ONLY_MOUNT_MENU_TYPE =
            com.talletro.harmonize.mixin.common.MenuTypeInvoker.harmonize$create(
                    (syncId, playerInv) -> {
                        // Client-side: Get the real mount from the shared utility
                        net.minecraft.world.entity.LivingEntity mount = com.talletro.harmonize.util.MountGuiHelper.getTrueMount(playerInv.player);
                        // When the shared helper finds no true mount for this player, the
                        // client-side supplier is asked instead, and the menu is built with
                        // whichever value came last.
                        if (mount == null) {
                            mount = com.talletro.harmonize.util.MountGuiHelper.getClientMountSupplier().get();
                        }
                        return new SaddleOnlyMountMenu(syncId, playerInv, mount);
                    },
                    net.minecraft.world.flag.FeatureFlags.DEFAULT_FLAGS
            );

    public static boolean isCreativeInterfaceOpen = false;

    public static final org.slf4j.Logger LOGGER = org.slf4j.LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Modify Creative Tab Icons
        LOGGER.info("Harmonize: Modifying Creative Tab icons...");
        // Any reflection failure is caught and logged here, so the payload and menu registrations
        // below still run.
        try {
            // 1. Find the icon field in CreativeModeTab
            java.lang.reflect.Field iconField = null;
            // Takes the first declared field whose type is exactly Supplier. getDeclaredFields
            // returns fields in no guaranteed order, so this depends on CreativeModeTab declaring
            // a single field of that type.
            for (java.lang.reflect.Field field : net.minecraft.world.item.CreativeModeTab.class.getDeclaredFields()) {
                if (field.getType() == java.util.function.Supplier.class) {
                    iconField = field;
                    // The field is not public, so it must be made accessible before set() can
                    // write it.
                    iconField.setAccessible(true);
                    break;
                }
            }

            if (iconField != null) {
                // 2. Set New Icons (mixed vanilla tabs)
                
                // Functional Tab -> Crafting Table
                var functionalTab = net.minecraft.core.registries.BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(net.minecraft.world.item.CreativeModeTabs.FUNCTIONAL_BLOCKS);
                // If the tab key is not in the registry, this tab is skipped without a log line.
                if (functionalTab.isPresent()) {
                    // The supplier builds a fresh ItemStack each time the icon is asked for.
                    java.util.function.Supplier<net.minecraft.world.item.ItemStack> craftingIcon = () -> new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.CRAFTING_TABLE);
                    iconField.set(functionalTab.get(), craftingIcon);
                    LOGGER.info("Harmonize: Set FUNCTIONAL_BLOCKS tab icon to Crafting Table");
                }

                // Redstone Tab -> Redstone Block
                var redstoneTab = net.minecraft.core.registries.BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(net.minecraft.world.item.CreativeModeTabs.REDSTONE_BLOCKS);
                if (redstoneTab.isPresent()) {
                    java.util.function.Supplier<net.minecraft.world.item.ItemStack> redstoneIcon = () -> new net.minecraft.world.item.ItemStack(net.minecraft.world.item.Items.REDSTONE_BLOCK);
                    iconField.set(redstoneTab.get(), redstoneIcon);
                    LOGGER.info("Harmonize: Set REDSTONE_BLOCKS tab icon to Redstone Block");
                }

            } else {
                LOGGER.warn("Harmonize: Could not find CreativeModeTab icon field");
            }

        } catch (Exception e) {
            LOGGER.error("Harmonize: Failed to modify Creative Tab icons", e);
        }

        // Register C2S packet for deleting carried items (GUI delete mechanic)
        LOGGER.info("Harmonize: Registering network payloads...");
        // The payload type and its codec are registered for this ID before the receiver below is
        // attached to it.
        PayloadTypeRegistry.serverboundPlay().register(
                DeleteCarriedItemPayload.ID,
                DeleteCarriedItemPayload.CODEC
        );

        // Handle the packet on the server
        ServerPlayNetworking.registerGlobalReceiver(
                DeleteCarriedItemPayload.ID,
                (payload, context) -> {
                    // Receivers run off the main thread, so menu changes are queued onto the
                    // server thread.
                    context.server().execute(() -> {
                        // Clear both carried item slots
                        if (context.player() != null) {
                            // The cursor is cleared on both the open menu and the inventory menu,
                            // since a container may be open in place of the inventory.
                            // broadcastChanges then pushes the emptied state to the client.
                            context.player().containerMenu.setCarried(ItemStack.EMPTY);
                            context.player().inventoryMenu.setCarried(ItemStack.EMPTY);
                            context.player().containerMenu.broadcastChanges();
                            context.player().inventoryMenu.broadcastChanges();
                        }
                    });
                }
        );

        // Register Clear Inventory packet (C2S)
        PayloadTypeRegistry.serverboundPlay().register(
                ClearInventoryPayload.ID,
                ClearInventoryPayload.CODEC
        );

        ServerPlayNetworking.registerGlobalReceiver(
                ClearInventoryPayload.ID,
                (payload, context) -> {
                    context.server().execute(() -> {
                        // Requests from players who are not in creative mode are dropped without
                        // any reply.
                        if (context.player() != null && context.player().isCreative()) {
                            // In clearAll mode every slot of the open menu is emptied. That
                            // includes the slots of any open container, such as a chest, and not
                            // only the player's own.
                            if (payload.clearAll()) {
                                // Clear EVERYTHING: inventory, hotbar, armor, offhand, craft grid, cursor
                                // Iterate all slots in the current container (including crafting grid outputs etc)
                                for (net.minecraft.world.inventory.Slot slot : context.player().containerMenu.slots) {
                                    slot.set(net.minecraft.world.item.ItemStack.EMPTY);
                                }
                                context.player().containerMenu.setCarried(net.minecraft.world.item.ItemStack.EMPTY);
                                context.player().inventoryMenu.setCarried(net.minecraft.world.item.ItemStack.EMPTY);
                            } else {
                                // Clear only inventory slots
                                for (net.minecraft.world.inventory.Slot slot : context.player().containerMenu.slots) {
                                    // Only slots backed by the player's own inventory qualify. Of
                                    // those, indices 0 to 35 (main grid and hotbar) and the
                                    // offhand are emptied. An armor slot such as index 37 fails
                                    // both tests and is kept.
                                    if (slot.container == context.player().getInventory()) {
                                        int idx = slot.getContainerSlot();
                                        // Inventory slots: 0-35, Offhand: 40
                                        if ((idx >= 0 && idx <= 35) || idx == Inventory.SLOT_OFFHAND) {
                                            slot.set(net.minecraft.world.item.ItemStack.EMPTY);
                                        }
                                    }
                                }
                                // Also explicitly clear Offhand using our helper (safety)
                                net.minecraft.world.inventory.Slot offhand = com.talletro.harmonize.util.TrashSlotHelper.getOffhandSlot(context.player().containerMenu);
                                // The helper may find no offhand slot in this menu, in which case
                                // this step is skipped.
                                if (offhand != null) {
                                    offhand.set(net.minecraft.world.item.ItemStack.EMPTY);
                                }
                            }
                            
                            // Force sync to be safe
                            context.player().containerMenu.broadcastChanges();
                            // Both menus are synced because the loop changed slots in the open
                            // menu while the inventory menu may be a separate object.
                            context.player().inventoryMenu.broadcastChanges();
                        }
                    });
                }
        );

        // Register Exhaustion Sync packet (S2C)
        PayloadTypeRegistry.clientboundPlay().register(
                SyncExhaustionPayload.ID,
                SyncExhaustionPayload.CODEC
        );

        // Register the Saddle-Only Mount menu type
        Registry.register(
                BuiltInRegistries.MENU,
                Identifier.fromNamespaceAndPath(MOD_ID, "saddle_only_mount"),
                SADDLE_ONLY_MOUNT_MENU_TYPE
        );

        // Register C2S payload for opening mount inventory
        PayloadTypeRegistry.serverboundPlay().register(
                RequestOpenMountInventoryPayload.ID,
                RequestOpenMountInventoryPayload.CODEC
        );

        // Handle the request on the SERVER - open the Saddle-Only Mount GUI
        ServerPlayNetworking.registerGlobalReceiver(
                RequestOpenMountInventoryPayload.ID,
                (payload, context) -> {
                    // As with the other receivers, the lookup and the menu opening run on the
                    // server thread.
                    context.server().execute(() -> {
                        ServerPlayer player = context.player();
                        if (player != null) {
                            // The entity ID comes from the client and is resolved in the player's
                            // current level. A missing entity, or one that is not a LivingEntity,
                            // ends the request silently.
                            net.minecraft.world.entity.Entity entity = player.level().getEntity(payload.entityId());
                            if (entity instanceof net.minecraft.world.entity.LivingEntity mount) {
                                // 1. Identify Entity Type
                                boolean isBridleLoaded = FabricLoader.getInstance().isModLoaded("bridle");
                                // Pigs and striders always count as saddle-priority mounts. A
                                // happy ghast counts only when no mod with the id "bridle" is
                                // loaded.
                                boolean isSaddlePriority = mount instanceof net.minecraft.world.entity.animal.pig.Pig 
                                        || mount instanceof net.minecraft.world.entity.monster.Strider
                                        || (!isBridleLoaded && mount instanceof net.minecraft.world.entity.animal.happyghast.HappyGhast);

                                // 2. Verification
                                // If it's Saddle Priority and currently RIDDEN, or out of the player's reach, block immediately.
                                if ((isSaddlePriority && mount.isVehicle()) || player.distanceToSqr(mount) >= 64.0) {
                                    return;
                                }

                                boolean isWolf = mount instanceof net.minecraft.world.entity.animal.wolf.Wolf;

                                // If not allowed entity, return
                                if (!isSaddlePriority && !isWolf) {
                                    return;
                                }

                                if (mount instanceof net.minecraft.world.entity.animal.wolf.Wolf wolf) {
                                    // Verify ownership and taming and adult status
                                    if (!wolf.isTame() || !wolf.isOwnedBy(player) || wolf.isBaby()) return;
                                }

                                // Open the menu on server
                                player.openMenu(new SimpleMenuProvider(
                                        (syncId, playerInv, p) -> new SaddleOnlyMountMenu(syncId, playerInv, mount),
                                        mount.getDisplayName()
                                ));
                            }
                        }
                    });
                }
        );

        LOGGER.info("Harmonize initialized successfully!");
    }
}
