/*
 * Shows a ring of shortcut buttons around the screen centre and runs the chosen one as a chat
 * command or as a queued key press. A single static instance is kept: show opens it only when no
 * instance exists and Minecraft's f_91080_ is null, and hide and m_7861_ clear it. Each m_88315_
 * call advances a short fly-out animation, then recomputes hoveredIndex and settingsHovered while
 * drawing. Clicks and a second press of the menu key act on those values, depending on the
 * configured activation mode. Both actions, running a button and opening settings, set closing,
 * hide the screen and clear leftover presses of the menu key.
 */
package ua.tordaro.echoesofadventure_radialmenu.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Arrays;
import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

import ua.tordaro.echoesofadventure_radialmenu.config.ClientConfig;
import ua.tordaro.echoesofadventure_radialmenu.events.KeyBindings;
import ua.tordaro.echoesofadventure_radialmenu.events.KeyPulseHandler;
import ua.tordaro.echoesofadventure_radialmenu.util.ColorPalette;
import ua.tordaro.echoesofadventure_radialmenu.util.MenuButton;
import ua.tordaro.echoesofadventure_radialmenu.util.RadialMenuManager;
import ua.tordaro.echoesofadventure_radialmenu.util.UIUtils;

public class RadialMenuScreen extends Screen {

	/**
	 * Static so that show can refuse to open a second copy; it must be cleared whenever the screen
	 * goes away.
	 */
	private static RadialMenuScreen instance = null;
	private final List<MenuButton> buttons;
	/**
	 * animProgress runs from 0 to 1 and scales the ring radius; hover, labels, clicks and the
	 * settings button all wait for animDone.
	 */
	private float animProgress = 0f;
	private long lastFrameTime;
	private boolean animDone = false;
	private boolean closing = false;
	private int hoveredIndex = -1;
	private boolean settingsHovered = false;

	private RadialMenuScreen() {
		super(Component.m_237115_("gui.echoesofadventure_radialmenu.screen.title"));
		this.buttons = RadialMenuManager.getButtons();
		this.lastFrameTime = System.currentTimeMillis();
	}

	public static void show() {
		if (instance != null || Minecraft.m_91087_().f_91080_ != null)
			return;
		instance = new RadialMenuScreen();
		Minecraft.m_91087_().m_91152_(instance);
	}

	public static void hide() {
		if (instance != null) {
			Minecraft.m_91087_().m_91152_(null);
			instance = null;
		}
	}

	@Override
	public void m_88315_(GuiGraphics gg, int mx, int my, float partialTick) {
		long now = System.currentTimeMillis();
		// Progress uses wall-clock time at 6 per second, so the ring opens in about 167 ms at any
		// frame rate; at 60 fps each frame adds about 0.1.
		float delta = (now - lastFrameTime) / 1000f;
		lastFrameTime = now;

		if (animProgress < 1f) {
			animProgress = Math.min(1f, animProgress + delta * 6f);
			// animDone turns true at 0.95, so input is accepted during the last few percent of the
			// motion.
			if (animProgress >= 0.95f)
				animDone = true;
		}

		int cx = this.f_96543_ / 2;
		int cy = this.f_96544_ / 2;

		// Hover state is recomputed every frame by the render passes below
		if (animDone) {
			// Until animDone, both keep their starting values of -1 and false.
			hoveredIndex = -1;
			settingsHovered = false;
		}

		RenderSystem.enableBlend();
		RenderSystem.defaultBlendFunc();

		renderButtons(gg, mx, my, cx, cy);

		if (animDone && ClientConfig.SHOW_SETTINGS_BUTTON.get())
			renderSettingsBtn(gg, mx, my, cx, cy);

		super.m_88315_(gg, mx, my, partialTick);
	}

