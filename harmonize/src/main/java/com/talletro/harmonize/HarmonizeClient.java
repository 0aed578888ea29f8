/*
 * Sets up the client side: common code reads the static clientMount field through a registered
 * supplier, server-sent exhaustion values are written into the local player's food data, and the
 * saddle-only mount menu type opens its screen with the menu's mount.
 */
package com.talletro.harmonize;

import com.talletro.harmonize.network.SyncExhaustionPayload;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

public class HarmonizeClient implements ClientModInitializer {
    // Track the current mount for the Saddle-Only GUI
    public static net.minecraft.world.entity.LivingEntity clientMount = null;

    @Override
    public void onInitializeClient() {
        // Register the client supplier so common code can access the mount
        com.talletro.harmonize.util.MountGuiHelper.setClientMountSupplier(() -> clientMount);

        // Register Exhaustion Sync packet handler (S2C)
        ClientPlayNetworking.registerGlobalReceiver(
                SyncExhaustionPayload.ID,
                (payload, context) -> {
                    // Queues the update on the client's executor, so the food data changes on the
                    // client thread.
                    context.client().execute(() -> {
                        // With no local player the packet's value is dropped.
                        if (context.player() != null) {
                            net.minecraft.world.food.FoodData foodData = context.player().getFoodData();
                            // The accessor cast only succeeds where the mixin applies; otherwise
                            // nothing is set.
                            if (foodData instanceof com.talletro.harmonize.mixin.common.FoodDataAccessor accessor) {
                                accessor.harmonize$setExhaustionLevel(payload.exhaustion());
                            }
                        }
                    });
                }
        );

        // Register the Saddle-Only Mount screen
        net.minecraft.client.gui.screens.MenuScreens.register(
                com.talletro.harmonize.Harmonize.SADDLE_ONLY_MOUNT_MENU_TYPE,
                (menu, playerInv, title) -> new com.talletro.harmonize.gui.SaddleOnlyMountScreen(menu, playerInv, title, menu.getMount())
        );
    }
}
