/*
 * Implements a settings screen that edits a working copy of the radial menu buttons, with a list
 * on the left where entries can be reordered, deleted or selected, an edit panel on the right and
 * a bottom bar to save, discard or handle defaults. m_7856_ computes every position and size into
 * fields, and both the render methods and m_6375_ read those fields, so drawn buttons and click
 * areas stay aligned. Edits first go into the editName, editStack, editAction and editType
 * buffers. applyChanges commits those buffers into the list, and doSave or doSaveAsDefault passes
 * the list to RadialMenuManager. Any change that alters which widgets exist or where they sit ends
 * with m_232761_, which rebuilds the layout.
 */
package ua.tordaro.echoesofadventure_radialmenu.gui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import ua.tordaro.echoesofadventure_radialmenu.util.ColorPalette;
import ua.tordaro.echoesofadventure_radialmenu.util.MenuButton;
import ua.tordaro.echoesofadventure_radialmenu.util.RadialMenuManager;
import ua.tordaro.echoesofadventure_radialmenu.util.UIUtils;

public class SettingsScreen extends Screen {
    /**
     * Base sizes at scale 1.0. m_7856_ multiplies them by uiScale into sRowH, sBtnH and sMargin,
     * which are the values actually used for layout.
     */
    private static final int ROW_H = 20, BTN_H = 16, MARGIN = 8;

    private final Screen parent;
    /**
     * Working copy of the buttons taken in the constructor. Reordering, adding and deleting only
     * touch this list until doSave or doSaveAsDefault hands it to RadialMenuManager.
     */
    private final List<MenuButton> editable;
    /**
     * scrollOffset is the index of the first visible row. selectedIndex is -1 when nothing is
     * selected, and in that state the edit panel only shows while isAddingNew is true.
     */
    private int scrollOffset = 0, selectedIndex = -1;
    private boolean isAddingNew = false;

    /**
     * Edit buffers for the selected or new entry. They outlive each m_232761_ rebuild, so the
     * recreated edit boxes can be refilled from them.
     */
    private String editName = "", editStack = "", editAction = "";
    private MenuButton.ActionType editType = MenuButton.ActionType.KEY;
    private EditBox nameBox, commandBox;
    private float uiScale = 1.0f;
    private int sRowH, sBtnH, sMargin;
    private int panelX, panelY, panelW, panelH;
    private int listX, listY, listW, listH;
    private int editX, editY, editW;
    private int itemY, typeY, actionY;
    private int btnSaveX, btnSaveY, btnSaveW, btnSaveH;
    private int btnDiscX, btnDiscY, btnDiscW, btnDiscH;
    private int btnAppDefX, btnAppDefY, btnAppDefW, btnAppDefH;
    private int btnSavDefX, btnSavDefY, btnSavDefW, btnSavDefH;
    private int btnAddX, btnAddY, btnAddW, btnAddH;
    private int btnPickItemX, btnPickItemY, btnPickItemW, btnPickItemH;
    private int btnTypeKeyX, btnTypeKeyY, btnTypeKeyW, btnTypeKeyH;
    private int btnTypeCmdX, btnTypeCmdY, btnTypeCmdW, btnTypeCmdH;
    private int btnPickKeyX, btnPickKeyY, btnPickKeyW, btnPickKeyH;
    private int btnApplyX, btnApplyY, btnApplyW, btnApplyH;

    public SettingsScreen(Screen parent) {
        super(Component.m_237115_("gui.echoesofadventure_radialmenu.settings.title"));
        this.parent = parent;
        // A new ArrayList copies the element references, so list operations here do not reorder or
        // shrink the manager's own list.
        this.editable = new ArrayList<>(RadialMenuManager.getButtons());
    }

