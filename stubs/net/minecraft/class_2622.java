// Stand-in for Minecraft's BlockEntityUpdateS2CPacket (class_2622): a block entity's position and
// the data it sends to clients.
package net.minecraft;

public record class_2622(class_2338 pos, class_2487 nbt) implements class_2596 {
    /**
     * Passes null registries here, while the game passes the world's registry manager.
     */
    public static class_2622 method_38585(class_2586 blockEntity) {
        return new class_2622(blockEntity.getPos(), blockEntity.method_16887(null));
    }
}