	private void renderButtons(GuiGraphics gg, int mx, int my, int cx, int cy) {
		int count = buttons.size();
		if (count == 0)
			return;

		// The radius is min(cx, cy) - 25 clamped to 20..72; a 427 x 240 screen gives 120 - 25 =
		// 95, which is capped to 72.
		int radius = Math.max(20, Math.min(72, Math.min(cx, cy) - 25));

		for (int i = 0; i < count; i++) {
			// Button 0 sits straight above the centre (angle -90 degrees, with screen y growing
			// downward), and the rest follow at equal steps, clockwise on screen; 4 buttons land
			// at top, right, bottom and left.
			double angle = (2 * Math.PI * i / count) - (Math.PI / 2);
			int bx = cx + (int) (Math.cos(angle) * radius * animProgress);
			int by = cy + (int) (Math.sin(angle) * radius * animProgress);

			boolean hovered = false;
			if (animDone) {
				double dist = Math.hypot(mx - bx, my - by);
				// The hit test is a 14 px circle around the button centre; where circles overlap,
				// the later index wins because hoveredIndex is overwritten.
				hovered = (dist < 14);
				if (hovered)
					hoveredIndex = i;
			}

			float scale = hovered ? 1.25f : 1.0f;
			// Hovered buttons grow by 1.25: the frame goes from 20 to 25 px and the icon from 16
			// to 20 px.
			int btnSz = (int) (20f * scale);
			int iconSz = (int) (16f * scale);

			// back
			int bgColor = hovered ? ColorPalette.RADIAL_BG_HOV : ColorPalette.RADIAL_BG;
			int rimColor = hovered ? ColorPalette.RADIAL_RIM_HOV : ColorPalette.RADIAL_RIM;
			gg.m_280509_(bx - btnSz / 2, by - btnSz / 2, bx + btnSz / 2, by + btnSz / 2, bgColor);
			UIUtils.drawOutline(gg, bx - btnSz / 2, by - btnSz / 2, bx + btnSz / 2, by + btnSz / 2, rimColor);

			// glow
			if (hovered) {
				gg.m_280509_(bx - btnSz / 2 - 1, by - btnSz / 2 - 1, bx + btnSz / 2 + 1, by - btnSz / 2, ColorPalette.RADIAL_HIGHLIGHT);
				gg.m_280509_(bx - btnSz / 2 - 1, by + btnSz / 2, bx + btnSz / 2 + 1, by + btnSz / 2 + 1, ColorPalette.RADIAL_HIGHLIGHT);
			}

			// icon
			try {
				// getStack holds the item as NBT text; if parsing or drawing throws, the icon is
				// skipped and the label is still drawn.
				CompoundTag tag = TagParser.m_129359_(buttons.get(i).getStack());
				ItemStack stack = ItemStack.m_41712_(tag);
				gg.m_280168_().m_85836_();
				gg.m_280168_().m_252880_(bx - iconSz / 2f, by - iconSz / 2f, 0);
				gg.m_280168_().m_85841_(scale, scale, 1f);
				gg.m_280480_(stack, 0, 0);
				gg.m_280168_().m_85849_();
			} catch (Exception ignored) {
			}

			// label
			if (animDone) {
				String label = UIUtils.ellipsize(buttons.get(i).getName(), 14);
				int tw = f_96547_.m_92895_(label);
				// The label is drawn at 0.65 scale; because -tw/2 is applied after scaling, the
				// unscaled width still centres it under the button.
				float ts = 0.65f;
				gg.m_280168_().m_85836_();
				gg.m_280168_().m_252880_(bx, by + btnSz / 2f + 3, 0);
				gg.m_280168_().m_85841_(ts, ts, ts);
				gg.m_280056_(f_96547_, label, -tw / 2, 0,
						hovered ? ColorPalette.ACCENT : ColorPalette.TEXT_SECONDARY, true);
				gg.m_280168_().m_85849_();
			}
		}
	}

	private void renderSettingsBtn(GuiGraphics gg, int mx, int my, int cx, int cy) {
		int padding = 15;
		int baseSz = 20;
		// The square's centre is 25 px from the right and bottom edges, and the box stretches left
		// by the label width so the label sits inside it.
		int bx = this.f_96543_ - (baseSz / 2) - padding;
		int by = this.f_96544_ - (baseSz / 2) - padding;

		String settingsLabel = Component.m_237115_("gui.echoesofadventure_radialmenu.settings.label").getString();
		int labelLength = this.f_96547_.m_92895_(settingsLabel);

		int x1 = bx - (baseSz / 2) - labelLength;
		int x2 = bx + (baseSz / 2);
		int y1 = by - (baseSz / 2);
		int y2 = by + (baseSz / 2);

		// The hit area uses the 20 px base size with inclusive edges, so the larger 22 px hovered
		// box does not change what counts as hovered.
		settingsHovered = (mx >= x1 && mx <= x2 && my >= y1 && my <= y2);

		int sz = settingsHovered ? 22 : baseSz;

		int bg = settingsHovered ? ColorPalette.SETTINGS_BG_HOV : ColorPalette.RADIAL_BG;
		int rim = settingsHovered ? ColorPalette.SETTINGS_RIM_HOV : ColorPalette.SETTINGS_RIM;

		int renderX1 = bx - (sz / 2) - labelLength;
		int renderX2 = bx + (sz / 2);
		int renderY1 = by - (sz / 2);
		int renderY2 = by + (sz / 2);

		gg.m_280509_(renderX1, renderY1, renderX2, renderY2, bg);
		UIUtils.drawOutline(gg, renderX1, renderY1, renderX2, renderY2, rim);

		// 9 is the font line height
		gg.m_280056_(this.f_96547_, settingsLabel, bx - labelLength, by - 9 / 2,
				settingsHovered ? ColorPalette.SETTINGS_TEXT_HOV : ColorPalette.TEXT_SECONDARY, false);
	}

