// Stand-in for the game's network Packet (Minecraft is a host that no registry serves).
package net.minecraft.network.protocol;

public interface Packet<T> {
}
