// Stand-in for the game's ResourceKey (Minecraft is a host that no registry serves).
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
