package com.brarolio.autoanchor.forge;

import com.brarolio.autoanchor.AutoAnchorCore;
import com.brarolio.autoanchor.config.AutoAnchorConfig;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;

/**
 * Forge entry point. Settings are read from {@code autoanchor.json} in the config directory. The
 * mod is client-only, so on a dedicated server there is nothing to hook.
 */
@Mod("autoanchor")
public class AutoAnchorForge {

    public AutoAnchorForge() {
        AutoAnchorCore.LOGGER.info("Auto Anchor (Forge) initializing.");
        // Returns before the config or ForgeClientHooks is touched, so client classes such as
        // KeyMapping are never loaded off the client.
        if (!FMLEnvironment.dist.isClient()) {
            AutoAnchorCore.LOGGER.info("Auto Anchor is a client-only mod; nothing to do on the server.");
            return;
        }
        // Catching Throwable also covers linkage errors from classes or methods absent in this
        // Forge version.
        try {
            AutoAnchorConfig.load(FMLPaths.CONFIGDIR.get());
            ForgeClientHooks.register();
        } catch (Throwable t) {
            AutoAnchorCore.LOGGER.error("Auto Anchor could not hook into Forge on this version; the mod will be inactive.", t);
        }
    }
}
