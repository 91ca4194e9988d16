// Stand-in for Minecraft's EditBox: a one-line text value with a maximum length, typed at its end,
// that calls its responder on every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final int x, y, width, height;
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void m_94199_(int maxLength) { this.maxLength = maxLength; }

    public void m_94144_(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    public void m_94151_(Consumer<String> responder) { this.responder = responder; }

    public boolean isMouseOver(double mx, double my) {
        return mx >= x && mx < x + width && my >= y && my < y + height;
    }

    /**
     * Appends at the end and does nothing once full; Minecraft's EditBox inserts at the cursor.
     */
    public void charTyped(char c) {
        if (value.length() < maxLength) m_94144_(value + c);
    }

    /** Backspace (259) deletes the last character. */
    public boolean keyPressed(int keyCode) {
        // Only backspace works in this stub; the real box also handles cursor, selection and
        // clipboard keys.
        if (keyCode != 259) return false;
        if (!value.isEmpty()) m_94144_(value.substring(0, value.length() - 1));
        return true;
    }

    public void render(GuiGraphics gg, boolean focused) {
        gg.box(x, y, width, value, focused);
    }
}
