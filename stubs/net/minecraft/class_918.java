// Stand-in for Minecraft's ItemRenderer (class_918): draws no pixels, but keeps each item it is
// asked to draw with the position the matrix gives it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class class_918 {
    /** An item drawn at a position in block units. */
    public record Drawn(class_1799 stack, Vector3f position) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    /** Host handle: the items drawn so far, in order. */
    public List<Drawn> getDrawn() {
        return drawn;
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) {
        drawn.add(new Drawn(stack, matrices.peek().transformPosition(new Vector3f())));
    }
}
