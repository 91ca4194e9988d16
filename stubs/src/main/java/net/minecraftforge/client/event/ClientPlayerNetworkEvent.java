// Stand-in for Forge's ClientPlayerNetworkEvent: posted when the player enters or leaves a world.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingIn extends ClientPlayerNetworkEvent {}

    public static class LoggingOut extends ClientPlayerNetworkEvent {}
}
