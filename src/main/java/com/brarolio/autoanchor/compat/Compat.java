/*
 * Resolves client methods, fields and constructors by reflection when they are first needed, so
 * that one build can run against game versions whose signatures differ. Each feature group follows
 * the same pattern: a synchronized resolve method sets its flag, tries the older member, then the
 * newer one, and stores whatever it finds in static fields. The public wrapper then calls
 * whichever member was found and turns every failure into a neutral result (no-op, false or -1).
 * These wrappers are what AutoAnchorCore uses for the overlay message, screen check, hotbar slot,
 * arm swing and interaction result.
 */
package com.brarolio.autoanchor.compat;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reflective/dual-path compatibility layer for the handful of client APIs that
 * changed signature across game versions.
 *
 * Every lookup happens once, lazily, and is cached. All reflective calls
 * are isolated here so the rest of the mod stays free of version-specific code.
 */
public final class Compat {

    private static final Logger LOGGER = LoggerFactory.getLogger("autoanchor-compat");

    private Compat() {}

    // ---------------------------------------------------------------------
    // KeyMapping construction (category-based constructor in 1.21.9+)
    // ---------------------------------------------------------------------

    private static Object keyCategory; // resolved KeyMapping.Category (vanilla or custom)

    /** Build a keyboard {@link KeyMapping} on every supported version. */
    public static KeyMapping createKeyMapping(String translationKey, String defaultKeyName, String modId,
                                              String categoryPath, String legacyCategoryKey) {
        // The key type and code are worked out once, before either constructor is tried, so both
        // constructor paths build the mapping from the same values.
        int keyCode;
        InputConstants.Type type;
        try {
            InputConstants.Key resolved = InputConstants.getKey(defaultKeyName);
            type = resolved.getType();
            keyCode = resolved.getValue();
        } catch (Throwable t) {
            // Any failure to look up the key by name, including an unchecked one, falls back to
            // the keyboard type and a fixed code rather than failing the registration.
            LOGGER.warn("Could not resolve default key '{}' by name, falling back to GLFW code: {}", defaultKeyName, t.toString());
            type = keyboardType();
            keyCode = 89; // GLFW key code for Y
        }

        // Legacy: (String, InputConstants.Type, int, String)
        try {
            // The String-category constructor is tried first. Only a NoSuchMethodException moves
            // on to the Category path. Any other reflective failure stops here with an
            // IllegalStateException, and the second constructor is not tried.
            Constructor<KeyMapping> legacy = KeyMapping.class.getConstructor(
                    String.class, InputConstants.Type.class, int.class, String.class);
            return legacy.newInstance(translationKey, type, keyCode, legacyCategoryKey);
        } catch (NoSuchMethodException ignored) {
            // fall through to the 1.21.9+ Category-based constructor
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create key mapping (legacy constructor)", e);
        }

        // Modern (1.21.9+): (String, InputConstants.Type, int, KeyMapping.Category)
        try {
            // The Category class is loaded by name, so it is only needed when the legacy
            // constructor is absent.
            Class<?> categoryClass = Class.forName("net.minecraft.client.KeyMapping$Category");
            Object category = getOrRegisterCategory(categoryClass, modId, categoryPath);
            Constructor<KeyMapping> modern = KeyMapping.class.getConstructor(
                    String.class, InputConstants.Type.class, int.class, categoryClass);
            return modern.newInstance(translationKey, type, keyCode, category);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Failed to create key mapping (1.21.9+ constructor)", e);
        }
    }

    /**
     * Tries the two enum constant names in order and returns the first one that exists. If neither
     * exists it throws, and that exception escapes from createKeyMapping's fallback branch.
     */
    private static InputConstants.Type keyboardType() {
        for (String name : new String[] { "KEYSYM", "KEYBOARD" }) {
            try {
                return InputConstants.Type.valueOf(name);
            } catch (IllegalArgumentException ignored) {
            }
        }
        throw new IllegalStateException("No keyboard InputConstants.Type constant found");
    }

    /**
     * The result is cached in keyCategory, so after the first success or fallback, later calls
     * return the same object and ignore their modId and path arguments.
     */
    private static synchronized Object getOrRegisterCategory(Class<?> categoryClass, String modId, String path)
            throws ReflectiveOperationException {
        if (keyCategory != null) {
            return keyCategory;
        }
        try {
            // KeyMapping.Category.register(id) -- the id parameter type differs
            // between mappings, so the method is found by name.
            Method register = null;
            // The register method is found by name: it must be public and static, and take exactly
            // one parameter that is not a String. The first match in getMethods order is used.
            for (Method m : categoryClass.getMethods()) {
                if (m.getName().equals("register") && Modifier.isStatic(m.getModifiers())
                        && m.getParameterCount() == 1 && m.getParameterTypes()[0] != String.class) {
                    register = m;
                    break;
                }
            }
            if (register == null) {
                throw new NoSuchMethodException("KeyMapping.Category.register(id)");
            }
            Class<?> idClass = register.getParameterTypes()[0];
            // The id is built by calling the static fromNamespaceAndPath(modId, path) on that
            // parameter's type, for example ("autoanchor", "general") from AutoAnchorCore's
            // constants.
            Object id = idClass.getMethod("fromNamespaceAndPath", String.class, String.class)
                    .invoke(null, modId, path);
            keyCategory = register.invoke(null, id);
        } catch (Throwable t) {
            // Any failure in registration falls back to the MISC constant. If MISC is also
            // missing, the resulting NoSuchFieldException propagates, and createKeyMapping wraps
            // it in an IllegalStateException.
            LOGGER.warn("Could not register custom key category, falling back to vanilla MISC: {}", t.toString());
            keyCategory = categoryClass.getField("MISC").get(null);
        }
        return keyCategory;
    }

