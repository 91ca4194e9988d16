// Stand-in for Minecraft's KeyMapping: a named, categorised binding to one key, with its down state
// and the clicks not yet consumed.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();

    private final String name;
    private final String category;
    private InputConstants.Key key;
    private boolean isDown;
    /** The click count; the mod sets it by reflection under this name. */
    private int f_90818_;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, String category) {
        this.name = name;
        this.key = new InputConstants.Key(keyCode);
        this.category = category;
        ALL.add(this);
    }

    /** A press of the key: every mapping bound to it goes down and counts one click. */
    public static void click(InputConstants.Key key) {
        for (KeyMapping k : ALL) {
            if (k.key.equals(key)) {
                k.isDown = true;
                k.f_90818_++;
            }
        }
    }

    public static void m_90837_(InputConstants.Key key, boolean down) {
        for (KeyMapping k : ALL) {
            if (k.key.equals(key)) k.isDown = down;
        }
    }

    /** Uses up one click; false when there is none. */
    public boolean m_90859_() {
        if (f_90818_ == 0) return false;
        f_90818_--;
        return true;
    }

    public void m_7249_(boolean down) { isDown = down; }

    public InputConstants.Key getKey() { return key; }

    public void setKey(InputConstants.Key key) { this.key = key; }

    public String m_90860_() { return name; }

    public String m_90858_() { return category; }

    public Component m_90863_() { return Component.literal(key.displayName()); }
}
