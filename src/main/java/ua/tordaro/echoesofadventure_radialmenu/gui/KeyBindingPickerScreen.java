/*
 * Lets the user pick one of the game's key mappings from a searchable, scrollable list and hands
 * its name key back to the SettingsScreen it was opened from. m_7856_ builds the sorted master
 * list once and lays out the panel and search box. onSearch narrows that list into filtered, and
 * m_88315_ draws the rows of filtered starting at scrollOffset. m_6375_ and m_6050_ map clicks and
 * wheel motion back onto the same row geometry. Clicking a row only sets selectedMapping;
 * confirmSelection is the only path that writes to the parent, and Cancel returns without writing.
 */
package ua.tordaro.echoesofadventure_radialmenu.gui;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import ua.tordaro.echoesofadventure_radialmenu.util.ColorPalette;
import ua.tordaro.echoesofadventure_radialmenu.util.UIUtils;

public class KeyBindingPickerScreen extends Screen {

	/**
	 * Row height is shared by drawing, click hit-testing and scroll limits, which all divide the
	 * list height by it, so they agree on which rows are fully visible.
	 */
	private static final int ROW_H = 18;
	private static final int BTN_H = 16;

	private final SettingsScreen parent;

	/**
	 * allMappings holds every mapping, sorted once; filtered is the current search result, and
	 * every index (scrollOffset, clicked row) refers to it.
	 */
	private List<KeyMapping> allMappings;
	private List<KeyMapping> filtered;

	private KeyMapping selectedMapping = null;
	private int scrollOffset = 0;

	private EditBox searchBox;
	/**
	 * Kept so that a rebuilt search box shows the same query; filtered is a field too, so the
	 * query and the list stay consistent.
	 */
	private String lastSearch = "";

	private int panelX, panelY, panelW, panelH;

	public KeyBindingPickerScreen(SettingsScreen parent) {
		super(Component.m_237115_("gui.echoesofadventure_radialmenu.picker.key.title"));
		this.parent = parent;
	}

	@Override
	protected void m_7856_() {
		// The list is built only on the first call, so later calls keep the current filter and
		// scroll position while the panel and search box are laid out again for the new size.
		if (allMappings == null) {
			allMappings = Arrays.stream(Minecraft.m_91087_().f_91066_.f_92059_)
					.sorted((a, b) -> {
						// The order is by raw category key, then raw name key, ignoring case, not
						// by the translated text shown in the rows.
						int c = a.m_90858_().compareToIgnoreCase(b.m_90858_());
						return c != 0 ? c : a.m_90860_().compareToIgnoreCase(b.m_90860_());
					})
					.collect(Collectors.toList());
			filtered = new ArrayList<>(allMappings);
		}

		// The panel is at most 480 wide, with 10 px side margins and 20 px top and bottom margins;
		// a 427 x 240 screen gives a 407 x 200 panel at (10, 20).
		panelW = Math.min(480, this.f_96543_ - 20);
		panelH = this.f_96544_ - 40;
		panelX = (this.f_96543_ - panelW) / 2;
		panelY = 20;

		searchBox = new EditBox(this.f_96547_, this.f_96543_ / 2 - 100, panelY + 26,
				200, 16, Component.m_237115_("gui.echoesofadventure_radialmenu.picker.search"));
		searchBox.m_94199_(64);
		searchBox.m_94144_(lastSearch);
		// The responder is attached after the text is restored, so restoring lastSearch does not
		// rerun the filter.
		searchBox.m_94151_(this::onSearch);
		this.m_142416_(searchBox);
	}

	private void onSearch(String q) {
		lastSearch = q;
		scrollOffset = 0;
		// Matching is a case-insensitive substring test on the translated name or category, so an
		// empty query keeps every mapping.
		String lower = q.toLowerCase();
		filtered = allMappings.stream()
				.filter(k -> Component.m_237115_(k.m_90860_()).getString().toLowerCase().contains(lower)
						|| Component.m_237115_(k.m_90858_()).getString().toLowerCase().contains(lower))
				.collect(Collectors.toList());
		// The selection is dropped because it may no longer be in filtered, and scrolling restarts
		// at the top.
		selectedMapping = null;
	}

	@Override
	public void m_88315_(GuiGraphics gg, int mx, int my, float pt) {
		m_280273_(gg);
		gg.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, ColorPalette.PANEL);
		UIUtils.drawOutline(gg, panelX, panelY, panelX + panelW, panelY + panelH, ColorPalette.BORDER);

		// Title
		String title = Component.m_237115_("gui.echoesofadventure_radialmenu.picker.key.title").getString();
		gg.m_280056_(this.f_96547_, title, panelX + panelW / 2 - this.f_96547_.m_92895_(title) / 2, panelY + 8,
				ColorPalette.ACCENT, false);

		// List area
		int listX = panelX + 8;
		int listY = panelY + 50;
		int listW = panelW - 16;
		// The list starts 50 px below the panel top and leaves 36 px at the bottom for the
		// buttons; with panelH 200, listH is 114, which holds 6 full rows of 18 px (108 px).
		int listH = panelH - 86;

		gg.m_280509_(listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, ColorPalette.LIST_BG);
		UIUtils.drawOutline(gg, listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, ColorPalette.BORDER);

		int maxRows = listH / ROW_H;
		int maxSc = Math.max(0, filtered.size() - maxRows);
		// The clamp is needed because a search or a resize can shrink filtered below the current
		// offset.
		if (scrollOffset > maxSc)
			scrollOffset = maxSc;

