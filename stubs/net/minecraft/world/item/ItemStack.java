// Stand-in for the game's ItemStack (Minecraft is a host that no registry serves).
package net.minecraft.world.item;

public record ItemStack(Item item) {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);

    public Item getItem() { return item; }
}
