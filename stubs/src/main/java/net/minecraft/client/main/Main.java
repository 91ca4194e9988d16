// Stand-in launcher: plays the game's part for the mod. It creates the client, loads the mods as
// Forge does, then reads one command a line from standard input (README.md lists them).
package net.minecraft.client.main;

import com.mojang.blaze3d.platform.InputConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private final Minecraft mc;
    private int mouseX, mouseY;

    public Main(Minecraft mc) {
        this.mc = mc;
    }

    /** Arguments: [--gameDir DIR] [--width W] [--height H] [mod jar or class folder ...]. */
    public static void main(String[] args) throws IOException, ReflectiveOperationException {
        Path gameDir = Path.of("run");
        int width = 480, height = 270;
        List<Path> mods = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--width" -> width = Integer.parseInt(args[++i]);
                case "--height" -> height = Integer.parseInt(args[++i]);
                default -> mods.add(Path.of(args[i]));
            }
        }
        if (mods.isEmpty() && Files.isDirectory(gameDir.resolve("mods"))) {
            try (Stream<Path> jars = Files.list(gameDir.resolve("mods"))) {
                mods.addAll(jars.filter(p -> p.toString().endsWith(".jar")).toList());
            }
        }
        Main game = new Main(new Minecraft(gameDir.toFile(), width, height));
        ModLoader.load(mods);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // Commands are read until standard input ends, in place of the real game's window loop.
        for (String line; (line = in.readLine()) != null; ) game.execute(line);
    }

    /** Runs one command, then draws an unprinted frame, as the game does between inputs. */
    public void execute(String line) {
        String command = line.trim();
        if (command.isEmpty() || command.startsWith("#")) return;
        String[] a = command.split("\\s+");
        try {
            switch (a[0]) {
                case "join" -> {
                    String name = command.split("\\s+", 3)[2];
                    if (a[1].equals("sp")) mc.joinSingleplayer(name);
                    else if (a[1].equals("mp")) mc.joinServer(name);
                    else throw new IllegalArgumentException("join sp|mp <name>");
                }
                case "leave" -> mc.leave();
                case "key" -> pressKey(Integer.parseInt(a[1]));
                case "bind" -> {
                    InputConstants.Key key = new InputConstants.Key(Integer.parseInt(a[2]));
                    Arrays.stream(mc.f_91066_.f_92059_).filter(k -> k.m_90860_().equals(a[1])).findFirst()
                            .orElseThrow(() -> new IllegalArgumentException("no key mapping " + a[1])).setKey(key);
                }
                case "move" -> moveMouse(a);
                case "click" -> {
                    moveMouse(a);
                    screen().m_6375_(mouseX, mouseY, 0);
                }
                case "scroll" -> {
                    moveMouse(a);
                    screen().m_6050_(mouseX, mouseY, Double.parseDouble(a[3]));
                }
                case "type" -> line.stripLeading().substring(5).chars().forEach(c -> screen().charTyped((char) c));
                case "tick" -> {
                    for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) mc.tick();
                }
                case "wait" -> Thread.sleep(Long.parseLong(a[1]));
                case "render" -> {
                    render(System.out);
                    return;
                }
                default -> throw new IllegalArgumentException("unknown command");
            }
            render(null);
        } catch (RuntimeException | InterruptedException e) {
            System.out.println("error: " + line + ": " + e);
        }
    }

    /** A press goes to the open screen, or else clicks the mappings bound to the key; then the release. */
    private void pressKey(int code) {
        InputConstants.Key key = new InputConstants.Key(code);
        if (mc.f_91080_ != null) mc.f_91080_.m_7920_(code, 0, 0);
        else KeyMapping.click(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, 1, 0));
        KeyMapping.m_90837_(key, false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(code, 0, 0, 0));
    }

    private void moveMouse(String[] a) {
        mouseX = Integer.parseInt(a[1]);
        mouseY = Integer.parseInt(a[2]);
        render(null);
    }

    private Screen screen() {
        if (mc.f_91080_ == null) throw new IllegalStateException("no screen is open");
        return mc.f_91080_;
    }

    private void render(PrintStream out) {
        if (mc.f_91080_ != null) mc.f_91080_.m_88315_(new GuiGraphics(out), mouseX, mouseY, 0);
    }
}
