/*
 * Constant ARGB colors for the UI drawing code; the top byte is alpha, so 0xFF means opaque and
 * 0x00 means fully transparent.
 */
package ua.tordaro.echoesofadventure_radialmenu.util;

// All UI colors in one palette (ARGB).
public class ColorPalette {

    // Backgrounds
    public static final int BG = 0xEE0D0D1A;
    public static final int PANEL = 0xDD111122;
    public static final int BORDER = 0xFF2A3A5A;
    public static final int SEL = 0xAA2255BB;
    /**
     * This is white at alpha 0x22, so it only tints what lies beneath it; HOV below is the same
     * white at 0x44, twice the strength.
     */
    public static final int EVEN = 0x22FFFFFF;
    public static final int HOV = 0x44FFFFFF;

    // Buttons
    public static final int BTN = 0xAA0F2050;
    public static final int BTN_H = 0xCC1A3A80;
    /**
     * An alpha of 0x44 instead of BTN's 0xAA makes disabled buttons fade further into the
     * background.
     */
    public static final int BTN_DIS = 0x44333355;

    // Text
    public static final int ACCENT = 0xFF4CC9F0;
    public static final int TEXT = 0xFFDDDDFF;
    public static final int TEXT_SECONDARY = 0xFFCCCCCC;
    public static final int WHITE = 0xFFFFFFFF;
    public static final int MUTED = 0xFF778899;
    public static final int DANGER = 0xFFE63946;
    public static final int SUCCESS = 0xFF2DC653;
    public static final int TRANSPARENT = 0x00000000;

    // Button type colors
    public static final int KEY_TYPE = 0xFF88CCFF;
    public static final int CMD_TYPE = 0xFFFFCC66;

    // List widget
    public static final int LIST_BG = 0x44000000;
    public static final int SCROLL_TRACK = 0xFF222233;
    public static final int SCROLL_THUMB = 0xFF5566AA;

    // Radial menu colors
    public static final int RADIAL_BG = 0xAA1A1A2E;
    /**
     * It has the same RGB as SEL, but its alpha is 0xCC instead of 0xAA.
     */
    public static final int RADIAL_BG_HOV = 0xCC2255BB;
    public static final int RADIAL_RIM = 0xFF334466;
    public static final int RADIAL_RIM_HOV = 0xFF4488FF;
    public static final int RADIAL_HIGHLIGHT = 0x664CC9F0;

    // Settings button
    public static final int SETTINGS_BG_HOV = 0xCCFFAA00;
    public static final int SETTINGS_RIM = 0xFF556644;
    public static final int SETTINGS_RIM_HOV = 0xFFFFCC44;
    public static final int SETTINGS_TEXT_HOV = 0xFFFFDD88;

    // Widget colors
    public static final int WIDGET_BG_SOLID = 0xFF1A1A2E; // Solid background for widget
    public static final int TOGGLE_ON = 0xFF1A3A6E; // Toggle ON color

}
