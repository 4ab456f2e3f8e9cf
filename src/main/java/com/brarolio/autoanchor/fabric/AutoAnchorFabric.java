/*
 * Logs a message when the common (non-client) side of the mod starts and does nothing more.
 */
package com.brarolio.autoanchor.fabric;

import com.brarolio.autoanchor.AutoAnchorCore;

import net.fabricmc.api.ModInitializer;

public class AutoAnchorFabric implements ModInitializer {
    @Override public void onInitialize() { AutoAnchorCore.LOGGER.info("Auto Anchor initialized."); }
}
