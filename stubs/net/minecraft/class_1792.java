// Stand-in for Minecraft's Item (class_1792), with ItemConvertible (class_1935) folded in.
package net.minecraft;

public class class_1792 {
    public class_1792(class_1793 settings) {
    }

    public static class class_1793 {
    }
}
