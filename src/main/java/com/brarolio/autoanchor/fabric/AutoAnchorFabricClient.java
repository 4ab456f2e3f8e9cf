/*
 * Runs the client-side startup: it loads the config from the Fabric config directory, registers
 * the toggle key, and hooks a handler that runs at the end of each client tick.
 */
package com.brarolio.autoanchor.fabric;

import com.brarolio.autoanchor.AutoAnchorCore;
import com.brarolio.autoanchor.compat.Compat;
import com.brarolio.autoanchor.config.AutoAnchorConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;

public class AutoAnchorFabricClient implements ClientModInitializer {
    /**
     * Holds the registered mapping so the tick handler can poll its queued presses.
     */
    private static KeyMapping toggleKey;
    @Override public void onInitializeClient() {
        AutoAnchorConfig.load(FabricLoader.getInstance().getConfigDir());
        toggleKey = KeyMappingHelper.registerKeyMapping(Compat.createKeyMapping(
                AutoAnchorCore.KEY_NAME, AutoAnchorCore.DEFAULT_KEY, AutoAnchorCore.MOD_ID,
                AutoAnchorCore.CATEGORY_PATH, AutoAnchorCore.LEGACY_CATEGORY));
        // Drains every queued press first, so several presses in one tick each toggle, and
        // onClientTick then sees the updated state.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (toggleKey.consumeClick()) AutoAnchorCore.toggle(client);
            AutoAnchorCore.onClientTick(client);
        });
    }
}
