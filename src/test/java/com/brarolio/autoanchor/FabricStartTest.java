/*
 * Starts the mod from the entrypoints in fabric.mod.json, then checks the config, the toggle and
 * the first placement.
 */
package com.brarolio.autoanchor;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FabricStartTest {

    @Test
    void fabricStartsTheEntrypointsItsModJsonNames(@TempDir Path gameDir) throws Exception {
        Play.start("fabric", gameDir);
        Play.toggleAndPlace(gameDir);
    }
}
