// Stand-in for the game's HUD (Minecraft is a host that no registry serves): keeps the action-bar messages shown.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {

    public final List<Component> overlayMessages = new ArrayList<>();

    /**
     * Keeps every message and ignores animateColor; the game's HUD shows only the latest one.
     */
    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessages.add(message);
    }
}
