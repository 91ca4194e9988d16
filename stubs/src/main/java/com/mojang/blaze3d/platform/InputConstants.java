// Stand-in for Minecraft's InputConstants: a key is its GLFW key code.
package com.mojang.blaze3d.platform;

public class InputConstants {

    public enum Type { KEYSYM, SCANCODE, MOUSE }

    public record Key(int m_84873_) {

        /** The name shown for the key: its character, Space, or its code. */
        public String displayName() {
            if (m_84873_ == 32) return "Space";
            return (m_84873_ > 32 && m_84873_ < 97) ? String.valueOf((char) m_84873_) : "Key " + m_84873_;
        }
    }
}
