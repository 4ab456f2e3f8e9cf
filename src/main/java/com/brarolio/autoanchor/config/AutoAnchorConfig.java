package com.brarolio.autoanchor.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Persisted user settings. Fields are public for direct Gson (de)serialisation.
 * Written to {@code autoanchor.json} in the given config directory.
 */
public final class AutoAnchorConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static Path configPath;
    /**
     * Starts as defaults so get() never returns null, whether load() has not run yet or the file
     * cannot be read.
     */
    private static AutoAnchorConfig instance = new AutoAnchorConfig();

    // ---- settings ----------------------------------------------------------

    /** Base ticks between auto-detonations. */
    public int delayTicks = 2;

    /** How many times to charge an anchor before detonating it. */
    public int chargeCount = 1;

    /** Enables the safe-distance checks. */
    public boolean safeMode = true;

    /** Minimum distance in blocks to keep between the player and a detonation. */
    public double minSelfDistance = 3.5D;

    // ---- access ------------------------------------------------------------

    public static AutoAnchorConfig get() {
        return instance;
    }

    /** Reads the config file (creating it with defaults if absent). */
    public static void load(Path configDir) {
        // Set before save() below so it has a target; until load() runs, save() does nothing.
        configPath = configDir.resolve("autoanchor.json");
        if (Files.exists(configPath)) {
            try (Reader reader = Files.newBufferedReader(configPath)) {
                AutoAnchorConfig loaded = GSON.fromJson(reader, AutoAnchorConfig.class);
                // Gson yields null for an empty file; the current instance is then kept and
                // written back.
                if (loaded != null) {
                    instance = loaded;
                }
            } catch (IOException | RuntimeException e) {
                // A corrupt file falls back to defaults; they get rewritten below.
            }
        }
        // Always rewrites the file, so a missing, empty or corrupt file ends up holding the
        // current settings.
        save();
    }

    public static void save() {
        if (configPath == null) {
            return;
        }
        try {
            // Creates the config directory if needed, so the first run can write the file.
            Files.createDirectories(configPath.getParent());
            try (Writer writer = Files.newBufferedWriter(configPath)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException ignored) {
            // Failing to persist a config is non-fatal.
        }
    }
}
