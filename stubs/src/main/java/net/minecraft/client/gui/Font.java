// Stand-in for Minecraft's Font: every character is 6 px wide, every line 9 px high.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) {
        return text.length() * 6;
    }
}
