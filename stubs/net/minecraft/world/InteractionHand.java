// Stand-in for the game's InteractionHand (Minecraft is a host that no registry serves).
package net.minecraft.world;

public enum InteractionHand { MAIN_HAND }