	@Override
	public boolean m_6375_(double mx, double my, int button) {
		if (button == 0 && animDone && !closing) {
			// The settings button answers a click in any activation mode, while ring buttons need
			// CLICK or BOTH.
			if (ClientConfig.SHOW_SETTINGS_BUTTON.get() && settingsHovered) {
				doOpenSettings();
				return true;
			}
			if (hoveredIndex >= 0 && canClick()) {
				activateButton(hoveredIndex);
				return true;
			}
		}
		return super.m_6375_(mx, my, button);
	}

	@Override
	public boolean m_7920_(int keyCode, int scanCode, int modifiers) {
		// Pressing the menu key while this screen is open closes it, and closing makes later
		// presses fall through. In HOVER or BOTH mode, whatever is hovered runs first; otherwise
		// the menu just closes.
		if (keyCode == KeyBindings.RADIAL_MENU_KEY.getKey().m_84873_() && !closing) {
			closing = true;
			if (animDone && canHover()) {
				if (ClientConfig.SHOW_SETTINGS_BUTTON.get() && settingsHovered) {
					doOpenSettings();
					return true;
				}
				if (hoveredIndex >= 0) {
					activateButton(hoveredIndex);
					return true;
				}
			}
			hide();
			return true;
		}
		return super.m_7920_(keyCode, scanCode, modifiers);
	}

	private void doOpenSettings() {
		closing = true;
		hide();
		drainMenuKey();
		// The settings screen is opened with a null parent.
		Minecraft.m_91087_().m_91152_(new SettingsScreen(null));
	}

	private void activateButton(int index) {
		if (index < 0 || index >= buttons.size())
			return;
		MenuButton btn = buttons.get(index);
		if (btn.getActionType() == MenuButton.ActionType.COMMAND) {
			String cmd = btn.getCommand();
			// A blank command or a null f_91074_ sends nothing, but the menu still closes below.
			if (!cmd.isBlank()) {
				Minecraft mc = Minecraft.m_91087_();
				if (mc.f_91074_ != null)
					mc.f_91074_.f_108617_.m_246623_(cmd);
			}
		} else {
			// The match is by name key and the first hit wins; an unknown name queues nothing.
			KeyMapping key = Arrays.stream(Minecraft.m_91087_().f_91066_.f_92059_)
					.filter(k -> k.m_90860_().equals(btn.getKeyBinding()))
					.findFirst().orElse(null);
			if (key != null)
				KeyPulseHandler.queueKey(key);
		}
		closing = true;
		hide();
		drainMenuKey();
	}

	/**
	 * BOTH enables click and hover activation alike.
	 */
	private boolean canClick() {
		ClientConfig.ActivationMode m = ClientConfig.ACTIVATION_MODE.get();
		return m == ClientConfig.ActivationMode.CLICK || m == ClientConfig.ActivationMode.BOTH;
	}

	private boolean canHover() {
		ClientConfig.ActivationMode m = ClientConfig.ACTIVATION_MODE.get();
		return m == ClientConfig.ActivationMode.HOVER || m == ClientConfig.ActivationMode.BOTH;
	}

	private void drainMenuKey() {
		// Calls m_90859_ until it returns false, then sets m_7249_(false) and a zero click count
		// in KeyPulseHandler, so no leftover press of the menu key remains after the close.
		while (KeyBindings.RADIAL_MENU_KEY.m_90859_()) {
		}
		KeyBindings.RADIAL_MENU_KEY.m_7249_(false);
		KeyPulseHandler.setClickCount(KeyBindings.RADIAL_MENU_KEY, 0);
	}

	@Override
	public boolean m_7043_() {
		return false;
	}

	@Override
	public void m_7861_() {
		super.m_7861_();
		// Clears instance for closes that bypass hide, so a stale instance does not block show.
		instance = null;
	}
}
