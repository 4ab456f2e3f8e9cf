/*
 * Checks how AutoAnchorConfig.load treats autoanchor.json in the given folder. When the file is
 * missing, empty or cut off mid-object, the defaults are in effect and are written back. A file
 * that sets some fields is read, and a field it leaves out keeps its default.
 */
package com.brarolio.autoanchor.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AutoAnchorConfigTest {

    /**
     * Checks both the live settings and a fresh Gson parse of the file, so the defaults must hold
     * in memory and in what was written back.
     */
    private static void assertDefaults(Path file) throws IOException {
        for (AutoAnchorConfig config : new AutoAnchorConfig[] {
                AutoAnchorConfig.get(), new Gson().fromJson(Files.readString(file), AutoAnchorConfig.class) }) {
            assertEquals(2, config.delayTicks);
            assertEquals(1, config.chargeCount);
            assertEquals(true, config.safeMode);
            assertEquals(3.5, config.minSelfDistance);
        }
    }

    @Test
    void missingEmptyOrCorruptFileLeavesTheDefaultsWrittenBackAndAPresentOneIsRead(@TempDir Path dir)
            throws IOException {
        Path file = dir.resolve("autoanchor.json");
        AutoAnchorConfig.load(dir);
        assertDefaults(file);
        // Neither string is valid JSON: one is empty, the other stops after a key.
        for (String content : new String[] { "", "{ \"delayTicks\": " }) {
            Files.writeString(file, content);
            AutoAnchorConfig.load(dir);
            assertDefaults(file);
        }

        Files.writeString(file, "{ \"delayTicks\": 5, \"chargeCount\": 3, \"safeMode\": false }");
        AutoAnchorConfig.load(dir);
        assertEquals(5, AutoAnchorConfig.get().delayTicks);
        assertEquals(3, AutoAnchorConfig.get().chargeCount);
        assertEquals(false, AutoAnchorConfig.get().safeMode);
        assertEquals(3.5, AutoAnchorConfig.get().minSelfDistance);
    }
}
