// Stand-in for Minecraft's TextFieldWidget (class_342): text that the predicate accepts.
package net.minecraft;

import java.util.function.Predicate;

public class class_342 extends class_339 {
    private String text = "";
    private Predicate<String> predicate = text -> true;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_1852(String text) {
        // Unlike the game's text field, accepted text is not cut to a maximum length.
        if (predicate.test(text)) {
            this.text = text;
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1890(Predicate<String> predicate) {
        this.predicate = predicate;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_51433(null, text, x + 4, y + (height - 8) / 2, 0xE0E0E0, true);
    }
}
