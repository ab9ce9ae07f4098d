// Stand-in for Minecraft's Text (class_2561), with MutableText (class_5250) folded in: a literal
// or a translation key with arguments, resolved through the loaded language.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2561 {
    /** The game's language: the vanilla keys the mod shows, then what the loader adds. */
    private static final Map<String, String> LANGUAGE = new HashMap<>(Map.of("gui.done", "Done", "gui.back", "Back"));

    private final String literal;
    private final String key;
    private final Object[] args;
    private final StringBuilder siblings = new StringBuilder();

    private class_2561(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    /** Host handle: the loader adds a mod's language file here. */
    public static void addTranslations(Map<String, String> translations) {
        LANGUAGE.putAll(translations);
    }

    public static class_2561 method_43471(String key) {
        return new class_2561(null, key, new Object[0]);
    }

    public static class_2561 method_43469(String key, Object... args) {
        return new class_2561(null, key, args);
    }

    public static class_2561 method_43470(String literal) {
        return new class_2561(literal, null, null);
    }

    public static class_2561 method_43473() {
        return method_43470("");
    }

    public class_2561 method_27693(String text) {
        siblings.append(text);
        return this;
    }

    /**
     * This flattens the text to a string now, while the game keeps it as a sibling that is
     * resolved when read.
     */
    public class_2561 method_10852(class_2561 text) {
        siblings.append(text.getString());
        return this;
    }

    public String getString() {
        if (key == null) {
            return literal + siblings;
        }
        Object[] resolved = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            resolved[i] = args[i] instanceof class_2561 text ? text.getString() : args[i];
        }
        String pattern = LANGUAGE.get(key);
        return (pattern == null ? key : String.format(pattern, resolved)) + siblings;
    }

    @Override
    public String toString() {
        return getString();
    }
}
