// Stand-in for Minecraft's BlockEntityType (class_2591): makes its block entity from a factory
// (BlockEntityFactory, class_5559, folded into a BiFunction).
package net.minecraft;

import java.util.function.BiFunction;

public class class_2591<T extends class_2586> {
    private final BiFunction<class_2338, class_2680, T> factory;

    private class_2591(BiFunction<class_2338, class_2680, T> factory) {
        this.factory = factory;
    }

    /** Host handle: a new block entity of this type, as the game makes one when its block is placed. */
    public T instantiate(class_2338 pos, class_2680 state) {
        return factory.apply(pos, state);
    }

    public static final class class_2592<T extends class_2586> {
        private final BiFunction<class_2338, class_2680, T> factory;

        private class_2592(BiFunction<class_2338, class_2680, T> factory) {
            this.factory = factory;
        }

        /**
         * The blocks are ignored here, while the game's builder keeps them as the type's valid
         * blocks.
         */
        public static <T extends class_2586> class_2592<T> method_20528(BiFunction<class_2338, class_2680, T> factory, class_2248... blocks) {
            return new class_2592<>(factory);
        }

        /** The data fixer type is unused here, as the mod passes none. */
        public class_2591<T> method_11034(Object type) {
            return new class_2591<>(factory);
        }
    }
}
