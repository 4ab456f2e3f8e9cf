// Stand-in for the game's RespawnAnchorBlock (Minecraft is a host that no registry serves).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class RespawnAnchorBlock extends Block {

    public static final IntegerProperty CHARGE = new IntegerProperty("charges");

    RespawnAnchorBlock() {
        super("respawn_anchor", false);
    }
}
