/*
 * Forwards client login and logout network events to the radial menu manager, so its world-join
 * and world-leave hooks run when the client connection starts and ends.
 */
package ua.tordaro.echoesofadventure_radialmenu.events;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import ua.tordaro.echoesofadventure_radialmenu.util.RadialMenuManager;

@Mod.EventBusSubscriber(modid = "echoesofadventure_radialmenu", value = Dist.CLIENT)
public final class ClientSetup {

    private ClientSetup() {}

    @SubscribeEvent
    public static void onLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        RadialMenuManager.onWorldJoin();
    }

    @SubscribeEvent
    public static void onLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        RadialMenuManager.onWorldLeave();
    }
}
