// Stand-in for Minecraft's SoundEvents (class_3417), with a sound's registry entry (class_6880)
// folded into its id.
package net.minecraft;

public final class class_3417 {
    public static final class_2960 field_15015 = class_2960.method_60654("ui.button.click");
}
