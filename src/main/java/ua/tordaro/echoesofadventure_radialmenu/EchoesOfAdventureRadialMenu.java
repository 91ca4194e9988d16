/*
 * Mod entry point whose constructor registers the client config spec as soon as the mod instance
 * is built.
 */
package ua.tordaro.echoesofadventure_radialmenu;

import net.minecraftforge.fml.common.Mod;

import ua.tordaro.echoesofadventure_radialmenu.config.ClientConfig;

@Mod("echoesofadventure_radialmenu")
public class EchoesOfAdventureRadialMenu {

    public EchoesOfAdventureRadialMenu() {
        ClientConfig.register();
    }
}
