// Stand-in for the game's ChatFormatting (Minecraft is a host that no registry serves).
package net.minecraft;

/**
 * Only three colours here; the game's ChatFormatting has many more values.
 */
public enum ChatFormatting { GREEN, RED, YELLOW }
