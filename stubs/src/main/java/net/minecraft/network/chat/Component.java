// Stand-in for Minecraft's Component: a text, translated from the lang files that the loaded mods
// ship; a key with no text shows as itself, and %s takes the arguments.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    private static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;

    private Component(String text) {
        this.text = text;
    }

    public static void addTranslations(Map<String, String> translations) {
        LANGUAGE.putAll(translations);
    }

    public static Component literal(String text) { return new Component(text); }

    public static Component m_237115_(String key) { return new Component(LANGUAGE.getOrDefault(key, key)); }

    public static Component m_237110_(String key, Object... args) {
        return new Component(String.format(LANGUAGE.getOrDefault(key, key), args));
    }

    public String getString() { return text; }
}
