/*
 * Registers the mod's key category first, so the stub's Category.register throws for Compat's own
 * attempt, and checks that the mapping falls back to MISC.
 */
package com.brarolio.autoanchor.compat;

import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class CompatMiscCategoryTest {

    @Test
    void keyMappingFallsBackToMiscWhenItsCategoryCannotBeRegistered() {
        KeyMapping.Category.register(ResourceLocation.fromNamespaceAndPath("autoanchor", "general"));
        assertSame(KeyMapping.Category.MISC, CompatTest.create("key.autoanchor.toggle").getCategory());
    }
}
