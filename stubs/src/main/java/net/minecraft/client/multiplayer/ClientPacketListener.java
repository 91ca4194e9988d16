// Stand-in for the client's connection; the stand-in server prints each command it receives.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    public void m_246623_(String command) {
        System.out.println("command: " + command);
    }
}
