// Stand-in for the client's player (Minecraft is a host that no registry serves).
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;

public class LocalPlayer {

    private final Minecraft minecraft;
    private final Inventory inventory = new Inventory();
    public final ClientPacketListener connection = new ClientPacketListener();
    private final double x, y, z;
    private boolean shiftKeyDown;
    /** How often the arm has swung. */
    public int swings;

    public LocalPlayer(Minecraft minecraft, double x, double y, double z) {
        this.minecraft = minecraft;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public Inventory getInventory() { return inventory; }

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean shiftKeyDown) { this.shiftKeyDown = shiftKeyDown; }

    public double distanceToSqr(double x, double y, double z) {
        double dx = this.x - x, dy = this.y - y, dz = this.z - z;
        return dx * dx + dy * dy + dz * dz;
    }

    /**
     * This only counts swings, while Minecraft also animates the arm and tells the server.
     */
    public void swing(InteractionHand hand) {
        swings++;
    }

    /** On the action bar when overlay is true; the stand-in has no chat to show the rest. */
    public void displayClientMessage(Component message, boolean overlay) {
        if (overlay) {
            minecraft.gui.setOverlayMessage(message, false);
        }
    }
}
