// Stand-in for Minecraft's ItemGroup (class_1761), a creative tab, with its Builder (class_7913),
// EntryCollector (class_7914), Entries (class_7704) and DisplayContext (class_8128).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

public class class_1761 {
    private final class_7914 entries;

    private class_1761(class_7914 entries) {
        this.entries = entries;
    }

    /** Host handle: the items the tab lists, collected as the game does when the tab opens. */
    public List<class_1792> getDisplayItems() {
        List<class_1792> items = new ArrayList<>();
        entries.accept(new class_8128(), items::add);
        return items;
    }

    public static class class_7913 {
        private class_7914 entries;

        /** The tab's name and icon are not shown here. */
        public class_7913 method_47321(class_2561 displayName) {
            return this;
        }

        public class_7913 method_47320(Supplier<class_1799> icon) {
            return this;
        }

        public class_7913 method_47317(class_7914 entries) {
            this.entries = entries;
            return this;
        }

        public class_1761 method_47324() {
            return new class_1761(entries);
        }
    }

    @FunctionalInterface
    public interface class_7914 {
        void accept(class_8128 displayContext, class_7704 entries);
    }

    @FunctionalInterface
    public interface class_7704 {
        void method_45421(class_1792 item);
    }

    public static final class class_8128 {
    }
}