		// The extra row allowed by this bound is cut by the check below, which stops at the first
		// row that would spill past the list bottom.
		for (int i = scrollOffset; i < Math.min(filtered.size(), scrollOffset + maxRows + 1); i++) {
			KeyMapping km = filtered.get(i);
			int ry = listY + (i - scrollOffset) * ROW_H;
			if (ry + ROW_H > listY + listH)
				break;

			boolean sel = (km == selectedMapping);
			boolean hov = !sel && mx >= listX && mx < listX + listW && my >= ry && my < ry + ROW_H;
			int bg = sel ? ColorPalette.SEL : hov ? ColorPalette.HOV : ColorPalette.EVEN;
			// The default colour is never filled.
			if (bg != ColorPalette.EVEN)
				gg.m_280509_(listX, ry, listX + listW, ry + ROW_H, bg);
			if (sel)
				gg.m_280509_(listX, ry, listX + 3, ry + ROW_H, ColorPalette.ACCENT);

			String name = Component.m_237115_(km.m_90860_()).getString();
			String keyStr = km.m_90863_().getString();
			int kw = this.f_96547_.m_92895_(keyStr);

			// 9 is the font line height
			gg.m_280056_(this.f_96547_, name, listX + 5, ry + (ROW_H - 9) / 2 + 1,
					sel ? ColorPalette.ACCENT : ColorPalette.TEXT, false);
			gg.m_280056_(this.f_96547_, keyStr, listX + listW - kw - 4,
					ry + (ROW_H - 9) / 2 + 1, ColorPalette.MUTED, false);
		}

		// Scrollbar
		if (filtered.size() > maxRows) {
			int sbX = listX + listW + 4;
			// Thumb height follows the visible share, with a minimum of 10 px: listH 114, 6 rows
			// and 60 entries give 114*6/60 = 11 px, and its top moves from listY to listY + 103 as
			// scrollOffset goes from 0 to maxSc 54.
			int thH = Math.max(10, listH * maxRows / filtered.size());
			int thY = listY + (listH - thH) * scrollOffset / Math.max(1, maxSc);
			gg.m_280509_(sbX, listY, sbX + 4, listY + listH, ColorPalette.SCROLL_TRACK);
			gg.m_280509_(sbX, thY, sbX + 4, thY + thH, ColorPalette.SCROLL_THUMB);
		}

		// Buttons
		int bY = panelY + panelH - 26;
		int cx = panelX + panelW / 2;
		String selLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.picker.select").getString();
		String canLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.picker.cancel").getString();
		// Select gets true as its last argument while nothing is selected; clicking it then does
		// nothing, because confirmSelection returns early.
		UIUtils.drawBtn(gg, this.f_96547_, selLabel, cx - 82, bY, 78, BTN_H, mx, my, selectedMapping == null);
		UIUtils.drawBtn(gg, this.f_96547_, canLabel, cx + 4, bY, 78, BTN_H, mx, my, false);

		super.m_88315_(gg, mx, my, pt);
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		// Child widgets such as the search box get the click first.
		if (super.m_6375_(mx, my, button))
			return true;
		if (button != 0)
			return false;
		int imx = (int) mx, imy = (int) my;

		int bY = panelY + panelH - 26;
		int cx = panelX + panelW / 2;
		if (UIUtils.hitTest(imx, imy, cx - 82, bY, 78, BTN_H)) {
			confirmSelection();
			return true;
		}
		if (UIUtils.hitTest(imx, imy, cx + 4, bY, 78, BTN_H)) {
			Minecraft.m_91087_().m_91152_(parent);
			return true;
		}

		// This uses the same geometry as m_88315_, and any click inside the list is consumed even
		// when it hits no row.
		int listX = panelX + 8, listY = panelY + 50, listW = panelW - 16, listH = panelH - 86;
		if (UIUtils.hitTest(imx, imy, listX, listY, listW, listH)) {
			int row = (imy - listY) / ROW_H + scrollOffset;
			// Only the fully drawn rows take a click, not the strip below the last of them
			if (row >= 0 && row < filtered.size() && row < scrollOffset + listH / ROW_H) {
				selectedMapping = filtered.get(row);
				long now = System.currentTimeMillis();
				// A second click on the same row within 400 ms confirms it
				if (selectedMapping == lastClicked && now - lastClickTime < 400)
					confirmSelection();
				lastClicked = selectedMapping;
				lastClickTime = now;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean m_6050_(double mx, double my, double delta) {
		int listH = panelH - 86;
		int maxSc = Math.max(0, filtered.size() - listH / ROW_H);
		// A delta of 1 moves one row, and a positive delta moves toward the top; the result is
		// clamped to 0..maxSc using the same row count as drawing, then cut to an int.
		scrollOffset = (int) Math.max(0, Math.min(maxSc, scrollOffset - delta));
		return true;
	}

	private void confirmSelection() {
		if (selectedMapping == null)
			return;
		// Hands back the mapping's name key (m_90860_), then returns to the parent screen.
		parent.setEditKey(selectedMapping.m_90860_());
		Minecraft.m_91087_().m_91152_(parent);
	}

	/**
	 * Double-click state: the mapping and the time of the last row click, compared in m_6375_.
	 */
	private KeyMapping lastClicked = null;
	private long lastClickTime = 0;

	@Override
	public boolean m_7043_() {
		return false;
	}
}
