/*
 * On mod start-up, replaces the icon supplier of two class_1761 entries by reflection. It scans
 * class_1761's declared fields for one typed exactly as Supplier and makes it accessible. It then
 * looks up each tab by key in class_7923.field_44687 and writes a new supplier into that field on
 * the instance it finds. A tab absent from the registry is skipped with no log line, a missing
 * field only logs a warning, and any exception is caught and logged so start-up goes on.
 */
package com.talletro.harmonize;

import java.lang.reflect.Field;
import java.util.Optional;
import java.util.function.Supplier;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_1761;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_7706;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Harmonize implements ModInitializer {
	public static final String MOD_ID = "harmonize";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		LOGGER.info("Harmonize: Modifying Creative Tab icons...");

		try {
			// Find the icon field (the first Supplier field in CreativeModeTab)
			Field iconField = null;
			for (Field field : class_1761.class.getDeclaredFields()) {
				// The == test matches only a field declared as Supplier itself, not a subtype, and
				// the loop keeps the first match in the array's order.
				if (field.getType() == Supplier.class) {
					iconField = field;
					iconField.setAccessible(true);
					break;
				}
			}

			if (iconField != null) {
				// Modify FUNCTIONAL_BLOCKS -> Crafting Table
				Optional<class_1761> functionalBlocksTab = class_7923.field_44687
						.method_31189(class_7706.field_40197);
				if (functionalBlocksTab.isPresent()) {
					// Each call to this supplier builds a fresh class_1799 instead of handing back
					// one shared instance.
					Supplier<class_1799> craftingIcon = () -> new class_1799(class_1802.field_8465);
					iconField.set(functionalBlocksTab.get(), craftingIcon);
					LOGGER.info("Harmonize: Set FUNCTIONAL_BLOCKS tab icon to Crafting Table");
				}

				// Modify REDSTONE_BLOCKS -> Redstone Block
				Optional<class_1761> redstoneBlocksTab = class_7923.field_44687
						.method_31189(class_7706.field_40198);
				if (redstoneBlocksTab.isPresent()) {
					Supplier<class_1799> redstoneIcon = () -> new class_1799(class_1802.field_8793);
					iconField.set(redstoneBlocksTab.get(), redstoneIcon);
					LOGGER.info("Harmonize: Set REDSTONE_BLOCKS tab icon to Redstone Block");
				}
			} else {
				LOGGER.warn("Harmonize: Could not find CreativeModeTab icon field");
			}
		} catch (Exception e) {
			LOGGER.error("Harmonize: Failed to modify Creative Tab icons", e);
		}

		LOGGER.info("Harmonize initialized successfully!");
	}
}
