// Stand-in for Minecraft's DrawContext (class_332): draws no pixels, but keeps the text of every
// string and Text it is asked to draw, in order.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_332 {
    private final List<String> texts = new ArrayList<>();
    private final class_4587 matrices = new class_4587();

    /** Host handle: what was drawn as text, in drawing order. */
    public List<String> getTexts() {
        return texts;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
    }

    public void method_25290(class_2960 texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
    }

    public void method_44379(int x1, int y1, int x2, int y2) {
    }

    public void method_44380() {
    }

    public void method_25300(class_327 textRenderer, String text, int centerX, int y, int color) {
        texts.add(text);
    }

    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        texts.add(text.getString());
    }

    public int method_51433(class_327 textRenderer, String text, int x, int y, int color, boolean shadow) {
        texts.add(text);
        return x + text.length() * 6;
    }

    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(textRenderer, text.getString(), x, y, color, shadow);
    }

    public void method_51438(class_327 textRenderer, class_2561 text, int x, int y) {
        texts.add(text.getString());
    }
}