    // ---------------------------------------------------------------------
    // Arm swing
    // ---------------------------------------------------------------------

    private static Method swingLegacy;     // swing(InteractionHand)
    private static Method swingModern;     // swing(hand, SwingAnimation, boolean)
    private static Object swingDefaultAnim;
    private static Object punchPacket;     // ServerboundPunchPacket.INSTANCE
    private static boolean swingResolved;

    /**
     * The flag is set before any lookup, so a failed lookup is never retried. When the
     * one-argument swing exists, the method returns early, and neither the newer swing nor the
     * punch packet is looked up, so punchPacket stays null.
     */
    private static synchronized void resolveSwing() {
        if (swingResolved) {
            return;
        }
        swingResolved = true;

        // Older versions: swing(InteractionHand).
        try {
            swingLegacy = LocalPlayer.class.getMethod("swing", InteractionHand.class);
            return;
        } catch (NoSuchMethodException ignored) {
        }

        // Newer versions: swing(hand, animation, boolean).
        try {
            // All three steps must succeed for swingModern to be set. If DEFAULT is found but the
            // three-argument method is not, swingDefaultAnim is filled but never used.
            Class<?> anim = Class.forName("net.minecraft.world.item.component.SwingAnimation");
            swingDefaultAnim = anim.getField("DEFAULT").get(null);
            swingModern = LocalPlayer.class.getMethod("swing", InteractionHand.class, anim, boolean.class);
        } catch (Throwable t) {
            LOGGER.warn("Arm swing unavailable on this version: {}", t.toString());
        }

        // The punch packet is looked up even when the newer swing failed, but swingAttack only
        // sends it on the swingModern branch.
        try {
            Class<?> punch = Class.forName("net.minecraft.network.protocol.game.ServerboundPunchPacket");
            punchPacket = punch.getField("INSTANCE").get(null);
        } catch (Throwable ignored) {
            // Punch packet not present on this version.
        }
    }

