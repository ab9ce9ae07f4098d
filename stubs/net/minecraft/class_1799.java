// Stand-in for Minecraft's ItemStack (class_1799): one item.
package net.minecraft;

public class class_1799 {
    private final class_1792 item;

    public class_1799(class_1792 item) {
        this.item = item;
    }

    public class_1792 getItem() {
        return item;
    }

    /**
     * The game also counts air or a zero count as empty.
     */
    public boolean method_7960() {
        return item == null;
    }
}
