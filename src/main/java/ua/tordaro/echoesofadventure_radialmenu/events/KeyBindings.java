/*
 * Defines the radial menu key mapping, registers it on the mod bus, and opens the radial menu
 * screen on a real press of that key while in a world with no screen open. isSimulating is shared
 * with KeyPulseHandler so that the synthetic key events it posts cannot reopen the menu.
 */
package ua.tordaro.echoesofadventure_radialmenu.events;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ua.tordaro.echoesofadventure_radialmenu.gui.RadialMenuScreen;

public final class KeyBindings {
    // Default key: H
    public static final KeyMapping RADIAL_MENU_KEY = new KeyMapping(
            "key.echoesofadventure_radialmenu.open_radialmenu",
            InputConstants.Type.KEYSYM,
            72,
            "key.category.echoesofadventure_radialmenu.title"
    );

    // Set while KeyPulseHandler is emulating a key press
    public static volatile boolean isSimulating = false;

    private KeyBindings() {}

    @Mod.EventBusSubscriber(modid = "echoesofadventure_radialmenu", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static class ModBusEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(RADIAL_MENU_KEY);
        }
    }

    @Mod.EventBusSubscriber(modid = "echoesofadventure_radialmenu", value = Dist.CLIENT)
    public static class ForgeBusEvents {
        @SubscribeEvent
        public static void onKey(InputEvent.Key event) {
            // Only action value 1 passes, so the release events KeyPulseHandler posts, which carry
            // 0, are dropped here as well.
            if (isSimulating || event.getAction() != 1) return;

            Minecraft mc = Minecraft.m_91087_();
            // Returns unless the first two client fields are set and the third is null.
            if (mc.f_91073_ == null || mc.f_91074_ == null || mc.f_91080_ != null) return;

            // Both the raw key code and the mapping's own check must agree before the screen
            // opens.
            if (event.getKey() == RADIAL_MENU_KEY.getKey().m_84873_() && RADIAL_MENU_KEY.m_90859_()) {
                RadialMenuScreen.show();
            }
        }
    }
}
