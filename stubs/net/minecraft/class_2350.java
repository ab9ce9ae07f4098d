// Stand-in for Minecraft's Direction (class_2350): the four horizontal directions.
package net.minecraft;

public enum class_2350 {
    field_11035(0), field_11039(90), field_11043(180), field_11034(270);

    private final float rotation;

    class_2350(float rotation) {
        this.rotation = rotation;
    }

    /** Degrees: south 0, west 90, north 180, east 270. */
    public float method_10144() {
        return rotation;
    }

    public class_2350 method_10153() {
        return values()[(ordinal() + 2) % 4];
    }
}
