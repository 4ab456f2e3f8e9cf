package com.brarolio.autoanchor;

import com.brarolio.autoanchor.compat.Compat;
import com.brarolio.autoanchor.config.AutoAnchorConfig;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Core logic for AutoAnchor: toggling the feature, the main tick routine
 * (place / charge / detonate a Respawn Anchor), hotbar management and the
 * dimension guard.
 */
public final class AutoAnchorCore {

    public static final String MOD_ID = "autoanchor";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /** Translation key of the keybind (also used as id base). */
    public static final String KEY_NAME = "key.autoanchor.toggle";
    /** Legacy category translation string (before 1.21.9). */
    public static final String LEGACY_CATEGORY = "key.category.autoanchor.general";
    /** Registered category path when a custom category is used (1.21.9+). */
    public static final String CATEGORY_PATH = "general";
    /** Default-key registry name. */
    public static final String DEFAULT_KEY = "key.keyboard.y";

    /**
     * Toggle state is held only in memory, so the feature starts off on every launch.
     */
    private static boolean enabled = false;
    /** Ticks to wait before the next interaction. */
    private static int cooldown = 0;
    /** Ticks between repeated warnings so a missing item is not spammed. */
    private static int warnCooldown = 0;
    /** Slot the player was on before the mod switched slots (-1 = none saved). */
    private static int savedSlot = -1;

    private AutoAnchorCore() {}

    public static boolean isEnabled() {
        return enabled;
    }

    /** Flip the feature on/off and show an overlay notification. */
    public static void toggle(Minecraft client) {
        enabled = !enabled;
        // Turning off hands the player back the hotbar slot they had before the mod switched to an
        // anchor or glowstone.
        if (!enabled) {
            restoreSlot(client);
        }

        LocalPlayer player = client.player;
        if (player != null) {
            Component state = enabled
                    ? Component.literal("ON").withStyle(ChatFormatting.GREEN)
                    : Component.literal("OFF").withStyle(ChatFormatting.RED);
            Compat.showOverlayMessage(player, Component.literal("AutoAnchor: ").append(state));
        }
        LOGGER.info("AutoAnchor toggled: {}", enabled);
    }

    /** Called once per client tick. */
    public static void onClientTick(Minecraft client) {
        if (!enabled) {
            return;
        }
        // Never let an unexpected exception escape into the client tick loop.
        try {
            // Throwable is caught, not just Exception, so a failing reflective lookup or missing
            // method also stays inside this guard.
            tick(client);
        } catch (Throwable t) {
            LOGGER.error("AutoAnchor tick failed", t);
        }
    }

    private static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        ClientLevel level = client.level;
        if (player == null || level == null || client.gameMode == null) {
            return;
        }
        // Don't fight the player while a UI is open.
        if (Compat.isScreenOpen(client)) {
            return;
        }
        // Do nothing while the player is sneaking.
        if (player.isShiftKeyDown()) {
            return;
        }

        // The warning timer runs even during the interaction cooldown, so a 40-tick warning gap is
        // kept independent of delayTicks.
        if (warnCooldown > 0) {
            warnCooldown--;
        }
        if (cooldown > 0) {
            cooldown--;
            return;
        }

        // Anchors don't explode in the Nether.
        if (level.dimension() == Level.NETHER) {
            return;
        }

        HitResult hitResult = client.hitResult;
        // A BlockHitResult can also have type MISS when looking at air, so both checks are needed.
        if (!(hitResult instanceof BlockHitResult blockHit) || hitResult.getType() != HitResult.Type.BLOCK) {
            return;
        }

        BlockPos pos = blockHit.getBlockPos();
        BlockState state = level.getBlockState(pos);

