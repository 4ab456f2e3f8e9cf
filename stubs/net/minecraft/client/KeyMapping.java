// Stand-in for the game's KeyMapping (Minecraft is a host that no registry serves).
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class KeyMapping {

    /** The mappings in the game's options: a loader's registration adds one, and only these see key presses. */
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final InputConstants.Key key;
    private final Category category;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.key = new InputConstants.Key(type, keyCode);
        this.category = category;
    }

    public Category getCategory() { return category; }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public static void register(KeyMapping mapping) {
        REGISTERED.add(mapping);
    }

    /** A press of the key on the keyboard: each registered mapping bound to it counts one click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key.equals(key)) {
                mapping.clickCount++;
            }
        }
    }

    public record Category(ResourceLocation id) {
        private static final Set<ResourceLocation> IDS = new HashSet<>();
        public static final Category MISC = register(ResourceLocation.withDefaultNamespace("misc"));

        public static Category register(ResourceLocation id) {
            if (!IDS.add(id)) {
                throw new IllegalArgumentException("Key category already registered: " + id);
            }
            return new Category(id);
        }
    }
}
