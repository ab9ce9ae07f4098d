// Stand-in for Minecraft's ItemRenderer (class_918): draws no pixels, but keeps each item it is
// asked to draw with the matrix it is drawn with, which gives its position and turn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;

public class class_918 {
    /** An item drawn with a matrix from block units. */
    public record Drawn(class_1799 stack, Matrix4f transform) {
    }

    private final List<Drawn> drawn = new ArrayList<>();

    /** Host handle: the items drawn so far, in order. */
    public List<Drawn> getDrawn() {
        return drawn;
    }

    public void method_23178(class_1799 stack, class_811 mode, int light, int overlay, class_4587 matrices,
            class_4597 vertexConsumers, class_1937 world, int seed) {
        drawn.add(new Drawn(stack, new Matrix4f(matrices.peek())));
    }
}
