/*
 * Full-screen picker that shows a stack for every registered item in a scrollable grid, filters
 * the grid with a search box, and hands the chosen stack back to the SettingsScreen that opened
 * it. Init lays out a centred panel and derives the column count from its width. Render and the
 * click and scroll handlers each recompute the same list rectangle from the panel fields, so those
 * offsets must stay in step. A selection is confirmed by the Select button or by a quick second
 * click on the same cell, and confirming gives the parent the string form of a CompoundTag filled
 * by m_41739_.
 */
package ua.tordaro.echoesofadventure_radialmenu.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

import ua.tordaro.echoesofadventure_radialmenu.util.ColorPalette;
import ua.tordaro.echoesofadventure_radialmenu.util.UIUtils;

public class ItemStackPickerScreen extends Screen {

    private static final int CELL   = 20;
    private static final int MARGIN = 8;
    private static final int BTN_H  = 16;

    private final SettingsScreen parent;

    /**
     * Built only on the first init; later inits keep both lists, so an active filter survives.
     */
    private List<ItemStack> allItems;
    private List<ItemStack> filteredItems;

    /**
     * Compared by reference with the grid entries, so only that exact list object is highlighted.
     */
    private ItemStack selectedItem  = null;
    private int       scrollOffset  = 0;
    private int       columns       = 8;

    private EditBox searchBox;
    /**
     * Kept across inits because the search box is rebuilt each time.
     */
    private String  lastSearch = "";

    private ItemStack lastClickedItem = null;
    private long      lastClickTime   = 0;

    private int panelX, panelY, panelW, panelH;

    public ItemStackPickerScreen(SettingsScreen parent) {
        super(Component.m_237115_("gui.echoesofadventure_radialmenu.picker.item.title"));
        this.parent = parent;
    }

    @Override
    protected void m_7856_() {
        if (allItems == null) {
            allItems      = ForgeRegistries.ITEMS.getValues().stream()
                    .map(ItemStack::new)
                    .collect(Collectors.toList());
            filteredItems = new ArrayList<>(allItems);
        }

        // Example: an 854×480 screen gives panelW 480, panelH 440 and panelX 187; listW is then
        // 464, which makes 23 columns and leaves a 4-pixel strip at the right.
        panelW = Math.min(480, f_96543_  - 20);
        panelH = f_96544_ - 40;
        panelX = (f_96543_  - panelW) / 2;
        panelY = 20;

        int listW = panelW - MARGIN * 2;
        columns   = Math.max(1, listW / CELL);

        searchBox = new EditBox(f_96547_, f_96543_ / 2 - 100, panelY + 26, 200, 16,
                Component.m_237115_("gui.echoesofadventure_radialmenu.picker.search"));
        searchBox.m_94199_(64);
        searchBox.m_94144_(lastSearch);
        // The responder is attached after the saved text is restored, so restoring the text cannot
        // call onSearch and reset the scroll or selection.
        searchBox.m_94151_(this::onSearch);
        m_142416_(searchBox);
    }

    private void onSearch(String q) {
        lastSearch  = q;
        scrollOffset = 0;
        // Matching is a case-insensitive substring test on display names, so an empty query
        // matches every item.
        String lower = q.toLowerCase();
        filteredItems = allItems.stream()
                .filter(s -> s.m_41786_().getString().toLowerCase().contains(lower))
                .collect(Collectors.toList());
        selectedItem = null;
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mx, int my, float pt) {
        m_280273_(gg);
        gg.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, ColorPalette.PANEL);
        UIUtils.drawOutline(gg, panelX, panelY, panelX + panelW, panelY + panelH, ColorPalette.BORDER);

        String title = Component.m_237115_(
                "gui.echoesofadventure_radialmenu.picker.item.title").getString();
        gg.m_280056_(f_96547_, title,
                panelX + panelW / 2 - f_96547_.m_92895_(title) / 2,
                panelY + 8, ColorPalette.ACCENT, false);

        int listX = panelX + MARGIN;
        int listY = panelY + 50;
        int listW = panelW - MARGIN * 2;
        int listH = panelH - 86;

        gg.m_280509_(listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, ColorPalette.LIST_BG);
        UIUtils.drawOutline(gg, listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, ColorPalette.BORDER);

        // Ceiling division: 1000 items over 23 columns gives 44 rows, and with listH 354 only 17
        // rows fit, so maxSc is 27. The clamp covers a list that shrank after a search or a
        // resize.
        int rows = (filteredItems.size() + columns - 1) / columns;
        int maxSc = Math.max(0, rows - listH / CELL);
        if (scrollOffset > maxSc) scrollOffset = maxSc;

        gg.m_280588_(listX, listY, listX + listW, listY + listH);
        int startRow = scrollOffset;
        // Two extra rows are drawn to cover a partly visible row at the bottom, and the loop still
        // stops at rows.
        int endRow   = startRow + listH / CELL + 2;

