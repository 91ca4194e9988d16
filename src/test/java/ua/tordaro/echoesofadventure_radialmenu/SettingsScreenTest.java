/*
 * Tests the settings screen that edits a world's button list: adding, editing, moving and deleting
 * entries, the twelve-entry cap, how the selection follows moves and deletes, and how Save,
 * Discard, Save as default and Apply default change what a world loads. Each test joins a world,
 * opens settings and drives it with clicks and typing through the Game helpers.
 */
package ua.tordaro.echoesofadventure_radialmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.IntStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import ua.tordaro.echoesofadventure_radialmenu.util.MenuButton;
import ua.tordaro.echoesofadventure_radialmenu.util.RadialMenuManager;

class SettingsScreenTest {
    private static final String ADD = "click" + Game.ADD, NAME = "click" + Game.NAME, APPLY = "click" + Game.APPLY;

    @BeforeEach
    void reset() {
        Game.reset();
    }

    private static List<String> rows(String frame) {
        // The list's labels are drawn at x 64, so this reads the rows top to bottom.
        return Game.textsAt(frame, 64);
    }

    @Test
    void buttonsAreAddedEditedMovedAndDeleted() {
        Game.world("Edit");
        Game.openSettings();
        // Add makes and selects a new entry; Name focuses the field, typing fills it, and Apply
        // writes the panel back to the entry.
        String frame = Game.run(ADD, NAME, "type Alpha", "click" + Game.TYPE_COMMAND, "click" + Game.COMMAND,
                "type /say a", APPLY, ADD, NAME, "type Beta", APPLY, "render");
        assertEquals(List.of("Alpha", "Beta"), rows(frame));
        // The count shows entries against the cap of twelve.
        assertTrue(frame.contains("#FF778899 2/12"), frame);

        // Typing into the existing name appends, giving Alpha!; down(0) then moves it below Beta.
        frame = Game.run(Game.row(0), NAME, "type !", APPLY, Game.down(0), "render");
        assertEquals(List.of("Beta", "Alpha!"), rows(frame));
        // up(1) puts Alpha! back on top, delete(1) drops Beta, and Save commits the list to
        // RadialMenuManager.
        Game.run(Game.up(1), Game.delete(1), "click" + Game.SAVE);
        assertEquals(List.of("Alpha!"), Game.names());
        assertEquals("/say a", RadialMenuManager.getButtons().get(0).getCommand());
    }

    @Test
    void theListHoldsTwelveButtonsAndScrolls() {
        Game.world("Full", IntStream.rangeClosed(1, 11).mapToObj(i -> Game.command("B" + i, "/b")).toArray(MenuButton[]::new));
        Game.openSettings();
        String frame = Game.run(ADD, NAME, "type B12", APPLY, ADD, "render");
        // At the cap the count turns red and a further Add creates no entry.
        assertTrue(frame.contains("#FFE63946 12/12"), frame);
        assertFalse(frame.contains("New button"), frame);
        assertEquals("B1", rows(frame).get(0));
        // After one scroll step down, B12 is the eleventh row drawn.
        assertEquals("B12", rows(Game.run("scroll 80 100 -1", "render")).get(10));
    }

