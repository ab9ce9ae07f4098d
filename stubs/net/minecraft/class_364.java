// Stand-in for Minecraft's Element (class_364), with Drawable (class_4068) folded in: something on
// a screen that can be drawn and takes mouse events.
package net.minecraft;

public interface class_364 {
    default void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
    }

    default boolean method_25405(double mouseX, double mouseY) {
        return false;
    }

    default boolean method_25402(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25406(double mouseX, double mouseY, int button) {
        return false;
    }

    default boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        return false;
    }

    default boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        return false;
    }
}
