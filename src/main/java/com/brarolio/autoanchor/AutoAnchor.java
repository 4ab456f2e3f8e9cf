/*
 * Logs one line at mod startup and exposes the mod id and a shared logger.
 */
package com.brarolio.autoanchor;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AutoAnchor implements ModInitializer {
    /**
     * Also the namespace for the client's key category.
     */
    public static final String MOD_ID = "autoanchor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Auto Anchor initialized.");
    }
}