    @Test
    void editingRules() {
        Game.world("Rules", Game.command("One", "/one"), Game.command("Two", "/two"), Game.command("Three", "/three"));
        Game.openSettings();
        // A blank name becomes "Button"
        assertEquals("Button", rows(Game.run(ADD, NAME, "type    ", APPLY, "render")).get(3));
        // The first entry does not move up; the selection follows a moved entry
        String frame = Game.run(Game.up(0), Game.row(0), Game.down(0), "render");
        assertEquals(List.of("Two", "One", "Three", "Button"), rows(frame));
        // The panel numbers from one, so #2 is index 1, where One moved.
        assertTrue(frame.contains("Edit button #2"), frame);
        // and stays on its entry when a neighbour is moved onto its slot
        frame = Game.run(Game.up(2), "render");
        assertEquals(List.of("Two", "Three", "One", "Button"), rows(frame));
        assertTrue(frame.contains("Edit button #3"), frame);
        // Moves Three back down; One, still selected, goes to index 1.
        Game.run(Game.down(1));
        // Removing a row above the selection keeps it on the same entry; removing the selection clears the panel
        assertTrue(Game.run(Game.delete(0), "render").contains("box 190 59 231 \"One\""));
        // Now One itself, the selection, is deleted.
        frame = Game.run(Game.delete(0), "render");
        assertFalse(frame.contains("Edit button") || frame.contains("box "), frame);
        // Choosing the current type keeps the action; switching clears it
        frame = Game.run(Game.row(0), "click" + Game.TYPE_COMMAND, "render");
        // Three already has the command type, so clicking Command leaves /three.
        assertTrue(frame.contains("box 190 170 231 \"/three\""), frame);
        frame = Game.run("click" + Game.TYPE_KEY, "click" + Game.TYPE_COMMAND, "render");
        assertTrue(frame.contains("box 190 170 231 \"\""), frame);
    }

    @Test
    void anUnreadableItemShowsAsInvalid() {
        Game.world("Invalid", new MenuButton("Bad", MenuButton.ActionType.COMMAND, "/bad", "{not snbt"));
        Game.openSettings();
        // The stack text is not parseable SNBT, so the preview shows Invalid item in red.
        assertTrue(Game.run(Game.row(0), "render").contains("#FFE63946 Invalid item"));
    }

    @Test
    void saveKeepsTheListForTheWorldAndDiscardDropsTheEdits() {
        Game.world("Saved");
        Game.openSettings();
        assertEquals("screen: none\n", Game.run(ADD, NAME, "type Home", "click" + Game.TYPE_COMMAND,
                "click" + Game.COMMAND, "type /home", APPLY, "click" + Game.SAVE));
        // Rejoining reloads the saved file; the corner pointer leaves Home in the plain colour.
        Game.run("leave", "join sp Saved", "move 10 10");
        assertTrue(Game.run("key 72", "wait 200", "render").contains("#FFCCCCCC Home"));
        assertEquals("command: /home\nscreen: none\n", Game.run("click" + Game.FIRST));

        Game.openSettings();
        // Discard closes like Save but writes nothing, so the rejoin still finds only Home.
        assertEquals("screen: none\n", Game.run(ADD, APPLY, "click" + Game.DISCARD));
        Game.run("leave", "join sp Saved");
        assertEquals(List.of("Home"), Game.names());
    }

    @Test
    void saveAsDefaultIsHiddenOnTheDefaultAndApplyDefaultCopiesItIntoTheWorld() {
        Path defaults = Game.DIR.resolve("config/echoesofadventure/radialmenu/default.json");
        Game.run("join sp Mine");
        Game.openSettings();
        // Mine has no file of its own and runs on the default list, so Save as default is not
        // offered and clicking its place writes nothing.
        assertFalse(Game.run(ADD, NAME, "type Shared", APPLY, "click" + Game.SAVE_AS_DEFAULT, "render")
                .contains("Save as default"));
        assertFalse(Files.exists(defaults));

        Game.run("click" + Game.SAVE);
        Game.openSettings();
        // With the world saved, the click now writes default.json and keeps the screen open.
        assertEquals("", Game.run("click" + Game.SAVE_AS_DEFAULT));
        assertTrue(Files.exists(defaults));

        Game.run("join sp Other");
        // Other has no file and so receives the shared default.
        assertEquals(List.of("Shared"), Game.names());
        assertTrue(RadialMenuManager.isUsingDefaultConfig());
        Game.openSettings();
        // Apply default closes the screen; after rejoining, Other loads its own file instead of
        // the default.
        assertEquals("screen: none\n", Game.run("click" + Game.APPLY_DEFAULT));
        Game.run("join sp Other");
        assertEquals(List.of("Shared"), Game.names());
        assertFalse(RadialMenuManager.isUsingDefaultConfig());
    }
}