    @Override
    protected void m_7856_() {
        // The compact 0.75 scale is chosen when either dimension is small. For example, 854 by 360
        // still scales down because 360 <= 360.
        boolean highScale = this.f_96544_ <= 360 || this.f_96543_ <= 640;
        this.uiScale = highScale ? 0.75f : 1.0f;

        this.sRowH = (int)(ROW_H * uiScale);
        // The floor of 12 only matters for small scales. At 0.75, 16 becomes 12, and at 1.0 it
        // stays 16.
        this.sBtnH = Math.max(12, (int)(BTN_H * uiScale));
        this.sMargin = (int)(MARGIN * uiScale);

        int basePanelW = 500;
        int basePanelH = 320;
        this.panelW = (int)(basePanelW * uiScale);
        this.panelH = (int)(basePanelH * uiScale);
        // Centres the panel. At scale 1.0 the panel is 500 by 320, and at 0.75 it is 375 by 240.
        this.panelX = (this.f_96543_ - this.panelW) / 2;
        this.panelY = (this.f_96544_ - this.panelH) / 2;

        this.listW = (int)(160 * uiScale);
        this.listX = this.panelX + this.sMargin;
        this.listY = this.panelY + (int)(26 * uiScale);
        // The list leaves 96 scaled pixels below it for the add button and the two default
        // buttons. That gives 224 at scale 1.0 and 168 at 0.75, which is 11 rows of 20 or of 15
        // respectively.
        this.listH = this.panelH - (int)(96 * uiScale);

        this.editX = this.listX + this.listW + this.sMargin * 2;
        this.editY = this.listY;
        // The edit column takes the width left after the list and three margins, minus 6 for the
        // scrollbar. At scale 1.0 this is 500 - 160 - 24 - 6 = 310.
        this.editW = this.panelW - this.listW - this.sMargin * 3 - 6;

        this.btnDiscW = (int)(85 * uiScale);
        this.btnDiscH = this.sBtnH;
        // Discard sits in the bottom-right corner and Save sits one margin to its left on the same
        // row.
        this.btnDiscX = this.panelX + this.panelW - this.sMargin - this.btnDiscW;
        this.btnDiscY = this.panelY + this.panelH - this.sMargin - this.btnDiscH;
        this.btnSaveW = (int)(85 * uiScale);
        this.btnSaveH = this.sBtnH;
        this.btnSaveX = this.btnDiscX - this.sMargin - this.btnSaveW;
        this.btnSaveY = this.btnDiscY;

        this.btnSavDefW = this.listW;
        this.btnSavDefH = this.sBtnH;
        this.btnSavDefX = this.listX;
        this.btnSavDefY = this.btnDiscY;
        this.btnAppDefW = this.listW;
        this.btnAppDefH = this.sBtnH;
        this.btnAppDefX = this.listX;
        // Apply default sits one button height plus 4 above Save as default, and both are under
        // the list at the list's width.
        this.btnAppDefY = this.btnSavDefY - this.sBtnH - 4;
        this.btnAddW = listW;
        this.btnAddH = sBtnH;
        this.btnAddX = listX;
        this.btnAddY = listY + this.listH + 4;

        this.itemY = this.editY + (int)(60 * uiScale);
        this.typeY = this.editY + (int)(120 * uiScale);
        // actionY is measured from itemY, not editY, so it sits 152 scaled pixels below editY,
        // under the type toggles at 120.
        this.actionY = this.itemY + (int)(92 * uiScale);

        // When editStack is set, the pick button moves down 20 pixels to leave room for the item
        // preview drawn at itemY + 10. It only picks up a new editStack when m_7856_ runs again.
        this.btnPickItemX = this.editX; this.btnPickItemY = this.itemY + 10 + (this.editStack.isEmpty() ? 0 : 20);
        this.btnPickItemW = this.editW; this.btnPickItemH = this.sBtnH;
        // Two halves with a 4 pixel gap. At editW 310 each half is 153, so the COMMAND toggle
        // starts at editX + 157.
        int halfW = (this.editW - 4) / 2;
        this.btnTypeKeyX = this.editX; this.btnTypeKeyY = this.typeY + 10;
        this.btnTypeKeyW = halfW; this.btnTypeKeyH = this.sBtnH;
        this.btnTypeCmdX = this.editX + halfW + 4; this.btnTypeCmdY = this.typeY + 10;
        this.btnTypeCmdW = halfW; this.btnTypeCmdH = this.sBtnH;
        this.btnPickKeyX = this.editX; this.btnPickKeyY = this.actionY + 22;
        this.btnPickKeyW = this.editW; this.btnPickKeyH = this.sBtnH;
        this.btnApplyX = this.editX; this.btnApplyY = this.btnSaveY - this.sBtnH - this.sMargin;
        this.btnApplyW = this.editW; this.btnApplyH = this.sBtnH;

        // Edit boxes exist only while an entry is selected or being added. Otherwise the fields
        // keep whatever boxes were built earlier.
        boolean hasEdit = (this.selectedIndex >= 0 || this.isAddingNew);

        if (hasEdit) {
            nameBox = new EditBox(this.f_96547_, editX, editY + 25, editW, 16, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.name"));
            // The lambda copies each new text into editName, so typed text survives a rebuild and
            // is read later by applyChanges.
            nameBox.m_94199_(50); nameBox.m_94144_(editName); nameBox.m_94151_(s -> editName = s);
            m_142416_(nameBox);
        }
        // The command box takes the place of the pick-key button at actionY + 22 and only exists
        // for COMMAND entries.
        if (hasEdit && editType == MenuButton.ActionType.COMMAND) {
            commandBox = new EditBox(this.f_96547_, editX, actionY + 22, editW, 16, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.command_hint"));
            commandBox.m_94199_(256); commandBox.m_94144_(editAction); commandBox.m_94151_(s -> editAction = s);
            m_142416_(commandBox);
        }
    }

    @Override
    public void m_88315_(GuiGraphics gg, int mx, int my, float pt) {
        this.m_280273_(gg);
        gg.m_280509_(panelX, panelY, panelX + panelW, panelY + panelH, ColorPalette.PANEL);
        UIUtils.drawOutline(gg, panelX, panelY, panelX + panelW, panelY + panelH, ColorPalette.BORDER);

        String title = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.title").getString();
        gg.m_280056_(this.f_96547_, title, panelX + panelW / 2 - this.f_96547_.m_92895_(title) / 2, panelY + 6, ColorPalette.ACCENT, false);

        gg.m_280509_(listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, ColorPalette.LIST_BG);
        UIUtils.drawOutline(gg, listX - 2, listY - 2, listX + listW + 2, listY + listH + 2, ColorPalette.BORDER);
        this.renderList(gg, mx, my);
        this.renderListControls(gg, mx, my);

        // Uses the same condition as m_7856_, so the panel labels only draw when the edit boxes
        // were created.
        if (this.selectedIndex >= 0 || this.isAddingNew) this.renderEditPanel(gg, mx, my);

        this.renderBottomBar(gg, mx, my);
        // Runs last so the edit boxes added in m_7856_ draw on top of the panel background.
        super.m_88315_(gg, mx, my, pt);
    }

    private void renderList(GuiGraphics gg, int mx, int my) {
        int maxRows = this.listH / this.sRowH;
        int maxScroll = Math.max(0, this.editable.size() - maxRows);
        // Clamps the offset while drawing, so after deletions shrink the list the view cannot stay
        // scrolled past its end.
        if (this.scrollOffset > maxScroll) this.scrollOffset = maxScroll;

        for (int i = this.scrollOffset; i < this.editable.size(); i++) {
            int ry = this.listY + (i - this.scrollOffset) * this.sRowH;
            // Stops at the first row that would not fit fully, so partial rows are never drawn.
            if (ry + this.sRowH > this.listY + this.listH) break;

            MenuButton btn = this.editable.get(i);
            // The hover area excludes the 45 pixel strip on the right that holds the three mini
            // buttons, matching the selection hit test in m_6375_.
            boolean hov = mx >= this.listX && mx < this.listX + this.listW - 45 && my >= ry && my < ry + this.sRowH;
            int bg = i == this.selectedIndex ? ColorPalette.SEL : (hov ? ColorPalette.HOV : ColorPalette.BG);

            gg.m_280509_(this.listX, ry, this.listX + this.listW, ry + this.sRowH, bg);

            int typeColor = btn.getActionType() == MenuButton.ActionType.KEY ? ColorPalette.KEY_TYPE : ColorPalette.CMD_TYPE;
            gg.m_280509_(this.listX, ry, this.listX + 3, ry + this.sRowH, typeColor);

            // The label limit is 14 at scale 1.0 and 10 at 0.75, and it never goes below 8.
            int textLimit = (int)(14 * uiScale); if (textLimit < 8) textLimit = 8;
            String label = UIUtils.ellipsize(btn.getName(), textLimit);
            gg.m_280056_(this.f_96547_, label, this.listX + 6, ry + (this.sRowH - 9) / 2, i == this.selectedIndex ? ColorPalette.ACCENT : ColorPalette.TEXT, false);

            // The three mini buttons are 13 pixels wide and placed at offsets 0, 15 and 30 of this
            // strip. m_6375_ repeats the same offsets for hit testing.
            int bx = this.listX + this.listW - 45;
            renderMiniBtn(gg, "\u2191", bx,      ry, mx, my, true, false);  // Move up
            renderMiniBtn(gg, "\u2193", bx + 15, ry, mx, my, true, false);  // Move down
            renderMiniBtn(gg, "\u00d7", bx + 30, ry, mx, my, true, true);   // Delete
        }

        // The scrollbar only shows when there are more entries than visible rows.
        if (this.editable.size() > maxRows && maxRows > 0) {
            int sbX = this.listX + this.listW + 2, sbH = this.listH;
            // The thumb is proportional to the visible share of the list, with a minimum of 10.
            // With 224 pixels, 11 rows and 16 entries it is 224 * 11 / 16 = 154.
            int thH = Math.max(10, sbH * maxRows / this.editable.size());
            // Moves the thumb over the free track in proportion to the offset. Continuing the
            // example, maxScroll is 5, so offset 5 puts it 70 pixels down. Math.max avoids
            // dividing by zero.
            int thY = this.listY + (sbH - thH) * this.scrollOffset / Math.max(1, maxScroll);
            gg.m_280509_(sbX, this.listY, sbX + 4, this.listY + sbH, ColorPalette.SCROLL_TRACK);
            gg.m_280509_(sbX, thY, sbX + 4, thY + thH, ColorPalette.SCROLL_THUMB);
        }
    }

    private void renderMiniBtn(GuiGraphics gg, String label, int x, int y, int mx, int my, boolean active, boolean danger) {
        // The vertical padding shrinks the button inside its row. At scale 1.0 a 20 pixel row
        // gives a 14 pixel button starting 3 pixels down.
        int pad = (int)(3 * uiScale);
        int realY = y + pad;
        int realH = this.sRowH - pad * 2;

        boolean hov = active && UIUtils.hitTest(mx, my, x, realY, 13, realH);
        int bg = hov ? (danger ? ColorPalette.DANGER : ColorPalette.BTN_H) : ColorPalette.WIDGET_BG_SOLID;

        gg.m_280509_(x, realY, x + 13, realY + realH, bg);
        UIUtils.drawOutline(gg, x, realY, x + 13, realY + realH, hov ? (danger ? ColorPalette.DANGER : ColorPalette.ACCENT) : ColorPalette.BORDER);
        int lw = this.f_96547_.m_92895_(label);
        // The label is centred over 15 pixels although the box is 13 wide, which shifts it by
        // about one pixel.
        gg.m_280056_(this.f_96547_, label, x + (15 - lw) / 2, realY + (realH - 9) / 2 + 1, hov ? ColorPalette.WHITE : ColorPalette.MUTED, false);
    }

    private void renderListControls(GuiGraphics gg, int mx, int my) {
        // The button cap is also enforced in m_6375_, startAddNew and applyChanges.
        String counter = this.editable.size() + "/" + RadialMenuManager.MAX_BUTTONS;
        gg.m_280056_(this.f_96547_, counter, this.listX, this.listY - 11, this.editable.size() >= RadialMenuManager.MAX_BUTTONS ? ColorPalette.DANGER : ColorPalette.MUTED, false);

        boolean full = this.editable.size() >= RadialMenuManager.MAX_BUTTONS;
        String addLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.add").getString();
        // The last argument is the full flag, which is passed while the list has reached
        // MAX_BUTTONS.
        UIUtils.drawBtn(gg, this.f_96547_, addLabel, btnAddX, btnAddY, btnAddW, btnAddH, mx, my, full);
    }

    private void renderEditPanel(GuiGraphics gg, int mx, int my) {
        // The edit title shows the one-based position, so selectedIndex 0 is displayed as 1.
        String panelTitle = this.isAddingNew
            ? Component.m_237115_("gui.echoesofadventure_radialmenu.settings.new_button").getString()
            : Component.m_237110_("gui.echoesofadventure_radialmenu.settings.edit_button", this.selectedIndex + 1).getString();

        gg.m_280056_(this.f_96547_, panelTitle, this.editX, this.editY, ColorPalette.ACCENT, false);
        gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.name").getString(), this.editX, this.editY + 12, ColorPalette.MUTED, false);
        gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.item").getString(), this.editX, this.itemY, ColorPalette.MUTED, false);
        renderItemPreview(gg, this.itemY + 10);
        String pickItem = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.pick_item").getString();
        UIUtils.drawBtn(gg, this.f_96547_, pickItem, this.btnPickItemX, this.btnPickItemY, this.btnPickItemW, this.btnPickItemH, mx, my, false);

        gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.action_type").getString(), this.editX, this.typeY, ColorPalette.MUTED, false);
        drawToggleBtn(gg, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.type_key").getString(), this.btnTypeKeyX, this.btnTypeKeyY, this.btnTypeKeyW, this.btnTypeKeyH, mx, my, this.editType == MenuButton.ActionType.KEY);
        drawToggleBtn(gg, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.type_command").getString(), this.btnTypeCmdX, this.btnTypeCmdY, this.btnTypeCmdW, this.btnTypeCmdH, mx, my, this.editType == MenuButton.ActionType.COMMAND);

        if (this.editType == MenuButton.ActionType.KEY) {
            gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.key_binding").getString(), this.editX, this.actionY, ColorPalette.MUTED, false);
            // For KEY entries editAction holds a translation key and is shown through m_237115_.
            // An empty value shows the none label instead.
            if (!this.editAction.isEmpty())
                gg.m_280056_(this.f_96547_, Component.m_237115_(this.editAction).getString(), this.editX, this.actionY + 10, ColorPalette.KEY_TYPE, false);
            else
                gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.none").getString(), this.editX, this.actionY + 10, ColorPalette.MUTED, false);

            String pickKey = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.pick_key").getString();
            UIUtils.drawBtn(gg, this.f_96547_, pickKey, this.btnPickKeyX, this.btnPickKeyY, this.btnPickKeyW, this.btnPickKeyH, mx, my, false);
        } else {
            gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.command").getString(), this.editX, this.actionY, ColorPalette.MUTED, false);
            // For COMMAND entries only the hint is drawn here, because the command text itself
            // lives in commandBox.
            gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.command_hint").getString(), this.editX, this.actionY + 10, ColorPalette.MUTED, false);
        }

        String applyLabel = this.isAddingNew
            ? Component.m_237115_("gui.echoesofadventure_radialmenu.settings.add_to_list").getString()
            : Component.m_237115_("gui.echoesofadventure_radialmenu.settings.update").getString();
        UIUtils.drawBtn(gg, this.f_96547_, applyLabel, btnApplyX, btnApplyY, btnApplyW, btnApplyH, mx, my, false);
    }

    private void renderItemPreview(GuiGraphics gg, int y) {
        // The stack string is parsed as NBT on every frame. Any parse or item failure falls to the
        // invalid-item label rather than interrupting rendering.
        if (this.editStack.isEmpty()) return;
        try {
            CompoundTag tag = TagParser.m_129359_(this.editStack);
            ItemStack stack = ItemStack.m_41712_(tag);
            gg.m_280480_(stack, this.editX, y);
            gg.m_280056_(this.f_96547_, UIUtils.ellipsize(stack.m_41786_().getString(), 18), this.editX + 20, y + 4, ColorPalette.SUCCESS, false);
        } catch (Exception e) {
            gg.m_280056_(this.f_96547_, Component.m_237115_("gui.echoesofadventure_radialmenu.settings.invalid_item").getString(), this.editX, y + 4, ColorPalette.DANGER, false);
        }
    }

    private void renderBottomBar(GuiGraphics gg, int mx, int my) {
        String saveLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.save").getString();
        String discardLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.discard").getString();
        UIUtils.drawBtn(gg, this.f_96547_, saveLabel, btnSaveX, btnSaveY, btnSaveW, btnSaveH, mx, my, false);
        UIUtils.drawBtn(gg, this.f_96547_, discardLabel, btnDiscX, btnDiscY, btnDiscW, btnDiscH, mx, my, false);

        String defLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.apply_default").getString();
        UIUtils.drawBtn(gg, this.f_96547_, defLabel, btnAppDefX, btnAppDefY, btnAppDefW, btnAppDefH, mx, my, false);

        // Save as default is hidden while the default config is in use, and m_6375_ checks the
        // same condition before acting on a click.
        if (!RadialMenuManager.isUsingDefaultConfig()) {
            String defaultLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.save_as_default").getString();
            UIUtils.drawBtn(gg, this.f_96547_, defaultLabel, btnSavDefX, btnSavDefY, btnSavDefW, btnSavDefH, mx, my, false);
        }
    }

    private void drawToggleBtn(GuiGraphics gg, String label, int x, int y, int w, int h, int mx, int my, boolean active) {
        // An active toggle never shows hover, so clicking it again looks inert, and setEditType
        // ignores it.
        boolean hov = !active && UIUtils.hitTest(mx, my, x, y, w, h);
        int bg = active ? ColorPalette.TOGGLE_ON : (hov ? ColorPalette.BTN_H : ColorPalette.BTN);
        int rim = active ? ColorPalette.ACCENT : ColorPalette.BORDER;
        int txt = active ? ColorPalette.ACCENT : (hov ? ColorPalette.WHITE : ColorPalette.TEXT);

        gg.m_280509_(x, y, x + w, y + h, bg);
        UIUtils.drawOutline(gg, x, y, x + w, y + h, rim);
        int tw = this.f_96547_.m_92895_(label);
        gg.m_280056_(this.f_96547_, label, x + (w - tw) / 2, y + (h - 9) / 2 + 1, txt, false);
    }

    @Override
    public boolean m_6375_(double mx, double my, int button) {
        // Widgets such as the edit boxes get the click first. Only left clicks, button 0, reach
        // the custom hit tests below.
        if (super.m_6375_(mx, my, button)) return true;
        if (button != 0) return false;

        int imx = (int) mx;
        int imy = (int) my;

        // Bottom-bar buttons are checked first. Each match returns at once, so overlapping areas
        // resolve in this order.
        if (UIUtils.hitTest(imx, imy, btnSaveX, btnSaveY, btnSaveW, btnSaveH)) { doSave(); return true; }
        if (UIUtils.hitTest(imx, imy, btnDiscX, btnDiscY, btnDiscW, btnDiscH)) { doDiscard(); return true; }
        if (UIUtils.hitTest(imx, imy, btnAppDefX, btnAppDefY, btnAppDefW, btnAppDefH)) { doApplyDefault(); return true; }
        if (!RadialMenuManager.isUsingDefaultConfig() && UIUtils.hitTest(imx, imy, btnSavDefX, btnSavDefY, btnSavDefW, btnSavDefH)) { doSaveAsDefault(); return true; }

        // Repeats the full check so that the greyed add button does not respond.
        boolean full = editable.size() >= RadialMenuManager.MAX_BUTTONS;
        if (!full && UIUtils.hitTest(imx, imy, btnAddX, btnAddY, btnAddW, btnAddH)) { startAddNew(); return true; }

        // Walks the same visible rows as renderList, so a click only lands on a row that is drawn.
        for (int i = scrollOffset; i < editable.size(); i++) {
            int ry = listY + (i - scrollOffset) * sRowH;
            if (ry + sRowH > listY + listH) break;
            
            int pad = (int)(3 * uiScale);
            int realY = ry + pad;
            int realH = sRowH - pad * 2;
            int bx = listX + listW - 45;
            
            if (UIUtils.hitTest(imx, imy, bx, realY, 13, realH))      { moveBtn(i, -1); return true; }
            if (UIUtils.hitTest(imx, imy, bx + 15, realY, 13, realH))  { moveBtn(i, 1); return true; }
            if (UIUtils.hitTest(imx, imy, bx + 30, realY, 13, realH))  { removeBtn(i); return true; }
            // A click in the row outside the mini-button strip selects that entry and rebuilds the
            // edit boxes.
            if (UIUtils.hitTest(imx, imy, listX, ry, listW - 45, sRowH)) { selectBtn(i); return true; }
        }

        // Edit-panel buttons only respond while the panel is shown, because their stored
        // coordinates remain set even when nothing is being edited.
        if (selectedIndex >= 0 || isAddingNew) {
            if (UIUtils.hitTest(imx, imy, btnPickItemX, btnPickItemY, btnPickItemW, btnPickItemH)) {
                // Opens the item picker with this screen passed along. The choice comes back
                // through setEditStack.
                Minecraft.m_91087_().m_91152_(new ItemStackPickerScreen(this)); return true;
            }
            if (UIUtils.hitTest(imx, imy, btnTypeKeyX, btnTypeKeyY, btnTypeKeyW, btnTypeKeyH)) {
                setEditType(MenuButton.ActionType.KEY); return true;
            }
            if (UIUtils.hitTest(imx, imy, btnTypeCmdX, btnTypeCmdY, btnTypeCmdW, btnTypeCmdH)) {
                setEditType(MenuButton.ActionType.COMMAND); return true;
            }
            // The pick-key area is checked only for KEY entries, because for COMMAND entries
            // commandBox occupies that spot.
            if (editType == MenuButton.ActionType.KEY && UIUtils.hitTest(imx, imy, btnPickKeyX, btnPickKeyY, btnPickKeyW, btnPickKeyH)) {
                Minecraft.m_91087_().m_91152_(new KeyBindingPickerScreen(this)); return true;
            }
            if (UIUtils.hitTest(imx, imy, btnApplyX, btnApplyY, btnApplyW, btnApplyH)) { applyChanges(); return true; }
        }
        return false;
    }

    @Override
    public boolean m_6050_(double mx, double my, double delta) {
        // Wheel scrolling is taken only over the list. Elsewhere the event goes to the superclass.
        if (mx >= listX && mx < listX + listW && my >= listY && my < listY + listH) {
            int maxRows = listH / sRowH;
            int maxScroll = Math.max(0, editable.size() - maxRows);
            // Subtracting delta means positive wheel input scrolls toward the top. The result is
            // clamped to 0 through maxScroll and then truncated, so 3 - 0.5 gives 2.
            scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - delta));
            return true;
        }
        return super.m_6050_(mx, my, delta);
    }

    /**
     * Copies the entry into the edit buffers and cancels any pending addition. The entry itself is
     * not changed until applyChanges runs.
     */
    private void selectBtn(int index) {
        selectedIndex = index; isAddingNew = false;
        MenuButton b = editable.get(index);
        editName = b.getName(); editStack = b.getStack();
        editAction = b.getAction(); editType = b.getActionType();
        m_232761_();
    }

    private void startAddNew() {
        // Starts from empty buffers with the KEY type.
        if (editable.size() >= RadialMenuManager.MAX_BUTTONS) return;
        selectedIndex = -1; isAddingNew = true;
        editName = ""; editStack = ""; editAction = ""; editType = MenuButton.ActionType.KEY;
        m_232761_();
    }

    private void applyChanges() {
        // A blank or whitespace-only name falls back to Button, and other names are stored
        // trimmed.
        String name = editName.trim().isEmpty() ? "Button" : editName.trim();
        MenuButton updated = new MenuButton(name, editType, editAction, editStack);

        if (this.isAddingNew) {
            // When the list is full the new entry is dropped. isAddingNew is still cleared and
            // selectedIndex stays -1, so the edit panel closes.
            if (this.editable.size() < RadialMenuManager.MAX_BUTTONS) {
                this.editable.add(updated); this.selectedIndex = this.editable.size() - 1;
            }
            this.isAddingNew = false;
        } else if (this.selectedIndex >= 0 && this.selectedIndex < this.editable.size()) {
            // Replaces the entry in place, so its position in the list is kept.
            this.editable.set(this.selectedIndex, updated);
        }
        m_232761_();
    }

    private void moveBtn(int index, int dir) {
        // Moving the first entry up or the last down does nothing. The selection follows the
        // selected entry, whether it was moved or swapped out of the target slot.
        int target = index + dir; if (target < 0 || target >= editable.size()) return;
        // The swap changes only the working list and does not rebuild the widgets, since moving
        // keeps the edit buffers and layout as they are.
        Collections.swap(editable, index, target);
        if (selectedIndex == index) selectedIndex = target;
        else if (selectedIndex == target) selectedIndex = index;
    }

    private void removeBtn(int index) {
        editable.remove(index);
        // Deleting the selected entry clears the selection and buffers. Deleting an entry above it
        // shifts selectedIndex down by one so it keeps pointing at the same entry.
        if (selectedIndex == index) { selectedIndex = -1; isAddingNew = false; editName = ""; editStack = ""; editAction = ""; }
        else if (selectedIndex > index) selectedIndex--;
        m_232761_();
    }

    private void setEditType(MenuButton.ActionType type) {
        // Clicking the current type does nothing. A real switch clears editAction and rebuilds, so
        // commandBox is created or dropped to match the new type.
        if (editType == type) return; editType = type; editAction = ""; m_232761_();
    }

    private void doSave() {
        // Writes the working list to the manager, calls saveButtons, and then returns to the
        // parent screen.
        RadialMenuManager.setButtons(editable);
        RadialMenuManager.saveButtons();
        Minecraft.m_91087_().m_91152_(parent);
    }

    /**
     * Unlike doSave, passes null rather than parent and leaves the working list unsaved.
     */
    private void doDiscard() { Minecraft.m_91087_().m_91152_(null); }

    private void doApplyDefault() {
        // Does not use the working list, so any unsaved edits here are dropped when the parent
        // screen returns.
        RadialMenuManager.applyDefaultToCurrentWorld();
        Minecraft.m_91087_().m_91152_(parent);
    }

    private void doSaveAsDefault() {
        RadialMenuManager.setButtons(editable);
        RadialMenuManager.saveAsDefault();
        // Stays on this screen and rebuilds, so the save-as-default button can hide once
        // isUsingDefaultConfig changes.
        m_232761_();
    }

    /**
     * These setters only change the buffers. editStack affects the pick-item button position the
     * next time m_7856_ runs.
     */
    public void setEditStack(String stack) { this.editStack = stack; }
    public void setEditKey(String key) { this.editAction = key; }

    /**
     * Called after every structural change to the selection, type or list. It runs m_169413_ and
     * then m_7856_ so the layout and edit boxes match the current state.
     */
    protected void m_232761_() { this.m_169413_(); this.m_7856_(); }

    /**
     * Returns false unconditionally.
     */
    @Override
    public boolean m_7043_() { return false; }
}
