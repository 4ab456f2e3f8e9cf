// Stand-in for the game client (Minecraft is a host that no registry serves): the state the mod reads.
package net.minecraft.client;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public MultiPlayerGameMode gameMode;
    public HitResult hitResult;
    public final Gui gui = new Gui();
    /** The open screen, or null when none is open. */
    public Object screen;

    /**
     * Never null in this stub; in the game getInstance is null until the client is constructed.
     */
    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
