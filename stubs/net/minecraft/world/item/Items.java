// Stand-in for the game's Items (Minecraft is a host that no registry serves): the ones the mod and its runs use.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air");
    public static final Item RESPAWN_ANCHOR = new Item("respawn_anchor");
    public static final Item GLOWSTONE = new Item("glowstone");
    public static final Item STICK = new Item("stick");

    private Items() {}
}
