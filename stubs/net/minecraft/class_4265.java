// Stand-in for Minecraft's ElementListWidget (class_4265), with EntryListWidget (class_350) and
// its Entry (class_351) folded in: entries in rows of itemHeight from the list's top, centred at
// the row width; mouse events go to the entry under the pointer.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_4265<E extends class_4265.class_4266<E>> extends class_339 {
    private final List<E> entries = new ArrayList<>();
    private final int itemHeight;
    private E focused;

    public class_4265(class_310 client, int width, int height, int y, int itemHeight) {
        super(0, y, width, height, class_2561.method_43473());
        this.itemHeight = itemHeight;
    }

    protected int method_25321(E entry) {
        entries.add(entry);
        return entries.size() - 1;
    }

    public int method_25322() {
        return 220;
    }

    protected int method_25329() {
        return field_22758 / 2 + method_25322() / 2 + 6;
    }

    public E method_25336() {
        return focused;
    }

    private int rowLeft() {
        return x + field_22758 / 2 - method_25322() / 2;
    }

    /**
     * Unlike the game's list, rows here start at y with no scroll amount, header height or 4-pixel
     * top margin, so row i begins at y + i * itemHeight and the wheel cannot scroll.
     */
    private E entryAt(double mouseX, double mouseY) {
        int index = (int) Math.floor((mouseY - y) / itemHeight);
        boolean inside = mouseX >= rowLeft() && mouseX < rowLeft() + method_25322() && mouseY >= y && mouseY < y + height;
        return inside && index < entries.size() ? entries.get(index) : null;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        E hovered = entryAt(mouseX, mouseY);
        for (int i = 0; i < entries.size(); i++) {
            E entry = entries.get(i);
            entry.method_25343(context, i, y + i * itemHeight, rowLeft(), method_25322(), itemHeight - 4,
                    mouseX, mouseY, entry == hovered, delta);
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        E entry = entryAt(mouseX, mouseY);
        if (entry != null && entry.method_25402(mouseX, mouseY, button)) {
            focused = entry;
            return true;
        }
        return false;
    }

    public abstract static class class_4266<E extends class_4266<E>> implements class_364 {
        public abstract void method_25343(class_332 context, int index, int y, int x, int entryWidth, int entryHeight,
                int mouseX, int mouseY, boolean hovered, float tickDelta);

        public abstract List<? extends class_364> method_25396();

        public abstract List<? extends class_6379> method_37025();
    }
}
