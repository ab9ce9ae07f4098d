// Stand-in for Minecraft's NbtCompound (class_2487): the terminal keeps no data, so it holds none.
package net.minecraft;

public class class_2487 {
}
