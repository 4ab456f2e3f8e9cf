package com.brarolio.autoanchor.client;

import com.brarolio.autoanchor.AutoAnchor;
import com.brarolio.autoanchor.config.AutoAnchorConfig;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1661;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_4969;
import net.minecraft.class_638;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

/**
 * Client side of Auto Anchor.
 *
 * Behaviour, given the block the player is looking at:
 *   - not an anchor                     -> select a Respawn Anchor, place it
 *   - anchor below the configured count -> select Glowstone, charge the anchor
 *   - anchor is charged                 -> select a safe (non-Glowstone) item,
 *                                          detonate the anchor, restore the item
 *
 * All server side validation stays with the server; this mod only automates the
 * normal interaction for the block the player is currently looking at.
 */
public class AutoAnchorClient implements ClientModInitializer {

    private static class_304 toggleKey;
    private static boolean enabled = false;
    private static int cooldown = 0;      // ticks until the next action is allowed
    private static int warnCooldown = 0;  // throttle for the "no item found" warnings
    private static int savedSlot = -1;    // hotbar slot to restore after a detonation

    @Override
    public void onInitializeClient() {
        AutoAnchorConfig.load();

        class_304.class_11900 category =
                class_304.class_11900.method_74698(class_2960.method_60655(AutoAnchor.MOD_ID, "general"));

        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.autoanchor.toggle",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_Y,
                category));

        // Each true result from method_1436 flips the state once, so an even number of them in one
        // tick leaves enabled unchanged.
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            while (toggleKey.method_1436()) {
                enabled = !enabled;
                if (!enabled) {
                    // Disabling mid-sequence: put the player back on their item.
                    restoreSlot(client);
                }
                if (client.field_1724 != null) {
                    class_2561 msg = enabled
                            ? class_2561.method_43470("AutoAnchor: ").method_10852(class_2561.method_43470("ON").method_27692(class_124.field_1060))
                            : class_2561.method_43470("AutoAnchor: ").method_10852(class_2561.method_43470("OFF").method_27692(class_124.field_1061));
                    client.field_1724.method_7353(msg, true);
                }
            }

            if (enabled) {
                tick(client);
            }
        });
    }

    private static void tick(class_310 client) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        // interact dereferences field_1761 without its own check, so this guard must stay ahead of
        // every action.
        if (player == null || world == null || client.field_1761 == null) return;

        // Never interfere with inventories/chat/menus or while crouching (the
        // crouch key doubles as "pause automation" - sneak when you mean to sneak).
        if (client.field_1755 != null) return;
        if (player.method_5715()) return;

        // This counts down before the cooldown return, so the warning throttle keeps running while
        // actions wait. It does not run while a screen is open or the player is crouching.
        if (warnCooldown > 0) warnCooldown--;
        // With delayTicks 2, an action on tick t skips t+1 and t+2, and the next action can happen
        // on t+3. With delayTicks 0, an action can happen every tick.
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // Respawn anchors do not explode in the Nether; using one is deliberate.
        if (world.method_27983() == class_1937.field_25180) return;

        // Only a class_3965 hit of type field_1332 goes on. Anything else does nothing this tick
        // and leaves the cooldown untouched.
        if (!(client.field_1765 instanceof class_3965 bhr)
                || bhr.method_17783() != class_239.class_240.field_1332) {
            return;
        }

        class_2338 pos = bhr.method_17777();
        class_2680 state = world.method_8320(pos);

        if (state.method_27852(class_2246.field_23152)) {
            // Act on the anchor the player is actually looking at.
            int charges = state.method_11654(class_4969.field_23153);
            // chargeCount is clamped to 1..4, so 0 becomes 1 and 7 becomes 4. With a target of 2,
            // charges 0 and 1 lead to charging and 2 leads to detonation.
            int target = Math.min(4, Math.max(1, AutoAnchorConfig.get().chargeCount));
            if (charges < target) {
                chargeAnchor(client, player, bhr);
            } else {
                detonateAnchor(client, player, bhr, pos);
            }
        } else {
            placeAnchor(client, player, world, bhr, pos);
        }
    }

    // ------------------------------------------------------------------ actions

    private static void placeAnchor(class_310 client, class_746 player,
                                    class_638 world, class_3965 bhr, class_2338 lookedAt) {
        // Only place on a replaceable block (air, water, tall grass, ...). Otherwise
        // use the block adjacent to the face we are looking at.
        class_2338 placePos = world.method_8320(lookedAt).method_45474()
                ? lookedAt
                : lookedAt.method_10093(bhr.method_17780());
        // placePos is only a gate, because interact receives the original hit. If neither block is
        // replaceable, nothing is set, so this is retried every tick.
        if (!world.method_8320(placePos).method_45474()) return;

        int slot = findHotbarSlot(player.method_31548(), class_1802.field_23141);
        if (slot == -1) {
            warn(client, "AutoAnchor: no Respawn Anchor in hotbar");
            return;
        }

        // Must run before selectSlot so the player's own slot is saved, not the anchor slot.
        rememberSlot(player);
        selectSlot(player, slot);
        interact(client, player, bhr);
        // The cooldown is set whatever the interaction result was.
        cooldown = AutoAnchorConfig.get().delayTicks;
    }

    private static void chargeAnchor(class_310 client, class_746 player,
                                     class_3965 bhr) {
        int slot = findHotbarSlot(player.method_31548(), class_1802.field_8801);
        if (slot == -1) {
            warn(client, "AutoAnchor: no Glowstone in hotbar");
            return;
        }

        rememberSlot(player);
        selectSlot(player, slot);
        interact(client, player, bhr);
        cooldown = AutoAnchorConfig.get().delayTicks;
    }

    private static void detonateAnchor(class_310 client, class_746 player,
                                       class_3965 bhr, class_2338 anchorPos) {
        AutoAnchorConfig cfg = AutoAnchorConfig.get();

        if (cfg.safeMode) {
            double distSq = player.method_5649(
                    anchorPos.method_10263() + 0.5, anchorPos.method_10264() + 0.5, anchorPos.method_10260() + 0.5);
            // Squared distance is measured to the block centre. With minSelfDistance 3, detonation
            // is refused while distSq is below 9.
            if (distSq < cfg.minSelfDistance * cfg.minSelfDistance) {
                warn(client, "AutoAnchor: too close - not detonating (safe mode)");
                return;
            }
        }

        int slot = findDetonatorSlot(player.method_31548());
        // slot is -1 only when all nine hotbar slots hold Glowstone.
        if (slot == -1) return; // never detonate by hand - the hotbar is full of Glowstone

        rememberSlot(player);
        selectSlot(player, slot);
        interact(client, player, bhr);
        // Restoring also clears savedSlot, so the next placement saves the current slot afresh.
        restoreSlot(client);
        cooldown = cfg.delayTicks;
    }

    // ----------------------------------------------------------- slot handling

    private static int findDetonatorSlot(class_1661 inv) {
        // Prefer the slot the player was on before charging.
        if (savedSlot >= 0 && savedSlot <= 8 && !inv.method_5438(savedSlot).method_31574(class_1802.field_8801)) {
            return savedSlot;
        }
        // Otherwise anything in the hotbar that is not Glowstone.
        for (int i = 0; i < 9; i++) {
            if (!inv.method_5438(i).method_31574(class_1802.field_8801)) return i;
        }
        return -1;
    }

    private static int findHotbarSlot(class_1661 inv, class_1792 item) {
        // The lowest matching slot wins. -1 means none of slots 0..8 matched.
        for (int i = 0; i < 9; i++) {
            if (inv.method_5438(i).method_31574(item)) return i;
        }
        return -1;
    }

    private static void rememberSlot(class_746 player) {
        // Only the first call of a sequence records a slot, so later steps cannot overwrite it
        // with an automation slot.
        if (savedSlot == -1) savedSlot = player.method_31548().method_67532();
    }

    private static void restoreSlot(class_310 client) {
        if (savedSlot != -1 && client.field_1724 != null) {
            client.field_1724.method_31548().method_61496(savedSlot);
        }
        // Cleared even without a player, so a stale slot is never applied later.
        savedSlot = -1;
    }

    private static void selectSlot(class_746 player, int slot) {
        player.method_31548().method_61496(slot);
    }

    private static void interact(class_310 client, class_746 player, class_3965 bhr) {
        class_1269 result = client.field_1761.method_2896(player, class_1268.field_5808, bhr);
        if (result.method_23665()) {
            player.method_6104(class_1268.field_5808);
        }
    }

    // ----------------------------------------------------------------- messages

    private static void warn(class_310 client, String message) {
        // One shared throttle covers all warnings, and any warning suppresses the others for at
        // least 40 ticks.
        if (warnCooldown > 0 || client.field_1724 == null) return;
        client.field_1724.method_7353(class_2561.method_43470(message).method_27692(class_124.field_1054), true);
        warnCooldown = 40;
    }
}
