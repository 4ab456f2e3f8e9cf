// Stand-in for the player's inventory (Minecraft is a host that no registry serves): the nine hotbar slots.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {

    private final ItemStack[] hotbar = new ItemStack[9];
    private int selected;

    public Inventory() {
        Arrays.fill(hotbar, ItemStack.EMPTY);
    }

    /**
     * Only slots 0 to 8 exist here, so slot 9 and up throw, while Minecraft's inventory also holds
     * main and armour slots.
     */
    public ItemStack getItem(int slot) { return hotbar[slot]; }

    public void setItem(int slot, ItemStack stack) { hotbar[slot] = stack; }

    public int getSelectedSlot() { return selected; }

    public void setSelectedSlot(int slot) { selected = slot; }
}
