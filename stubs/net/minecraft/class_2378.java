// Stand-in for Minecraft's Registry (class_2378), with DefaultedRegistry (class_7922) folded in:
// values stored under their ids.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> entries = new LinkedHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        if (registry.entries.putIfAbsent(id, entry) != null) {
            throw new IllegalStateException("Duplicate registration for " + id);
        }
        return entry;
    }

    /** The value under the id, or null when absent. */
    public T method_10223(class_2960 id) {
        return entries.get(id);
    }
}
