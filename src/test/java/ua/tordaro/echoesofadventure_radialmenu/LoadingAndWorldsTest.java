/*
 * Checks what loading the mod sets up and which button list each world gets, by driving the shared
 * Game launcher and then reading RadialMenuManager and the JSON files under ROOT. Every test
 * starts from Game.reset: no world, no config folder, client config registered afresh, so files
 * one test writes never reach the next. A world's own file counts only when marked customized, the
 * default list fills in otherwise, and any list longer than twelve is cut.
 */
package ua.tordaro.echoesofadventure_radialmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ua.tordaro.echoesofadventure_radialmenu.config.ClientConfig;
import ua.tordaro.echoesofadventure_radialmenu.config.ClientConfig.ActivationMode;
import ua.tordaro.echoesofadventure_radialmenu.events.KeyBindings;
import ua.tordaro.echoesofadventure_radialmenu.util.RadialMenuManager;

class LoadingAndWorldsTest {
    /**
     * The mod's data folder: default.json holds the shared list and menus/ holds one file per
     * world.
     */
    private static final Path ROOT = Game.DIR.resolve("config/echoesofadventure/radialmenu");

    /** The file of a singleplayer world, named as the mod names it: sp_ and the name's UUID. */
    private static Path worldFile(String name) {
        // nameUUIDFromBytes is name-based, so the same world name always gives the same file, and
        // a test can write or check it before the world is joined.
        return ROOT.resolve("menus/sp_" + UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)) + ".json");
    }

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void loadingAddsTheMenuKeyOnHAndRegistersConfigAndListeners() throws Exception {
        // Exactly one copy of the menu key in the options' full mapping array shows the mod added
        // it once.
        assertEquals(1, Arrays.stream(Minecraft.m_91087_().f_91066_.f_92059_)
                .filter(k -> k == KeyBindings.RADIAL_MENU_KEY).count());
        // 72 is the GLFW code for H.
        assertEquals(72, KeyBindings.RADIAL_MENU_KEY.getKey().m_84873_());

        Game.config("activationMode = \"HOVER\"");
        // Writing the file before constructing the mod shows the constructor registers the config
        // and reads it.
        new EchoesOfAdventureRadialMenu();
        assertEquals(ActivationMode.HOVER, ClientConfig.ACTIVATION_MODE.get());

        // H opening the ring in a world shows the key listener is registered.
        assertTrue(Game.run("join sp Loaded", "key 72").contains("screen: RadialMenuScreen"));
    }

    @Test
    void eachWorldLoadsItsOwnListElseTheDefaultElseNoneAndLeavingClearsIt() {
        Game.world("Alpha", Game.command("Alpha", "/a"));
        RadialMenuManager.saveButtons();
        assertTrue(Files.exists(worldFile("Alpha")));

        // A server with no file of its own, while no default exists yet, gets an empty list.
        Game.run("join mp play.example.org");
        assertEquals(List.of(), Game.names());
        RadialMenuManager.setButtons(List.of(Game.command("Shared", "/s")));
        RadialMenuManager.saveAsDefault();

        // A second server without a file now gets the list saved as default.
        Game.run("join mp other.example.org");
        assertEquals(List.of("Shared"), Game.names());
        assertTrue(RadialMenuManager.isUsingDefaultConfig());

        Game.run("join sp Alpha");
        assertEquals(List.of("Alpha"), Game.names());
        Game.run("leave");
        assertEquals(List.of(), Game.names());
    }

    @Test
    void worldKeyKeepsServersApartFromWorldsOfTheSameName() {
        Game.world("example.org", Game.command("World", "/w"));
        RadialMenuManager.saveButtons();
        // Saving on a server whose address equals the world name must write a file apart from the
        // world's.
        Game.run("join mp example.org");
        RadialMenuManager.setButtons(List.of(Game.command("Server", "/s")));
        RadialMenuManager.saveButtons();

        Game.run("join sp example.org");
        assertEquals(List.of("World"), Game.names());
        Game.run("join mp example.org");
        assertEquals(List.of("Server"), Game.names());
    }

    @Test
    void listsAreCutToTwelveOnLoadAndOnSetButtons() throws Exception {
        String button = "{\"name\":\"B\",\"actionType\":\"COMMAND\",\"action\":\"/b\",\"stack\":\"\"}";
        String fifteen = String.join(",", Collections.nCopies(15, button));
        Files.createDirectories(ROOT.resolve("menus"));
        Files.writeString(ROOT.resolve("default.json"), "{\"buttons\":[" + fifteen + "]}");
        // customized must be true here, or the file would be skipped, as the next test shows.
        Files.writeString(worldFile("Full"), "{\"customized\":true,\"buttons\":[" + fifteen + "]}");

        Game.run("join sp Full");
        assertEquals(12, Game.names().size());
        // Empty has no file, so it takes the fifteen-entry default, also cut to twelve.
        Game.run("join sp Empty");
        assertEquals(12, Game.names().size());
        assertTrue(RadialMenuManager.isUsingDefaultConfig());

        RadialMenuManager.setButtons(Collections.nCopies(15, Game.command("C", "/c")));
        assertEquals(12, Game.names().size());
    }

    @Test
    void aWorldFileThatIsNotCustomizedFallsBackToTheDefault() throws Exception {
        Files.createDirectories(ROOT.resolve("menus"));
        // The file has a button, but customized false makes it skipped; with no default.json after
        // reset the list is empty.
        Files.writeString(worldFile("Plain"), "{\"customized\":false,\"buttons\":[{\"name\":\"Old\"}]}");
        Game.run("join sp Plain");
        assertEquals(List.of(), Game.names());
        assertTrue(RadialMenuManager.isUsingDefaultConfig());
    }

    @Test
    void configFileSetsActivationModeAndSettingsButtonElseDefaults() throws Exception {
        // Without a config file the values are BOTH and a shown settings button.
        assertEquals(ActivationMode.BOTH, ClientConfig.ACTIVATION_MODE.get());
        assertTrue(ClientConfig.SHOW_SETTINGS_BUTTON.get());

        Game.config("activationMode = \"CLICK\"\nshowSettingsButton = false\n");
        ClientConfig.register();
        assertEquals(ActivationMode.CLICK, ClientConfig.ACTIVATION_MODE.get());
        Game.world("Configured");
        // With showSettingsButton false the rendered ring has no Settings label.
        assertFalse(Game.run("key 72", "wait 200", "render").contains("Settings"));
    }
}
