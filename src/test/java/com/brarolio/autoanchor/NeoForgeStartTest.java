/*
 * Starts the mod as NeoForge would, then checks the written config, the toggle and the first
 * placement.
 */
package com.brarolio.autoanchor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NeoForgeStartTest {

    @Test
    void neoForgeRegistersOnTheModBusAndTicksOnTheGameBus(@TempDir Path gameDir) throws Exception {
        Play.start("neoforge", gameDir);
        Play.toggleAndPlace(gameDir);
    }
}
