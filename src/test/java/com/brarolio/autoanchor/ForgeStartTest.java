/*
 * On a dedicated server the Forge start must do nothing: after a press and a tick there is no
 * config folder, no message and no click. Started again as a client in the same game folder, it
 * writes its config, toggles and places.
 */
package com.brarolio.autoanchor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraftforge.api.distmarker.Dist;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ForgeStartTest {

    @Test
    void forgeHooksOnAClientAndNothingOnADedicatedServer(@TempDir Path gameDir) {
        Play.tick = Main.startForge(Dist.DEDICATED_SERVER, gameDir);
        Main.setUpOverworld(Play.client);
        Play.press();
        Play.ticks(1);
        assertFalse(Files.exists(gameDir.resolve("config")));
        assertNull(Play.message());
        assertEquals(List.of(), Play.used());

        Play.tick = Main.startForge(Dist.CLIENT, gameDir);
        Play.toggleAndPlace(gameDir);
    }
}
