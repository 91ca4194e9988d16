/*
 * Static helpers for hit-testing rectangles, drawing outlines and bordered buttons, and shortening
 * text; drawBtn uses the others and picks its ColorPalette colors by disabled and hover state.
 */
package ua.tordaro.echoesofadventure_radialmenu.util;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;

public final class UIUtils {
    private UIUtils() {}
        
    public static void drawOutline(GuiGraphics gg, int x1, int y1, int x2, int y2, int color) {
        gg.m_280509_(x1,     y1,     x2,     y1 + 1, color);
        gg.m_280509_(x1,     y2 - 1, x2,     y2,     color);
        gg.m_280509_(x1,     y1,     x1 + 1, y2,     color);
        gg.m_280509_(x2 - 1, y1,     x2,     y2,     color);
    }

    /**
     * The range is half-open: x and y are inside, but x + w and y + h are not, so adjacent boxes
     * never both match.
     */
    public static boolean hitTest(int mx, int my, int x, int y, int w, int h) {
        return mx >= x && mx < x + w && my >= y && my < y + h;
    }

    public static void drawBtn(GuiGraphics gg, Font font, String label,
                               int x, int y, int w, int h,
                               int mx, int my, boolean disabled) {

        boolean hov = !disabled && hitTest(mx, my, x, y, w, h);

        int bg  = disabled ? ColorPalette.BTN_DIS : hov ? ColorPalette.BTN_H : ColorPalette.BTN;
        int rim = disabled ? ColorPalette.BORDER : hov ? ColorPalette.ACCENT : ColorPalette.BORDER;
        int txt = disabled ? ColorPalette.MUTED : hov ? ColorPalette.WHITE : ColorPalette.TEXT;

        gg.m_280509_(x, y, x + w, y + h, bg);
        drawOutline(gg, x, y, x + w, y + h, rim);

        int tw = font.m_92895_(label);
        // Centers the label horizontally; for example, w = 100 and tw = 40 put the text at x + 30.
        gg.m_280056_(font, label, x + (w - tw) / 2, y + (h - 9) / 2 + 1, txt, false);
    }

    public static String ellipsize(String text, int limit) {
        if (text == null) return "";
        // Keeps limit - 3 characters plus "...", so 15 characters at limit 10 become 7 + 3; a
        // limit below 3 gives just "...".
        return (text.length() <= limit) ? text : text.substring(0, Math.max(0, limit - 3)) + "...";
    }
}
