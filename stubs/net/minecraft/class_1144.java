// Stand-in for Minecraft's SoundManager (class_1144): sounds do nothing here.
package net.minecraft;

public class class_1144 {
    public void method_4873(class_1109 sound) {
    }
}
