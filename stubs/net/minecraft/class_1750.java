// Stand-in for Minecraft's ItemPlacementContext (class_1750): the placing player's facing.
package net.minecraft;

public class class_1750 {
    private final class_2350 playerFacing;

    /** Host handle: a placement by a player looking in the given horizontal direction. */
    public class_1750(class_2350 playerFacing) {
        this.playerFacing = playerFacing;
    }

    public class_2350 method_8042() {
        return playerFacing;
    }
}
