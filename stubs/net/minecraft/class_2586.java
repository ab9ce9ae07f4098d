// Stand-in for Minecraft's BlockEntity (class_2586): its type, position, state and world.
package net.minecraft;

public class class_2586 {
    private final class_2591<?> type;
    private final class_2338 pos;
    private final class_2680 state;
    private class_1937 world;

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.pos = pos;
        this.state = state;
    }

    public class_2591<?> getType() {
        return type;
    }

    public class_2338 getPos() {
        return pos;
    }

    public class_1937 method_10997() {
        return world;
    }

    /** Host handle: the world the block entity is placed in. */
    public void setWorld(class_1937 world) {
        this.world = world;
    }

    /**
     * The state stays the one given at creation here, while the game updates a block entity's
     * cached state when its block state changes.
     */
    public class_2680 method_11010() {
        return state;
    }

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
    }

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
    }

    public class_2487 method_16887(class_7225.class_7874 registries) {
        return new class_2487();
    }

    public final class_2487 method_38244(class_7225.class_7874 registries) {
        class_2487 nbt = new class_2487();
        method_11007(nbt, registries);
        return nbt;
    }

    public class_2596 method_38235() {
        return null;
    }
}
