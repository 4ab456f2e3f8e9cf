// Stand-in for the game's InputConstants (Minecraft is a host that no registry serves): keys by name.
package com.mojang.blaze3d.platform;

public final class InputConstants {

    private static final String KEYBOARD = "key.keyboard.";

    private InputConstants() {}

    public enum Type { KEYSYM }

    public record Key(Type type, int value) {
        public Type getType() { return type; }
        public int getValue() { return value; }
    }

    /** A letter or digit key by its name, such as key.keyboard.y; its code is the upper-case character. */
    public static Key getKey(String name) {
        if (name.startsWith(KEYBOARD) && name.length() == KEYBOARD.length() + 1
                && Character.isLetterOrDigit(name.charAt(KEYBOARD.length()))) {
            return new Key(Type.KEYSYM, Character.toUpperCase(name.charAt(KEYBOARD.length())));
        }
        throw new IllegalArgumentException("Unknown key name: " + name);
    }
}
