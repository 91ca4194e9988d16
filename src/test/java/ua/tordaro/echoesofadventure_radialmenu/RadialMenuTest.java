/*
 * Tests the ring opened by the menu key: where buttons are drawn, what a click or a second key
 * press does in each activation mode, and how a key button's press reaches the game. Results come
 * from the launcher's printout: a screen: line per screen change, command: for a sent command,
 * game: for a key click the game consumed.
 */
package ua.tordaro.echoesofadventure_radialmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ua.tordaro.echoesofadventure_radialmenu.config.ClientConfig;
import ua.tordaro.echoesofadventure_radialmenu.events.KeyBindings;
import ua.tordaro.echoesofadventure_radialmenu.util.MenuButton;

class RadialMenuTest {

    @BeforeEach
    void reset() {
        Game.reset();
    }

    @Test
    void menuKeyShowsTheRingInAWorldOnlyAndNotOverAnotherScreen() {
        assertFalse(Game.run("key 72").contains("screen:"));

        Game.world("Ring", Game.command("Sun", "/time set day"),
                new MenuButton("Bag", "key.inventory", "{id:\"minecraft:compass\",Count:1b}"));
        // Moving the pointer to a corner keeps it off every button.
        String frame = Game.run("move 10 10", "key 72", "wait 200", "render");
        assertTrue(frame.startsWith("screen: RadialMenuScreen"), frame);
        assertTrue(frame.contains("item 232 55 minecraft:apple\ntext 234 76 #FFCCCCCC Sun\n"), frame);
        // With two buttons the first sits straight up at y 55 and the second straight down at y
        // 199.
        assertTrue(frame.contains("item 232 199 minecraft:compass\ntext 234 220 #FFCCCCCC Bag\n"), frame);

        // The settings button closes the ring, then opens SettingsScreen; the later key press
        // prints nothing, so the ring does not open over it.
        assertEquals("screen: none\nscreen: SettingsScreen\n", Game.run("click" + Game.SETTINGS, "key 72"));
    }

    @Test
    void aReboundMenuKeyOpensTheMenu() {
        Game.world("Rebound");
        try {
            assertTrue(Game.run("bind key.echoesofadventure_radialmenu.open_radialmenu 71", "key 72", "key 71")
                    .equals("screen: RadialMenuScreen\n"));
            // A second press of the rebound key closes the ring.
            assertTrue(Game.run("wait 200", "key 71").contains("screen: none"));
        } finally {
            // Restores H, since the binding outlives the test and the other tests press 72.
            Game.run("bind key.echoesofadventure_radialmenu.open_radialmenu 72");
        }
    }

    @Test
    void clickingACommandButtonSendsTheCommandAndCloses() {
        Game.world("Command", Game.command("Sun", "/time set day"));
        Game.openMenu();
        assertEquals("command: /time set day\nscreen: none\n", Game.run("click" + Game.FIRST));
    }

    @Test
    void aKeyButtonPressesItsMappingForTwoTicksFromTheThird() {
        Game.world("Key", new MenuButton("Bag", "key.inventory", ""));
        Game.openMenu();
        // The click only closes the menu; the press itself comes on later ticks.
        assertEquals("screen: none\n", Game.run("click" + Game.FIRST));

        List<String> printed = new ArrayList<>();
        List<Boolean> down = new ArrayList<>();
        for (int tick = 1; tick <= 5; tick++) {
            printed.add(Game.run("tick"));
            down.add(KeyBindings.isSimulating);
        }
        assertEquals(List.of("", "", "", "game: key.inventory\n", ""), printed);
        // The mapping goes down on the third tick, when the game consumes its one click, stays
        // down through the fourth and is released on the fifth; five ticks therefore end any
        // pulse, as Game.reset relies on.
        assertEquals(List.of(false, false, true, true, false), down);
    }

    @Test
    void aKeyButtonNamingNoMappingOnlyClosesTheMenu() {
        Game.world("Ghost", new MenuButton("Ghost", "key.nothing", ""));
        Game.openMenu();
        assertEquals("screen: none\n", Game.run("click" + Game.FIRST, "tick 5"));
        assertFalse(KeyBindings.isSimulating);
    }

    @Test
    void hoverModeActivatesWithTheMenuKeyAndIgnoresClicksOnTheRing() throws Exception {
        Game.config("activationMode = \"HOVER\"");
        ClientConfig.register();
        Game.world("Hover", Game.command("Sun", "/time set day"));
        Game.openMenu();
        // In HOVER mode a click on a ring button does nothing.
        assertEquals("", Game.run("click" + Game.FIRST));
        // The pointer is still over the first button after that click, so the key activates it.
        assertEquals("command: /time set day\nscreen: none\n", Game.run("key 72"));

        Game.openMenu();
        assertEquals("screen: none\n", Game.run("move 10 10", "key 72"));
        Game.openMenu();
        assertEquals("screen: none\nscreen: SettingsScreen\n", Game.run("move" + Game.SETTINGS, "key 72"));
    }

    @Test
    void theMenuKeyOnlyClosesInClickModeAndActivatesInBothMode() throws Exception {
        Game.world("Modes", Game.command("Sun", "/time set day"));
        Game.openMenu();
        // In the default BOTH mode the key activates the hovered button.
        assertEquals("command: /time set day\nscreen: none\n", Game.run("move" + Game.FIRST, "key 72"));

        Game.config("activationMode = \"CLICK\"");
        ClientConfig.register();
        Game.openMenu();
        assertEquals("screen: none\n", Game.run("move" + Game.FIRST, "key 72"));
        Game.openMenu();
        // In CLICK mode the key only closes, even over the settings button.
        assertEquals("screen: none\n", Game.run("move" + Game.SETTINGS, "key 72"));
    }

    @Test
    void theSettingsButtonOpensSettingsEvenInHoverMode() throws Exception {
        Game.config("activationMode = \"HOVER\"");
        ClientConfig.register();
        Game.world("Settings", Game.command("Sun", "/time set day"));
        // The settings button takes a click although HOVER ignores clicks on ring buttons.
        assertEquals("screen: RadialMenuScreen\nscreen: none\nscreen: SettingsScreen\n", Game.openSettings());
    }
}
