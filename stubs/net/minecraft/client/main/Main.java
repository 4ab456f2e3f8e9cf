// Stand-in for the game's launch with a mod loader (the game and its loaders are hosts that no registry serves): it
// plays the loader's part on the stand-ins in stubs/ and no more. Usage: Main fabric|forge|neoforge
package net.minecraft.client.main;

import com.brarolio.autoanchor.forge.AutoAnchorForge;
import com.brarolio.autoanchor.neoforge.AutoAnchorNeoForge;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.platform.InputConstants;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.bus.BusGroup;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;
import net.minecraftforge.fml.loading.FMLPaths;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class Main {

    /** The grass block the player aims at. */
    public static final BlockPos TARGET = new BlockPos(0, 64, 0);
    public static final InputConstants.Key KEY_Y = InputConstants.getKey("key.keyboard.y");

    private Main() {}

    /**
     * Runs the mod for thirteen printed ticks, with the toggle pressed before the first tick and
     * before the last. The game's Main, by contrast, reads the launch options and starts the full
     * client.
     */
    public static void main(String[] args) throws Exception {
        Runnable tick = start(args.length > 0 ? args[0] : "fabric", Path.of("run"));
        Minecraft client = Minecraft.getInstance();
        setUpOverworld(client);
        KeyMapping.click(KEY_Y);
        for (int number = 1; number <= 12; number++) {
            step(client, tick, number);
        }
        KeyMapping.click(KEY_Y);
        step(client, tick, 13);
    }

    /** Starts the mod as the named loader does, and returns one client tick of that loader. */
    public static Runnable start(String loader, Path gameDir) throws IOException, ReflectiveOperationException {
        Minecraft client = Minecraft.getInstance();
        switch (loader) {
            case "fabric": {
                FabricLoader.getInstance().setGameDir(gameDir);
                JsonObject entrypoints;
                try (Reader reader = new InputStreamReader(
                        Main.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
                    entrypoints = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject("entrypoints");
                }
                for (JsonElement name : entrypoints.getAsJsonArray("main")) {
                    ((ModInitializer) construct(name.getAsString())).onInitialize();
                }
                for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                    ((ClientModInitializer) construct(name.getAsString())).onInitializeClient();
                }
                return () -> ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
            }
            case "forge":
                return startForge(Dist.CLIENT, gameDir);
            case "neoforge": {
                net.neoforged.fml.loading.FMLPaths.loadAbsolutePaths(gameDir);
                IEventBus modBus = BusBuilder.builder().build();
                new AutoAnchorNeoForge(modBus);
                modBus.post(new net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent());
                return () -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
            }
            default:
                throw new IllegalArgumentException("Unknown loader " + loader + ": fabric, forge or neoforge");
        }
    }

    public static Runnable startForge(Dist dist, Path gameDir) {
        FMLEnvironment.dist = dist;
        FMLPaths.loadAbsolutePaths(gameDir);
        BusGroup modBusGroup = BusGroup.create("autoanchor");
        FMLJavaModLoadingContext.set(modBusGroup);
        new AutoAnchorForge();
        RegisterKeyMappingsEvent.getBus(modBusGroup).post(new RegisterKeyMappingsEvent());
        return () -> TickEvent.ClientTickEvent.Post.BUS.post(new TickEvent.ClientTickEvent.Post());
    }

    private static Object construct(String className) throws ReflectiveOperationException {
        return Class.forName(className).getDeclaredConstructor().newInstance();
    }

    /**
     * A small overworld: grass on stone, aimed at from more than 3.5 blocks away; no screen open, not sneaking;
     * a stick in slot 0 (selected), a Respawn Anchor in slot 2 and Glowstone in slot 5.
     */
    public static void setUpOverworld(Minecraft client) {
        client.level = new ClientLevel(Level.OVERWORLD);
        client.level.setBlockAndUpdate(TARGET.relative(Direction.DOWN), Blocks.STONE.defaultBlockState());
        client.level.setBlockAndUpdate(TARGET, Blocks.SHORT_GRASS.defaultBlockState());
        client.player = new LocalPlayer(client, 0.5, 64, 5.5);
        Inventory inventory = client.player.getInventory();
        inventory.setItem(0, new ItemStack(Items.STICK));
        inventory.setItem(2, new ItemStack(Items.RESPAWN_ANCHOR));
        inventory.setItem(5, new ItemStack(Items.GLOWSTONE));
        client.gameMode = new MultiPlayerGameMode(client);
        client.hitResult = new BlockHitResult(TARGET, Direction.SOUTH, false);
        client.screen = null;
    }

    private static void step(Minecraft client, Runnable tick, int number) {
        int before = client.gameMode.used.size();
        tick.run();
        List<Item> used = client.gameMode.used.subList(before, client.gameMode.used.size());
        List<Component> messages = client.gui.overlayMessages;
        System.out.printf("tick %2d | %-24s | slot %d | used %-14s | %s%n", number,
                messages.isEmpty() ? "-" : messages.get(messages.size() - 1).getString(),
                client.player.getInventory().getSelectedSlot(),
                used.isEmpty() ? "-" : used.get(0), client.level.getBlockState(TARGET));
    }
}
