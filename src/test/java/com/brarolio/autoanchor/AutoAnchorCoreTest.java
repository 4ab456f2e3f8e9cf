/*
 * Drives the mod through its Fabric start one client tick at a time and checks each rule of its
 * place, charge and detonate cycle in the world that Main.setUpOverworld builds. Every test shares
 * the one static client that Play holds, so freshState resets the client, the mod and the settings
 * before each test. It also leaves a key press queued, which turns the mod on at the test's first
 * tick. With the default two-tick delay, actions fall on ticks 1, 4 and 7.
 */
package com.brarolio.autoanchor;

import static com.brarolio.autoanchor.Play.client;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.brarolio.autoanchor.config.AutoAnchorConfig;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, through the Fabric start. */
class AutoAnchorCoreTest {

    @TempDir
    static Path gameDir;

    @BeforeAll
    static void start() throws Exception {
        Play.start("fabric", gameDir);
    }

    /**
     * A clean start the way the mod allows: two seconds aimed at the sky run the timers out, then off. Then a fresh
     * world, the settings from the file, and the key pressed, so each test's first tick turns the mod on.
     */
    @BeforeEach
    void freshState() {
        client.hitResult = null;
        // Turning the mod on first means the press after the forty ticks always leaves it off.
        if (!AutoAnchorCore.isEnabled()) {
            Play.press();
        }
        Play.ticks(40);
        Play.press();
        Play.ticks(1);
        // Undoes any setting an earlier test changed on AutoAnchorConfig.get().
        AutoAnchorConfig.load(gameDir.resolve("config"));
        Main.setUpOverworld(client);
        client.gui.overlayMessages.clear();
        Play.press();
    }

    /**
     * Puts an anchor that already holds the given charges at TARGET, so a test can start
     * mid-cycle.
     */
    private static void anchorWithCharges(int charges) {
        client.level.setBlockAndUpdate(Main.TARGET,
                Blocks.RESPAWN_ANCHOR.defaultBlockState().setValue(RespawnAnchorBlock.CHARGE, charges));
    }

    @Test
    void runsTheWholeCycleAndGivesTheSlotBack() {
        Play.ticks(1);
        assertEquals(ChatFormatting.GREEN, Play.message().getSiblings().get(0).getStyle());
        assertEquals("respawn_anchor charges=0", Play.aimed().toString());
        assertEquals(2, Play.slot());
        assertEquals(1, client.player.swings);
        Play.ticks(3);
        assertEquals("respawn_anchor charges=1", Play.aimed().toString());
        assertEquals(5, Play.slot());
        // Tick 7 detonates with the stick from slot 0, the slot selected before the mod took over.
        Play.ticks(3);
        assertEquals(Blocks.AIR, Play.aimed().getBlock());
        assertEquals(List.of(Items.RESPAWN_ANCHOR, Items.GLOWSTONE, Items.STICK), Play.used());
        assertEquals(0, Play.slot());
    }

    @Test
    void turningOffMidCycleGivesTheSlotBack() {
        Play.ticks(1);
        assertEquals(2, Play.slot());
        Play.press();
        Play.ticks(1);
        assertEquals("AutoAnchor: OFF", Play.message().getString());
        assertEquals(ChatFormatting.RED, Play.message().getSiblings().get(0).getStyle());
        assertEquals(0, Play.slot());
    }

    @Test
    void placesAgainstTheFaceOfASolidBlockAndNotIntoATakenSpot() {
        BlockPos stone = Main.TARGET.relative(Direction.DOWN);
        // Stone cannot be replaced, so the anchor goes one block up from its top face, into
        // TARGET.
        client.hitResult = new BlockHitResult(stone, Direction.UP, false);
        Play.ticks(1);
        assertEquals(Blocks.RESPAWN_ANCHOR, Play.aimed().getBlock());
        assertEquals(Blocks.STONE, client.level.getBlockState(stone).getBlock());

        // With that spot now taken, the next action must neither click nor warn.
        client.level.setBlockAndUpdate(Main.TARGET, Blocks.STONE.defaultBlockState());
        Play.ticks(3);
        assertEquals(1, Play.used().size());
        assertEquals(List.of(), client.gui.overlayMessages.subList(1, client.gui.overlayMessages.size()));
    }

    @Test
    void chargeCountIsKeptWithinOneToFour() {
        // Seven is kept to four: the anchor gets one more Glowstone, then detonates on tick 4.
        AutoAnchorConfig.get().chargeCount = 7;
        anchorWithCharges(3);
        Play.ticks(1);
        assertEquals("respawn_anchor charges=4", Play.aimed().toString());
        Play.ticks(3);
        assertEquals(List.of(Items.GLOWSTONE, Items.STICK), Play.used());

        // Zero is raised to one, so the empty anchor is charged once on tick 7.
        AutoAnchorConfig.get().chargeCount = 0;
        anchorWithCharges(0);
        Play.ticks(3);
        assertEquals("respawn_anchor charges=1", Play.aimed().toString());
    }