    /**
     * Always swings the main hand. On the newer path it also sends the punch packet when that
     * packet was found and the player has a connection. If no swing method was resolved, nothing
     * happens, and exceptions are swallowed.
     */
    public static void swingAttack(LocalPlayer player) {
        resolveSwing();
        try {
            if (swingLegacy != null) {
                swingLegacy.invoke(player, InteractionHand.MAIN_HAND);
            } else if (swingModern != null) {
                swingModern.invoke(player, InteractionHand.MAIN_HAND, swingDefaultAnim, false);
                if (punchPacket != null && player.connection != null) {
                    player.connection.send((Packet<?>) punchPacket);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Behaves like swingAttack, but uses the given hand and sends no packet.
     * AutoAnchorCore.interact calls it only when the use result reports that it consumed the
     * action.
     */
    public static void swingUse(LocalPlayer player, InteractionHand hand) {
        resolveSwing();
        try {
            if (swingLegacy != null) {
                swingLegacy.invoke(player, hand);
            } else if (swingModern != null) {
                swingModern.invoke(player, hand, swingDefaultAnim, false);
            }
        } catch (Throwable ignored) {
        }
    }

    // ---------------------------------------------------------------------
    // Action-bar overlay message
    // ---------------------------------------------------------------------

    private static Method displayClientMessage;   // displayClientMessage(Component, true)
    private static Method sendOverlayMessage;     // sendOverlayMessage(Component)
    private static boolean messageResolved;

    /**
     * displayClientMessage(Component, boolean) is preferred. If it exists, sendOverlayMessage is
     * never looked up.
     */
    private static synchronized void resolveMessage() {
        if (messageResolved) {
            return;
        }
        messageResolved = true;
        try {
            displayClientMessage = LocalPlayer.class.getMethod("displayClientMessage", Component.class, boolean.class);
            return;
        } catch (NoSuchMethodException ignored) {
        }
        try {
            sendOverlayMessage = LocalPlayer.class.getMethod("sendOverlayMessage", Component.class);
        } catch (NoSuchMethodException e) {
            LOGGER.warn("No action-bar message method found on this version");
        }
    }

    /**
     * Passes true as the boolean, which the field comments describe as the action-bar form. If
     * neither method was found, or the call throws, the message is silently dropped, so
     * AutoAnchorCore's toggle and warning notices simply do not appear.
     */
    public static void showOverlayMessage(LocalPlayer player, Component message) {
        resolveMessage();
        try {
            if (displayClientMessage != null) {
                displayClientMessage.invoke(player, message, true);
            } else if (sendOverlayMessage != null) {
                sendOverlayMessage.invoke(player, message);
            }
        } catch (Throwable ignored) {
        }
    }

    // ---------------------------------------------------------------------
    // Block interaction result
    // ---------------------------------------------------------------------

    private static Method consumesAction;
    private static boolean interactionResolved;

    /**
     * The argument is Object because AutoAnchorCore stores the useItemOn result untyped. A null
     * result returns false before any lookup. The method is resolved on the first non-null call
     * and, once the flag is set, never looked up again.
     */
    public static boolean consumesAction(Object interactionResult) {
        if (interactionResult == null) {
            return false;
        }
        if (!interactionResolved) {
            interactionResolved = true;
            try {
                consumesAction = Class.forName("net.minecraft.world.InteractionResult").getMethod("consumesAction");
            } catch (ReflectiveOperationException e) {
                LOGGER.warn("InteractionResult.consumesAction not found on this version: {}", e.toString());
            }
        }
        try {
            // A missing method or a failed call both count as not consumed, so no swing follows
            // the interaction.
            return consumesAction != null && (boolean) consumesAction.invoke(interactionResult);
        } catch (Throwable t) {
            return false;
        }
    }

    // ---------------------------------------------------------------------
    // "Is a screen open?"
    // ---------------------------------------------------------------------

    private static Field screenField;     // Minecraft.screen
    private static Method guiScreen;      // Gui.screen()
    private static boolean screenResolved;

    /**
     * The public Minecraft.screen field is preferred. Gui.screen() is looked up only when that
     * field is absent.
     */
    private static synchronized void resolveScreen() {
        if (screenResolved) {
            return;
        }
        screenResolved = true;
        try {
            screenField = Minecraft.class.getField("screen");
            return;
        } catch (NoSuchFieldException ignored) {
        }
        try {
            guiScreen = Gui.class.getMethod("screen");
        } catch (NoSuchMethodException e) {
            LOGGER.warn("No current-screen accessor found on this version; assuming no screen is open");
        }
    }

    /**
     * Returns true only when an accessor yields a non-null screen. With no accessor, or on any
     * error, it reports no screen, so AutoAnchorCore's tick keeps acting.
     */
    public static boolean isScreenOpen(Minecraft client) {
        resolveScreen();
        try {
            if (screenField != null) {
                return screenField.get(client) != null;
            }
            return guiScreen != null && guiScreen.invoke(client.gui) != null;
        } catch (Throwable t) {
            return false;
        }
    }

    // ---------------------------------------------------------------------
    // Hotbar slot (getSelectedSlot/setSelectedSlot, or field "selected")
    // ---------------------------------------------------------------------

    private static Method getSelectedSlot;
    private static Method setSelectedSlot;
    private static Field selectedField;
    private static boolean slotResolved;

    /**
     * The getter and setter are looked up together. If the getter exists but the setter does not,
     * getSelectedSlot stays resolved for reads, while writes fall back to the selected field when
     * it exists.
     */
    private static synchronized void resolveSlot() {
        if (slotResolved) {
            return;
        }
        slotResolved = true;
        try {
            getSelectedSlot = Inventory.class.getMethod("getSelectedSlot");
            setSelectedSlot = Inventory.class.getMethod("setSelectedSlot", int.class);
            return;
        } catch (NoSuchMethodException ignored) {
        }
        try {
            selectedField = Inventory.class.getField("selected");
        } catch (NoSuchFieldException e) {
            LOGGER.warn("No selected-slot accessor found on this version");
        }
    }

    /**
     * Returns -1 when nothing resolved or the read failed. AutoAnchorCore.rememberSlot then stores
     * -1, which it treats as nothing saved, so it tries to read the slot again on the next
     * placement or charge.
     */
    public static int getSelectedSlot(Inventory inventory) {
        resolveSlot();
        try {
            if (getSelectedSlot != null) {
                return (int) getSelectedSlot.invoke(inventory);
            } else if (selectedField != null) {
                return selectedField.getInt(inventory);
            }
        } catch (Throwable ignored) {
        }
        return -1;
    }

    /**
     * The slot is not range-checked here. AutoAnchorCore passes indexes 0 to 8 from its hotbar
     * scans or its saved slot, and ignores the returned boolean.
     */
    public static boolean setSelectedSlot(Inventory inventory, int slot) {
        resolveSlot();
        try {
            if (setSelectedSlot != null) {
                setSelectedSlot.invoke(inventory, slot);
                return true;
            } else if (selectedField != null) {
                selectedField.setInt(inventory, slot);
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }
}
