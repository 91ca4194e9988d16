// Stand-in for the Minecraft 1.20.1 client: the game folder, the options, the world the player is in,
// the open screen, and the game's own part of a tick. No window, no world simulation.
package net.minecraft.client;

import java.io.File;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.server.IntegratedServer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final File f_91069_;
    public final Options f_91066_ = new Options();
    public final Font font = new Font();
    public final int guiWidth;
    public final int guiHeight;
    public ClientLevel f_91073_;
    public LocalPlayer f_91074_;
    public Screen f_91080_;
    private IntegratedServer singleplayerServer;
    private ServerData currentServer;

    public Minecraft(File gameDirectory, int guiWidth, int guiHeight) {
        this.f_91069_ = gameDirectory;
        this.guiWidth = guiWidth;
        this.guiHeight = guiHeight;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }

    public IntegratedServer m_91092_() { return singleplayerServer; }

    public ServerData m_91089_() { return currentServer; }

    /** Removes the open screen, then sets the new one up at the GUI size. */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        System.out.println("screen: " + (screen == null ? "none" : screen.getClass().getSimpleName()));
        if (screen != null) screen.init(this, guiWidth, guiHeight);
    }

    public void joinSingleplayer(String levelName) {
        leave();
        singleplayerServer = new IntegratedServer(levelName);
        enterWorld();
    }

    public void joinServer(String address) {
        leave();
        currentServer = new ServerData(address);
        enterWorld();
    }

    private void enterWorld() {
        f_91073_ = new ClientLevel();
        f_91074_ = new LocalPlayer(new ClientPacketListener());
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    /** Leaves the world, if in one, and closes the open screen. */
    public void leave() {
        if (f_91074_ != null) MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        f_91073_ = null;
        f_91074_ = null;
        singleplayerServer = null;
        currentServer = null;
        if (f_91080_ != null) m_91152_(null);
    }

    /** One client tick: the game handles the clicks of its own key mappings between START and END. */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        for (KeyMapping key : f_91066_.gameMappings) {
            while (key.m_90859_()) System.out.println("game: " + key.m_90860_());
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
