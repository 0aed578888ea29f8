/*
 * Registers the mod's Fabric entry point, whose initialization only logs a greeting through a
 * logger named after the mod id.
 */
package com.talletro.harmonize;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Harmonize implements ModInitializer {
	public static final String MOD_ID = "harmonize";

    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {

		LOGGER.info("Hello Fabric world!");

	}

}