        for (int row = startRow; row < Math.min(endRow, rows); row++) {
            for (int col = 0; col < columns; col++) {
                int idx = row * columns + col;
                if (idx >= filteredItems.size()) break;
                ItemStack stack = filteredItems.get(idx);
                int x   = listX + col * CELL;
                int y   = listY + (row - startRow) * CELL;
                boolean sel = stack == selectedItem;
                boolean hov = mx >= x && mx < x + CELL && my >= y && my < y + CELL;
                if (sel)      gg.m_280509_(x, y, x + CELL, y + CELL, ColorPalette.SEL);
                else if (hov) gg.m_280509_(x, y, x + CELL, y + CELL, ColorPalette.HOV);
                gg.m_280480_(stack, x + 2, y + 2);
            }
        }
        gg.m_280618_();

        if (rows > listH / CELL) {
            int sbX = listX + listW + 4;
            // Thumb height scales with the visible share and never drops below 10; for example,
            // 354*17/44 gives 136. Its top moves linearly from listY to listY+listH-thH as
            // scrollOffset goes from 0 to maxSc.
            int thH = Math.max(10, listH * (listH / CELL) / rows);
            int thY = listY + (maxSc > 0 ? (listH - thH) * scrollOffset / maxSc : 0);
            gg.m_280509_(sbX, listY,     sbX + 4, listY + listH, ColorPalette.SCROLL_TRACK);
            gg.m_280509_(sbX, thY,       sbX + 4, thY + thH,     ColorPalette.SCROLL_THUMB);
        }

        int bY = panelY + panelH - 26;
        int cx = panelX + panelW / 2;
        String selLbl = Component.m_237115_("gui.echoesofadventure_radialmenu.picker.select").getString();
        String canLbl = Component.m_237115_("gui.echoesofadventure_radialmenu.picker.cancel").getString();

        // Select gets a true final flag while nothing is selected; clicking it then does nothing,
        // because confirmSelection returns on null.
        UIUtils.drawBtn(gg, f_96547_, selLbl, cx - 82, bY, 78, BTN_H, mx, my, selectedItem == null);
        UIUtils.drawBtn(gg, f_96547_, canLbl, cx + 4,  bY, 78, BTN_H, mx, my, false);

        super.m_88315_(gg, mx, my, pt);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // The superclass gets the click first so the search box can take it, and only button 0
        // reaches the custom hit tests.
        if (super.m_6375_(mx, my, button)) return true;
        if (button != 0) return false;

        int imx = (int) mx, imy = (int) my;
        int bY = panelY + panelH - 26;
        int cx = panelX + panelW / 2;

        if (UIUtils.hitTest(imx, imy, cx - 82, bY, 78, BTN_H)) {
            confirmSelection(); return true;
        }
        if (UIUtils.hitTest(imx, imy, cx + 4, bY, 78, BTN_H)) {
            // Cancel returns to the parent without changing its stack.
            Minecraft.m_91087_().m_91152_(parent); return true;
        }

        int listX = panelX + MARGIN;
        int listY = panelY + 50;
        int listW = panelW - MARGIN * 2;
        int listH = panelH - 86;

        if (UIUtils.hitTest(imx, imy, listX, listY, listW, listH)) {
            int col = (imx - listX) / CELL;
            // Adding scrollOffset maps the visible cell to its index in the scrolled list. A click
            // inside the list returns true even when it hits no item.
            int row = (imy - listY) / CELL + scrollOffset;
            int idx = row * columns + col;
            // A click on an empty cell after the last item, or in the strip right of the last
            // column, selects nothing.
            if (col < columns && idx >= 0 && idx < filteredItems.size()) {
                selectedItem = filteredItems.get(idx);
                long now = System.currentTimeMillis();
                // A second click on the same item within 400 ms confirms it
                if (selectedItem == lastClickedItem && now - lastClickTime < 400) {
                    confirmSelection();
                }
                // Updated even after a confirm, so the 400 ms window always runs from the latest
                // click.
                lastClickedItem = selectedItem;
                lastClickTime   = now;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        int listH = panelH - 86;
        int rows  = (filteredItems.size() + columns - 1) / columns;
        int maxSc = Math.max(0, rows - listH / CELL);
        // Subtracting delta makes a positive wheel delta scroll up. The result is clamped to
        // 0..maxSc and then truncated, so a delta of 0.5 at offset 3 gives 2.
        scrollOffset = (int) Math.max(0, Math.min(maxSc, scrollOffset - delta));
        return true;
    }

    private void confirmSelection() {
        if (selectedItem == null) return;
        CompoundTag tag = new CompoundTag();
        selectedItem.m_41739_(tag);
        // The parent receives the tag's string form first and only then becomes the current screen
        // again.
        parent.setEditStack(tag.toString());
        Minecraft.m_91087_().m_91152_(parent);
    }

    @Override
    public boolean m_7043_() { return false; }
}
