// Stand-in for the game's Block (Minecraft is a host that no registry serves).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private final String name;
    private final boolean replaceable;

    public Block(String name, boolean replaceable) {
        this.name = name;
        this.replaceable = replaceable;
    }

    public boolean isReplaceable() { return replaceable; }

    public BlockState defaultBlockState() {
        return new BlockState(this, 0);
    }

    @Override
    public String toString() {
        return name;
    }
}
