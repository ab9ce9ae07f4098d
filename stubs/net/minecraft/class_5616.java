// Stand-in for Minecraft's BlockEntityRendererFactories (class_5616): a renderer factory per type.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_5616 {
    private static final Map<class_2591<?>, class_5614<?>> FACTORIES = new HashMap<>();

    public static <T extends class_2586> void method_32144(class_2591<? extends T> type, class_5614<T> factory) {
        FACTORIES.put(type, factory);
    }

    /** Host handle: the renderer the game makes for a block entity type, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends class_2586> class_827<T> createRenderer(class_2591<T> type) {
        class_5614<T> factory = (class_5614<T>) FACTORIES.get(type);
        return factory == null ? null : factory.create(new class_5614.class_5615());
    }
}
