/*
 * Checks that Compat.createKeyMapping puts a mapping in the autoanchor:general category, and that
 * a second mapping gets the same Category object. Since the stub's Category.register throws on a
 * repeated id, that means the category is registered only once.
 */
package com.brarolio.autoanchor.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class CompatTest {

    static KeyMapping create(String translationKey) {
        return Compat.createKeyMapping(translationKey, "key.keyboard.y", "autoanchor", "general",
                "key.category.autoanchor.general");
    }

    @Test
    void keyMappingsGetTheModsOwnCategoryRegisteredOnce() {
        KeyMapping toggle = create("key.autoanchor.toggle");
        assertEquals(ResourceLocation.fromNamespaceAndPath("autoanchor", "general"), toggle.getCategory().id());
        assertSame(toggle.getCategory(), create("key.autoanchor.other").getCategory());
    }
}
