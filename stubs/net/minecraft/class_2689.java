// Stand-in for Minecraft's StateManager (class_2689): the properties of a block, and its default
// state with the first value of each (set by the block afterwards).
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2689 {
    private final class_2680 defaultState;

    private class_2689(class_2680 defaultState) {
        this.defaultState = defaultState;
    }

    public class_2680 method_11664() {
        return defaultState;
    }

    public static class class_2690<O, S> {
        private final class_2248 block;
        private final Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();

        class_2690(class_2248 block) {
            this.block = block;
        }

        /**
         * A repeated property is kept once here, while the game's builder throws on it.
         */
        public class_2690<O, S> method_11667(class_2769<?>... properties) {
            for (class_2769<?> property : properties) {
                // Every property here is a direction, whose first value is north, as in the game.
                values.put(property, class_2350.field_11043);
            }
            return this;
        }

        class_2689 build() {
            return new class_2689(new class_2680(block, values));
        }
    }
}
