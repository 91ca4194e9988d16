package ua.tordaro.echoesofadventure_radialmenu;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraftforge.fml.ModLoader;

import ua.tordaro.echoesofadventure_radialmenu.config.ClientConfig;
import ua.tordaro.echoesofadventure_radialmenu.util.MenuButton;
import ua.tordaro.echoesofadventure_radialmenu.util.RadialMenuManager;

/**
 * One game for all tests: a temporary game folder, the launcher, and the mod in target/classes loaded
 * once as Forge loads it. Places are on the 480x270 GUI.
 */
final class Game {
    static final Path DIR;
    private static final Main LAUNCHER;

    // Radial menu: the settings button, and the first ring button (straight up)
    static final String SETTINGS = " 455 245", FIRST = " 240 63";
    // Settings screen
    static final String ADD = " 100 210", NAME = " 200 62", TYPE_KEY = " 240 138", TYPE_COMMAND = " 350 138",
            COMMAND = " 200 173", PICK_KEY = " 280 175", PICK_ITEM = " 280 93", APPLY = " 280 222",
            SAVE = " 310 240", DISCARD = " 370 240", APPLY_DEFAULT = " 80 225", SAVE_AS_DEFAULT = " 80 240";
    // Both pickers
    static final String SEARCH = " 200 50", SELECT = " 190 230", CANCEL = " 280 230";

    static {
        try {
            DIR = Files.createTempDirectory("radialmenu-game");
            LAUNCHER = new Main(new Minecraft(DIR.toFile(), 480, 270));
            ModLoader.load(List.of(Path.of("target/classes")));
        } catch (IOException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Game() {}

    /** Runs launcher commands and returns what they printed. */
    static String run(String... commands) {
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        PrintStream out = System.out;
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            for (String command : commands) LAUNCHER.execute(command);
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** Leaves the world, lets a pending key pulse end, and starts from an empty config folder. */
    static void reset() {
        run("leave", "tick 5");
        Path config = DIR.resolve("config");
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        ClientConfig.register();
    }

    static void config(String toml) throws IOException {
        Path file = DIR.resolve("config/echoesofadventure-radialmenu-client.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, toml);
    }

    /** Joins a singleplayer world and gives it these buttons. */
    static void world(String name, MenuButton... buttons) {
        run("join sp " + name);
        RadialMenuManager.setButtons(List.of(buttons));
    }

    static MenuButton command(String name, String command) {
        return new MenuButton(name, MenuButton.ActionType.COMMAND, command, "{id:\"minecraft:apple\",Count:1b}");
    }

    static String openMenu() {
        return run("key 72", "wait 200");
    }

    static String openSettings() {
        return run("key 72", "wait 200", "click" + SETTINGS);
    }

    /** Clicks the centre of the settings list row, or of one of its up, down and delete buttons. */
    static String row(int index) { return "click 80 " + (41 + 15 * index); }
    static String up(int index) { return "click 139 " + (41 + 15 * index); }
    static String down(int index) { return "click 154 " + (41 + 15 * index); }
    static String delete(int index) { return "click 169 " + (41 + 15 * index); }

    /** The texts printed at this x, top to bottom. */
    static List<String> textsAt(String frame, int x) {
        Matcher m = Pattern.compile("(?m)^text " + x + " \\d+ #\\w+ (.*)$").matcher(frame);
        return m.results().map(r -> r.group(1)).toList();
    }

    static List<String> names() {
        return RadialMenuManager.getButtons().stream().map(MenuButton::getName).toList();
    }
}
