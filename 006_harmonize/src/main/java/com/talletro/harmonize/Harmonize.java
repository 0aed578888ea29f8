/*
 * Runs once at mod startup and swaps the icons of two built-in creative tabs by writing new
 * suppliers into a field of each tab found through reflection. It then registers two serverbound
 * payload types, each with a receiver. Each receiver moves its work to the server thread, where it
 * empties the sender's carried stack or, for a creative player, the whole inventory, then syncs
 * the change to the client. A reflection failure is only logged and does not stop the payload
 * registration that follows it.
 */
package com.talletro.harmonize;

import java.lang.reflect.Field;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Harmonize implements ModInitializer {
	public static final String MOD_ID = "harmonize";
	public static boolean isCreativeInterfaceOpen = false;

	// This logger is used to write text to the console and the log file.
	// It is considered best practice to use your mod id as the logger's name.
	// That way, it's clear which mod wrote info, warnings, and errors.
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
			LOGGER.info("Harmonize: Modifying Creative Tab icons...");
			try {
				// The tab icon is held in the first Supplier-typed field
				Field iconField = null;
				// getDeclaredFields covers only fields declared on CreativeModeTab itself, not
				// inherited ones, and the loop keeps the first match in the order the array
				// returns.
				for (Field field : CreativeModeTab.class.getDeclaredFields()) {
					if (field.getType() == java.util.function.Supplier.class) {
						iconField = field;
						// Without this, set() on a non-public field throws IllegalAccessException,
						// which the catch below would log.
						iconField.setAccessible(true);
						break;
					}
				}

				if (iconField != null) {
					// FUNCTIONAL_BLOCKS -> Crafting Table
					java.util.Optional<CreativeModeTab> functionalBlocksTab = BuiltInRegistries.CREATIVE_MODE_TAB
							.getOptional(CreativeModeTabs.FUNCTIONAL_BLOCKS);
					// An unregistered key gives an empty Optional, and that tab is then left
					// unchanged.
					if (functionalBlocksTab.isPresent()) {
						// The supplier builds a new stack on every call instead of sharing one
						// instance.
						java.util.function.Supplier<ItemStack> craftingIcon = () -> new ItemStack(Items.CRAFTING_TABLE);
						iconField.set(functionalBlocksTab.get(), craftingIcon);
						LOGGER.info("Harmonize: Set FUNCTIONAL_BLOCKS tab icon to Crafting Table");
					}

					// REDSTONE_BLOCKS -> Redstone Block
					java.util.Optional<CreativeModeTab> redstoneBlocksTab = BuiltInRegistries.CREATIVE_MODE_TAB
							.getOptional(CreativeModeTabs.REDSTONE_BLOCKS);
					if (redstoneBlocksTab.isPresent()) {
						java.util.function.Supplier<ItemStack> redstoneIcon = () -> new ItemStack(Items.REDSTONE_BLOCK);
						iconField.set(redstoneBlocksTab.get(), redstoneIcon);
						LOGGER.info("Harmonize: Set REDSTONE_BLOCKS tab icon to Redstone Block");
					}
				} else {
					LOGGER.warn("Harmonize: Could not find CreativeModeTab icon field");
				}
			} catch (Exception e) {
				LOGGER.error("Harmonize: Failed to modify Creative Tab icons", e);
			}

			// Register network payloads
			LOGGER.info("Harmonize: Registering network payloads...");
			// Registering the ID with its codec lets incoming packets of this type be decoded.
			PayloadTypeRegistry.serverboundPlay().register(com.talletro.harmonize.network.DeleteCarriedItemPayload.ID,
					com.talletro.harmonize.network.DeleteCarriedItemPayload.CODEC);
			ServerPlayNetworking.registerGlobalReceiver(com.talletro.harmonize.network.DeleteCarriedItemPayload.ID,
					(payload, context) -> {
						// Receivers are invoked off the server thread, so execute hands the menu
						// changes to the server thread that owns game state.
						context.server().execute(() -> {
							if (context.player() != null) {
								// The open container menu and the inventory menu each hold a
								// carried stack, so both are cleared, and broadcastChanges sends
								// the result to the client.
								context.player().containerMenu.setCarried(ItemStack.EMPTY);
								context.player().inventoryMenu.setCarried(ItemStack.EMPTY);
								context.player().containerMenu.broadcastChanges();
								context.player().inventoryMenu.broadcastChanges();
							}
						});
					});

			PayloadTypeRegistry.serverboundPlay().register(com.talletro.harmonize.network.ClearInventoryPayload.ID,
					com.talletro.harmonize.network.ClearInventoryPayload.CODEC);
			ServerPlayNetworking.registerGlobalReceiver(com.talletro.harmonize.network.ClearInventoryPayload.ID,
					(payload, context) -> {
						context.server().execute(() -> {
							// Packets from players who are not in creative mode are ignored
							// without any reply.
							if (context.player() != null && context.player().isCreative()) {
								context.player().getInventory().clearContent();
								context.player().containerMenu.broadcastChanges();
								context.player().inventoryMenu.broadcastChanges();
							}
						});
					});

			LOGGER.info("Harmonize initialized successfully!");
	}
}
