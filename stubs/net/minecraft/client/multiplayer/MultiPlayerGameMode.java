// Stand-in for the client's block interaction (Minecraft is a host that no registry serves): a click with the
// selected item applied as the game would for an anchor, glowstone or any other item, and no more.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RespawnAnchorBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class MultiPlayerGameMode {

    private final Minecraft minecraft;
    /** Every item used on a block, oldest first. */
    public final List<Item> used = new ArrayList<>();

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public InteractionResult useItemOn(LocalPlayer player, InteractionHand hand, BlockHitResult hit) {
        Level level = minecraft.level;
        // The hand argument is ignored and the item comes from the selected hotbar slot, while
        // Minecraft uses the item in the given hand.
        Item item = player.getInventory().getItem(player.getInventory().getSelectedSlot()).getItem();
        used.add(item);
        BlockPos pos = hit.getBlockPos();
        BlockState state = level.getBlockState(pos);
        if (state.getBlock() == Blocks.RESPAWN_ANCHOR) {
            int charges = state.getValue(RespawnAnchorBlock.CHARGE);
            if (item == Items.GLOWSTONE && charges < 4) {
                level.setBlockAndUpdate(pos, state.setValue(RespawnAnchorBlock.CHARGE, charges + 1));
                return InteractionResult.SUCCESS;
            }
            if (charges > 0 && level.dimension() != Level.NETHER) {
                // The anchor explodes.
                level.setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
                return InteractionResult.SUCCESS;
            }
        }
        if (item == Items.RESPAWN_ANCHOR) {
            BlockPos target = state.canBeReplaced() ? pos : pos.relative(hit.getDirection());
            if (level.getBlockState(target).canBeReplaced()) {
                level.setBlockAndUpdate(target, Blocks.RESPAWN_ANCHOR.defaultBlockState());
                return InteractionResult.SUCCESS;
            }
        }
        return InteractionResult.PASS;
    }
}
