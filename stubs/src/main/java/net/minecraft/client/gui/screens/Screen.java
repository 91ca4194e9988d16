// Stand-in for Minecraft's Screen: holds the edit boxes that a screen adds, draws them, gives them
// clicks, keys and typed characters, and closes on Escape.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int f_96543_;
    public int f_96544_;
    protected Font f_96547_;
    private final List<EditBox> widgets = new ArrayList<>();
    private EditBox focused;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by Minecraft when the screen is shown. */
    public void init(Minecraft minecraft, int width, int height) {
        this.f_96547_ = minecraft.font;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        m_7856_();
    }

    protected void m_7856_() {}

    protected void m_169413_() {
        widgets.clear();
        focused = null;
    }

    protected void m_232761_() {
        m_169413_();
        m_7856_();
    }

    protected <T extends EditBox> T m_142416_(T widget) {
        widgets.add(widget);
        return widget;
    }

    public void m_88315_(GuiGraphics gg, int mx, int my, float partialTick) {
        for (EditBox w : widgets) w.render(gg, w == focused);
    }

    /** The dimmed background: a fill, so nothing is printed. */
    public void m_280273_(GuiGraphics gg) {
        gg.m_280509_(0, 0, f_96543_, f_96544_, 0xC0101010);
    }

    public boolean m_6375_(double mx, double my, int button) {
        // Focus goes to any box under the mouse and clears on a miss; Minecraft gives the click to
        // the widget itself.
        focused = widgets.stream().filter(w -> w.isMouseOver(mx, my)).findFirst().orElse(null);
        return focused != null;
    }

    public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
        if (keyCode == 256) {
            Minecraft.m_91087_().m_91152_(null);
            return true;
        }
        return focused != null && focused.keyPressed(keyCode);
    }

    public void charTyped(char c) {
        if (focused != null) focused.charTyped(c);
    }

    /**
     * Scrolling reaches no widget in this stub, unlike Minecraft's screens.
     */
    public boolean m_6050_(double mx, double my, double delta) { return false; }

    public boolean m_7043_() { return true; }

    public void m_7861_() {}
}
