// Stand-in for Minecraft's ClickableWidget (class_339): a box with a message, pressed by a click
// inside it while active; hovered as of its last render.
package net.minecraft;

public abstract class class_339 implements class_364, class_6379 {
    protected int x;
    protected int y;
    protected int field_22758;
    protected int height;
    public boolean field_22763 = true;
    protected class_2561 message;
    private boolean hovered;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.height = height;
        this.message = message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public void method_25358(int width) {
        this.field_22758 = width;
    }

    public boolean method_49606() {
        return hovered;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = method_25405(mouseX, mouseY);
        context.method_27534(null, message, x + field_22758 / 2, y + (height - 8) / 2, 0xFFFFFF);
    }

    @Override
    public boolean method_25405(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + height;
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game's widget, a press here plays no click sound and checks no visibility
        // flag.
        if (field_22763 && button == 0 && method_25405(mouseX, mouseY)) {
            onClick();
            return true;
        }
        return false;
    }

    protected void onClick() {
    }
}
