// Stand-in for the game's HitResult (Minecraft is a host that no registry serves).
package net.minecraft.world.phys;

public abstract class HitResult {

    public enum Type { MISS, BLOCK }

    public abstract Type getType();
}
