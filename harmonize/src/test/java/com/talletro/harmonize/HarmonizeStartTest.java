/*
 * Starts the game for each test and checks the mod's registrations, its creative tab icons and
 * that its mixins apply. The first test reads the built-in registries once start has returned. The
 * second runs Mixin's audit, which loads every target class so pending mixins are applied, and
 * then requires the recorded failures to be empty.
 */
package com.talletro.harmonize;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.impl.launch.MixinAgent;
import net.minecraft.client.main.Main;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.MixinEnvironment;

class HarmonizeStartTest {
    @Test
    void theModStartsWithItsMixinsAndEntryPoints() {
        Main.start();

        // The menu type registered under harmonize:saddle_only_mount must be the very same object
        // as the mod's constant.
        assertSame(Harmonize.SADDLE_ONLY_MOUNT_MENU_TYPE,
                BuiltInRegistries.MENU.getValue(Identifier.fromNamespaceAndPath("harmonize", "saddle_only_mount")));
        assertEquals(Items.CRAFTING_TABLE, BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(CreativeModeTabs.FUNCTIONAL_BLOCKS).orElseThrow().getIconItem().getItem());
        assertEquals(Items.REDSTONE_BLOCK, BuiltInRegistries.CREATIVE_MODE_TAB.getOptional(CreativeModeTabs.REDSTONE_BLOCKS).orElseThrow().getIconItem().getItem());
    }

    @Test
    void everyListedMixinAppliesToItsTarget() {
        Main.start();
        // This is checked before the audit so that a loaded Bridle is reported on its own rather
        // than as a set of mixin failures.
        assertFalse(FabricLoader.getInstance().isModLoaded("bridle"), "Bridle's mixins stay unapplied without Bridle");
        MixinEnvironment.getCurrentEnvironment().audit();
        assertTrue(MixinAgent.FAILURES.isEmpty(), () -> "Mixin failed: " + MixinAgent.FAILURES);
    }
}
