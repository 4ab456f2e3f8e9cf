// Stand-in for the game's BlockState (Minecraft is a host that no registry serves): a block and its charge.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public record BlockState(Block block, int charge) {

    public Block getBlock() { return block; }

    /**
     * Any property gives the one charge here, unlike Minecraft, which throws on a property the
     * block lacks.
     */
    public int getValue(IntegerProperty property) { return charge; }

    public BlockState setValue(IntegerProperty property, int value) {
        return new BlockState(block, value);
    }

    public boolean canBeReplaced() { return block.isReplaceable(); }

    @Override
    public String toString() {
        return block instanceof RespawnAnchorBlock ? block + " " + RespawnAnchorBlock.CHARGE.name() + "=" + charge : block.toString();
    }
}
