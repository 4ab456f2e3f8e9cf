// Stand-in for the game's Blocks (Minecraft is a host that no registry serves): the ones the mod and its runs use.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block AIR = new Block("air", true);
    public static final Block SHORT_GRASS = new Block("short_grass", true);
    public static final Block STONE = new Block("stone", false);
    public static final Block RESPAWN_ANCHOR = new RespawnAnchorBlock();

    private Blocks() {}
}
