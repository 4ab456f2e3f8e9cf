package com.brarolio.autoanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The player's side of the stand-in game: the toggle key, client ticks through the loader, and what shows. */
final class Play {

    /**
     * One shared client; setUpOverworld replaces its fields, not the instance.
     */
    static final Minecraft client = Minecraft.getInstance();
    /**
     * Set by start, or directly by tests that start Forge themselves.
     */
    static Runnable tick;

    private Play() {}

    static void start(String loader, Path gameDir) throws Exception {
        tick = Main.start(loader, gameDir);
        Main.setUpOverworld(client);
    }

    static void press() {
        // Queues a click on the mapping bound to Y; it counts only on the next tick.
        KeyMapping.click(Main.KEY_Y);
    }

    static void ticks(int count) {
        for (int i = 0; i < count; i++) {
            tick.run();
        }
    }

    static Component message() {
        List<Component> messages = client.gui.overlayMessages;
        // Null when no message has been shown.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    static List<Item> used() {
        return client.gameMode.used;
    }

    static BlockState aimed() {
        return client.level.getBlockState(Main.TARGET);
    }

    static int slot() {
        return client.player.getInventory().getSelectedSlot();
    }

    /** After a loader's start: the config is written, and the key turns the mod on, which places, and off. */
    static void toggleAndPlace(Path gameDir) {
        // The loader's start writes this file, before any key press.
        assertTrue(Files.exists(gameDir.resolve("config/autoanchor.json")));
        press();
        ticks(1);
        assertEquals("AutoAnchor: ON", message().getString());
        assertEquals(List.of(Items.RESPAWN_ANCHOR), used());
        assertEquals(Blocks.RESPAWN_ANCHOR, aimed().getBlock());
        // Every press queued in a tick counts: off and on again, then off.
        press();
        press();
        ticks(1);
        press();
        ticks(1);
        assertEquals("AutoAnchor: OFF", message().getString());
    }
}