    @Test
    void detonatesWithTheSavedSlotElseTheFirstNonGlowstoneOneElseNothing() {
        client.player.getInventory().setSelectedSlot(7);
        // Slot 7 is empty but was the selected slot, so the tick-7 detonation uses it anyway.
        Play.ticks(7);
        assertEquals(Items.AIR, Play.used().get(2));
        assertEquals(7, Play.slot());

        // Glowstone in the saved slot would only add a charge, so the detonation on tick 16 takes
        // the stick from slot 0.
        client.player.getInventory().setSelectedSlot(5);
        Play.ticks(9);
        assertEquals(Items.STICK, Play.used().get(5));
        assertEquals(5, Play.slot());

        // With Glowstone in every hotbar slot nothing can detonate the anchor, so no click is
        // made.
        for (int slot = 0; slot < 9; slot++) {
            client.player.getInventory().setItem(slot, new ItemStack(Items.GLOWSTONE));
        }
        anchorWithCharges(1);
        Play.ticks(3);
        assertEquals(6, Play.used().size());
        assertEquals("respawn_anchor charges=1", Play.aimed().toString());
    }

    @Test
    void safeModeRefusesCloseDetonationsUnlessTurnedOff() {
        // A new player at z 2.5, inside the default 3.5-block minSelfDistance, given the stick
        // again.
        client.player = new LocalPlayer(client, 0.5, 64, 2.5);
        client.player.getInventory().setItem(0, new ItemStack(Items.STICK));
        anchorWithCharges(1);
        Play.ticks(1);
        assertEquals("AutoAnchor: too close - not detonating (safe mode)", Play.message().getString());
        assertEquals("respawn_anchor charges=1", Play.aimed().toString());

        AutoAnchorConfig.get().safeMode = false;
        // The refusal started no delay: the very next tick detonates.
        Play.ticks(1);
        assertEquals(Blocks.AIR, Play.aimed().getBlock());
    }

    @Test
    void warningsShowAtMostOncePerFortyTicks() {
        client.player = new LocalPlayer(client, 0.5, 64, 5.5);
        Play.ticks(40);
        assertEquals(List.of("AutoAnchor: ON", "AutoAnchor: no Respawn Anchor in hotbar"),
                client.gui.overlayMessages.stream().map(m -> m.getString()).toList());
        // Tick 41 comes forty ticks after the first warning on tick 1, so another warning may
        // show.
        anchorWithCharges(0);
        Play.ticks(1);
        assertEquals("AutoAnchor: no Glowstone in hotbar", Play.message().getString());
    }

    @Test
    void waitsDelayTicksAfterEachAction() {
        AutoAnchorConfig.get().delayTicks = 4;
        Play.ticks(5);
        assertEquals(List.of(Items.RESPAWN_ANCHOR), Play.used());
        Play.ticks(1);
        assertEquals(List.of(Items.RESPAWN_ANCHOR, Items.GLOWSTONE), Play.used());
    }

    @Test
    void nothingHappensOffInTheNetherBehindAScreenSneakingOrAimingAtNoBlock() {
        // The last guard keeps the usual target and face and only sets the hit's flag to true.
        List<Runnable> guards = List.of(
                Play::press, // with the press already queued: off again in the same tick
                () -> client.level = new ClientLevel(Level.NETHER),
                () -> client.screen = new Object(),
                () -> client.player.setShiftKeyDown(true),
                () -> client.hitResult = null,
                () -> client.hitResult = new BlockHitResult(Main.TARGET, Direction.SOUTH, true));
        for (Runnable guard : guards) {
            Main.setUpOverworld(client);
            guard.run();
            Play.ticks(1);
            assertEquals(List.of(), Play.used());
            // A guard that left the mod off needs a press, so the mod is on for the next guard.
            if (!AutoAnchorCore.isEnabled()) {
                Play.press();
            }
        }
    }

    @Test
    void aFailureInsideTheTickNeverLeavesIt() {
        // A click that throws: Play.ticks runs the loader's tick directly, so an exception
        // escaping the tick would fail the test here.
        client.gameMode = new MultiPlayerGameMode(client) {
            @Override
            public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
                throw new IllegalStateException("no such method on this version");
            }
        };
        Play.ticks(1);
        Play.press();
        // The mod still reads the key and ticks after the failure.
        Play.ticks(1);
        assertEquals("AutoAnchor: OFF", Play.message().getString());
    }
}
