/*
 * Keeps the current world's radial menu buttons in static state and stores them as pretty-printed
 * JSON under the game directory. On joining a world, a key is built from an sp_ or mp_ prefix and
 * a hash, and the matching per-world file is loaded if it is marked customized. Otherwise the
 * shared default.json supplies the buttons and the default flag is set. setButtons and saveButtons
 * update and persist the per-world file, while saveAsDefault overwrites the shared one. Leaving a
 * world clears the key, so later saves do nothing until the next join.
 */
package ua.tordaro.echoesofadventure_radialmenu.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;

public final class RadialMenuManager {

    /**
     * The cap is enforced by both setButtons and clamp, so a file or a caller's list with more
     * entries is cut to its first twelve.
     */
    public static final int MAX_BUTTONS = 12;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    private static List<MenuButton> activeButtons = new ArrayList<>();
    private static String currentWorldKey = null;
    /**
     * It is true only after loadButtons falls back to the defaults; setButtons, saveButtons and
     * applyDefaultToCurrentWorld reset it.
     */
    private static boolean usingDefaultConfig = false;

    private RadialMenuManager() {}

    public static void init() {}

    public static void onWorldJoin() {
        currentWorldKey = resolveWorldKey();
        usingDefaultConfig = false;
        loadButtons();
    }

    public static void onWorldLeave() {
        currentWorldKey = null;
        usingDefaultConfig = false;
        activeButtons = new ArrayList<>();
    }

    public static List<MenuButton> getButtons() {
        return Collections.unmodifiableList(activeButtons);
    }

    public static boolean isUsingDefaultConfig() { return usingDefaultConfig; }

    public static void setButtons(List<MenuButton> list) {
        // Copies at most MAX_BUTTONS entries, so later changes to the caller's list don't leak in;
        // nothing reaches disk until saveButtons runs.
        int limit = Math.min(list.size(), MAX_BUTTONS);
        activeButtons = new ArrayList<>(list.subList(0, limit));
        usingDefaultConfig = false;
    }

    public static void saveButtons() {
        // Without a joined world there is no per-world file to target.
        if (currentWorldKey == null) return;
        WorldConfig cfg = new WorldConfig();
        cfg.customized = true;
        cfg.buttons = activeButtons;
        writeJson(getWorldConfigPath(currentWorldKey), cfg);
        usingDefaultConfig = false;
    }

    public static void applyDefaultToCurrentWorld() {
        List<MenuButton> defaults = loadDefaultButtons();
        activeButtons = new ArrayList<>(defaults);
        usingDefaultConfig = false;
        // Saving marks the world file as customized, so later joins load this copy and stop
        // following edits to default.json.
        saveButtons();
    }

    public static void saveAsDefault() {
        DefaultConfig cfg = new DefaultConfig();
        cfg.buttons = activeButtons;
        writeJson(getDefaultConfigPath(), cfg);
    }

    private static void loadButtons() {
        if (currentWorldKey == null) return;
        Path worldPath = getWorldConfigPath(currentWorldKey);
        if (Files.exists(worldPath)) {
            WorldConfig cfg = readJson(worldPath, WorldConfig.class);
            // A world file that fails to parse, is not customized, or lacks buttons falls through
            // to the defaults.
            if (cfg != null && cfg.customized && cfg.buttons != null) {
                activeButtons = clamp(cfg.buttons);
                usingDefaultConfig = false;
                return;
            }
        }
        activeButtons = loadDefaultButtons();
        usingDefaultConfig = true;
    }

    private static List<MenuButton> loadDefaultButtons() {
        Path path = getDefaultConfigPath();
        if (Files.exists(path)) {
            DefaultConfig cfg = readJson(path, DefaultConfig.class);
            if (cfg != null && cfg.buttons != null) return clamp(cfg.buttons);
        }
        return new ArrayList<>();
    }

    private static Path getConfigDir() {
        return Minecraft.m_91087_().f_91069_.toPath()
                .resolve("config/echoesofadventure/radialmenu");
    }

    private static Path getDefaultConfigPath() {
        return getConfigDir().resolve("default.json");
    }

    private static Path getWorldConfigPath(String key) {
        return getConfigDir().resolve("menus/" + key + ".json");
    }

    private static String resolveWorldKey() {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.m_91092_() != null)
            return "sp_" + hashName(mc.m_91092_().m_129910_().m_5462_());
        if (mc.m_91089_() != null)
            return "mp_" + hashName(mc.m_91089_().f_105363_);
        return "unknown";
    }

    /**
     * nameUUIDFromBytes is deterministic, so the same raw string always maps to the same
     * 36-character file name; unresolved worlds all share unknown.json.
     */
    private static String hashName(String raw) {
        return UUID.nameUUIDFromBytes(raw.getBytes(StandardCharsets.UTF_8)).toString();
    }

    private static List<MenuButton> clamp(List<MenuButton> list) {
        return (list.size() > MAX_BUTTONS) ? new ArrayList<>(list.subList(0, MAX_BUTTONS)) : new ArrayList<>(list);
    }

    private static <T> T readJson(Path path, Class<T> type) {
        try (Reader r = new InputStreamReader(new FileInputStream(path.toFile()), StandardCharsets.UTF_8)) {
            // Any exception, including malformed JSON, becomes null, which the callers treat the
            // same as a missing file.
            return GSON.fromJson(r, type);
        } catch (Exception e) { return null; }
    }

    private static void writeJson(Path path, Object obj) {
        try {
            // Creates the directories on first save; an IOException here or while writing is
            // dropped.
            Files.createDirectories(path.getParent());
            try (Writer w = new OutputStreamWriter(new FileOutputStream(path.toFile()), StandardCharsets.UTF_8)) {
                GSON.toJson(obj, w);
            }
        } catch (IOException e) { /* silently fail */ }
    }

    private static class WorldConfig {
        /**
         * Only files saved with this set to true override the default, and a false or absent flag
         * sends loadButtons to default.json.
         */
        boolean customized = false;
        List<MenuButton> buttons = new ArrayList<>();
    }

    private static class DefaultConfig {
        List<MenuButton> buttons = new ArrayList<>();
    }
}
