/*
 * Simulates a short press of a queued key mapping, driven by end-of-tick client events. After a
 * short delay it sets the mapping pressed, raises KeyBindings.isSimulating and posts a press
 * event, and two ticks later it clears all of that and posts a release. Only one key can be
 * pending at a time: queueKey replaces any earlier key and restarts the timing.
 */
package ua.tordaro.echoesofadventure_radialmenu.events;

import java.lang.reflect.Field;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "echoesofadventure_radialmenu", value = Dist.CLIENT)
public class KeyPulseHandler {
    /**
     * Null means idle, and every tick call then returns at once.
     */
    private static KeyMapping pendingKey = null;
    private static int delayTicks = 0;
    private static int pressDuration = 0;

    /**
     * Example timeline after a call: ticks 1 and 2 count delayTicks down to 0, tick 3 presses and
     * sets pressDuration to 2, tick 4 drops it to 1, and tick 5 releases and clears pendingKey.
     */
    public static void queueKey(KeyMapping key) {
        pendingKey = key;
        delayTicks = 2;
        pressDuration = 0;
    }

    // Waits a few ticks, then holds the queued key down briefly and releases it
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END || pendingKey == null) return;

        if (delayTicks > 0) {
            delayTicks--;
            return;
        }

        if (pressDuration == 0) {
            // Raised before the press event is posted, so KeyBindings.onKey ignores that event.
            KeyBindings.isSimulating = true;

            setClickCount(pendingKey, 1);
            pendingKey.m_7249_(true);
            KeyMapping.m_90837_(pendingKey.getKey(), true);
            pressDuration = 2;

            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(
                    pendingKey.getKey().m_84873_(),
                    pendingKey.getKey().m_84873_(),
                    1,
                    0
            ));

        } else if (pressDuration > 1) {
            pressDuration--;

        } else {
            setClickCount(pendingKey, 0);
            pendingKey.m_7249_(false);
            KeyMapping.m_90837_(pendingKey.getKey(), false);

            KeyBindings.isSimulating = false;

            MinecraftForge.EVENT_BUS.post(new InputEvent.Key(
                    pendingKey.getKey().m_84873_(),
                    pendingKey.getKey().m_84873_(),
                    0,
                    0
            ));

            pendingKey = null;
        }
    }

    // Tries the obfuscated field name first, then the development name
    public static void setClickCount(KeyMapping key, int count) {
        // If neither field lookup succeeds, the exceptions are swallowed and the click count stays
        // unchanged.
        try {
            Field field = KeyMapping.class.getDeclaredField("f_90818_");
            field.setAccessible(true);
            field.setInt(key, count);
        } catch (Exception e) {
            try {
                Field deobfField = KeyMapping.class.getDeclaredField("clickCount");
                deobfField.setAccessible(true);
                deobfField.setInt(key, count);
            } catch (Exception ignored) {}
        }
    }
}
