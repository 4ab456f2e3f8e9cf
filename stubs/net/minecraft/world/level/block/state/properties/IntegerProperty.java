// Stand-in for the game's IntegerProperty (Minecraft is a host that no registry serves).
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name) {
}