        if (state.getBlock() == Blocks.RESPAWN_ANCHOR) {
            int charges = state.getValue(RespawnAnchorBlock.CHARGE);
            // Clamped to the anchor's charge range 1..4, for example chargeCount 0 gives 1 and 7
            // gives 4. Config is read each tick, so a changed value applies at once.
            int target = Math.min(4, Math.max(1, AutoAnchorConfig.get().chargeCount));
            if (charges < target) {
                chargeAnchor(client, player, blockHit);
            } else {
                detonateAnchor(client, player, blockHit, pos);
            }
        } else {
            placeAnchor(client, player, level, blockHit, pos);
        }
    }

    private static void placeAnchor(Minecraft client, LocalPlayer player, ClientLevel level,
                                    BlockHitResult blockHit, BlockPos pos) {
        // A replaceable target such as grass is placed into; otherwise the anchor goes against the
        // clicked face.
        BlockPos placePos = level.getBlockState(pos).canBeReplaced() ? pos : pos.relative(blockHit.getDirection());
        // This only checks that placement can succeed; the click itself still uses the original
        // hit.
        if (!level.getBlockState(placePos).canBeReplaced()) {
            return;
        }

        int slot = findHotbarSlot(player.getInventory(), Items.RESPAWN_ANCHOR);
        if (slot == -1) {
            warn(client, "AutoAnchor: no Respawn Anchor in hotbar");
            return;
        }

        // Must run before selectSlot so the saved slot is the player's own. The slot stays
        // switched after placing or charging until a detonation or toggle-off restores it.
        rememberSlot(player);
        selectSlot(player, slot);
        interact(client, player, blockHit);
        cooldown = AutoAnchorConfig.get().delayTicks;
    }

    private static void chargeAnchor(Minecraft client, LocalPlayer player, BlockHitResult blockHit) {
        int slot = findHotbarSlot(player.getInventory(), Items.GLOWSTONE);
        if (slot == -1) {
            warn(client, "AutoAnchor: no Glowstone in hotbar");
            return;
        }

        rememberSlot(player);
        selectSlot(player, slot);
        interact(client, player, blockHit);
        cooldown = AutoAnchorConfig.get().delayTicks;
    }

    private static void detonateAnchor(Minecraft client, LocalPlayer player, BlockHitResult blockHit, BlockPos pos) {
        AutoAnchorConfig cfg = AutoAnchorConfig.get();

        if (cfg.safeMode) {
            // Squared distance to the block centre avoids a square root, e.g. minSelfDistance 3
            // refuses when distSq < 9.
            double distSq = player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5);
            if (distSq < cfg.minSelfDistance * cfg.minSelfDistance) {
                warn(client, "AutoAnchor: too close - not detonating (safe mode)");
                return;
            }
        }

        // A non-glowstone item is used because clicking a not-yet-full anchor with glowstone adds
        // a charge instead of setting it off.
        int slot = findDetonatorSlot(player.getInventory());
        if (slot == -1) {
            return; // nothing to detonate with
        }

        rememberSlot(player);
        selectSlot(player, slot);
        interact(client, player, blockHit);
        // Put the player's original slot back right away.
        restoreSlot(client);
        cooldown = cfg.delayTicks;
    }

    /**
     * Choose a slot for the detonation click (any non-glowstone item works - even
     * an empty slot). Prefer the slot the player was on before the mod switched
     * slots.
     */
    private static int findDetonatorSlot(Inventory inventory) {
        // The 0..8 check also rejects -1, which getSelectedSlot returns when no accessor works.
        if (savedSlot >= 0 && savedSlot <= 8
                && inventory.getItem(savedSlot).getItem() != Items.GLOWSTONE) {
            return savedSlot;
        }
        // Returns -1 only when all nine hotbar slots hold glowstone.
        for (int i = 0; i < 9; i++) {
            if (inventory.getItem(i).getItem() != Items.GLOWSTONE) {
                return i;
            }
        }
        return -1;
    }

    /** Index of the first hotbar slot containing {@code item}, or -1. */
    private static int findHotbarSlot(Inventory inventory, Item item) {
        for (int i = 0; i < 9; i++) {
            if (inventory.getItem(i).getItem() == item) {
                return i;
            }
        }
        return -1;
    }

    private static void rememberSlot(LocalPlayer player) {
        // Only the first switch is recorded. If reading the slot fails it stays -1 and the next
        // call tries again.
        if (savedSlot == -1) {
            savedSlot = Compat.getSelectedSlot(player.getInventory());
        }
    }

    private static void restoreSlot(Minecraft client) {
        if (savedSlot != -1 && client.player != null) {
            Compat.setSelectedSlot(client.player.getInventory(), savedSlot);
        }
        // Cleared even when there is no player, so a stale slot is never restored into a later
        // session.
        savedSlot = -1;
    }

    private static void selectSlot(LocalPlayer player, int slot) {
        Compat.setSelectedSlot(player.getInventory(), slot);
    }

    private static void interact(Minecraft client, LocalPlayer player, BlockHitResult hit) {
        // The result is kept as Object because its type differs across versions; Compat interprets
        // it.
        Object result = client.gameMode.useItemOn(player, InteractionHand.MAIN_HAND, hit);
        if (Compat.consumesAction(result)) {
            Compat.swingUse(player, InteractionHand.MAIN_HAND);
        }
    }

    private static void warn(Minecraft client, String message) {
        if (warnCooldown <= 0 && client.player != null) {
            Compat.showOverlayMessage(client.player, Component.literal(message).withStyle(ChatFormatting.YELLOW));
            // 40 ticks is about two seconds at 20 ticks per second; warnings inside that window
            // are dropped, not queued.
            warnCooldown = 40;
        }
    }
}
