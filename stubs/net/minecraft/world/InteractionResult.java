// Stand-in for the game's InteractionResult (Minecraft is a host that no registry serves).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, PASS;

    public boolean consumesAction() {
        return this == SUCCESS;
    }
}
