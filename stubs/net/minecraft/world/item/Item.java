// Stand-in for the game's Item (Minecraft is a host that no registry serves).
package net.minecraft.world.item;

public record Item(String name) {
    @Override
    public String toString() {
        return name;
    }
}
