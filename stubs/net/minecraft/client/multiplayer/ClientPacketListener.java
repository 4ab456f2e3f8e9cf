// Stand-in for the client's server connection (Minecraft is a host that no registry serves): there is no server.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.Packet;

public class ClientPacketListener {

    /**
     * Packets sent here are dropped, unlike Minecraft, which sends them to the server.
     */
    public void send(Packet<?> packet) {
    }
}
