/*
 * Client-only NeoForge entry point that loads the config, builds the toggle key and hooks client
 * ticks. The constructor creates the key before registering either listener, so the
 * key-registration event and every tick handler see it already set. Each post-tick first applies
 * pending key presses through the core toggle, then runs the core per-tick logic.
 */
package com.brarolio.autoanchor.neoforge;

import com.brarolio.autoanchor.AutoAnchorCore;
import com.brarolio.autoanchor.compat.Compat;
import com.brarolio.autoanchor.config.AutoAnchorConfig;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;

@Mod(value = "autoanchor", dist = Dist.CLIENT)
public class AutoAnchorNeoForge {

    /**
     * Shared between the constructor and the static tick handler; assigned once during
     * construction.
     */
    private static KeyMapping toggleKey;

    public AutoAnchorNeoForge(IEventBus modBus) {
        AutoAnchorCore.LOGGER.info("Auto Anchor (NeoForge) initializing.");
        AutoAnchorConfig.load(FMLPaths.CONFIGDIR.get());

        toggleKey = Compat.createKeyMapping(
                AutoAnchorCore.KEY_NAME, AutoAnchorCore.DEFAULT_KEY, AutoAnchorCore.MOD_ID,
                AutoAnchorCore.CATEGORY_PATH, AutoAnchorCore.LEGACY_CATEGORY);
        modBus.addListener(RegisterKeyMappingsEvent.class, event -> event.register(toggleKey));

        NeoForge.EVENT_BUS.addListener(ClientTickEvent.Post.class, event -> onClientTick());
        AutoAnchorCore.LOGGER.info("Auto Anchor hooked into NeoForge.");
    }

    private static void onClientTick() {
        Minecraft client = Minecraft.getInstance();
        if (client == null) return;

        // consumeClick yields true once per queued press, so two presses within one tick toggle
        // twice and cancel out.
        while (toggleKey.consumeClick()) {
            AutoAnchorCore.toggle(client);
        }

        // Runs after the toggles, so this tick already acts on the new state.
        AutoAnchorCore.onClientTick(client);
    }
}
