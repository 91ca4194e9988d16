/*
 * Tests the item and key pickers reached from the settings editor. Before each test a world with
 * no buttons is joined, settings are opened and Add is clicked, so a new button is being edited
 * and the pickers write into it. Choosing returns to SettingsScreen with the choice shown; Cancel,
 * or Select without a current choice, leaves the button as it was.
 */
package ua.tordaro.echoesofadventure_radialmenu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.Minecraft;

class PickerTest {
    private static final String SEARCH = "click" + Game.SEARCH, SELECT = "click" + Game.SELECT;

    @BeforeEach
    void reset() {
        Game.reset();
        Game.world("Pickers");
        Game.openSettings();
        Game.run("click" + Game.ADD);
    }

    private static List<String> items(String frame) {
        // Each drawn item is a render line starting with item, so these are the visible grid
        // cells.
        return frame.lines().filter(l -> l.startsWith("item ")).toList();
    }

    @Test
    void pickItemFiltersTheGridAndHandsTheChosenItemBack() {
        String frame = Game.run("click" + Game.PICK_ITEM, "render");
        assertTrue(frame.startsWith("screen: ItemStackPickerScreen"), frame);
        assertEquals(8, items(frame).size());
        // Upper-case SWORD still matches diamond_sword, so the filter ignores case.
        assertEquals(List.of("item 20 72 minecraft:diamond_sword"), items(Game.run(SEARCH, "type SWORD", "render")));

        frame = Game.run("click 28 80", SELECT, "render");
        assertTrue(frame.startsWith("screen: SettingsScreen")
                && frame.contains("item 190 89 minecraft:diamond_sword\ntext 210 93 #FF2DC653 Diamond Sword"), frame);
        // The button sits 20 px lower once an item is shown
        frame = Game.run("click 280 113", "click 48 80", "click 48 80", "render");
        // Clicking the same cell twice picks it without Select.
        assertTrue(frame.contains("item 190 89 minecraft:dirt"), frame);
        frame = Game.run("click 280 113", "click 68 80", "click" + Game.CANCEL, "render");
        assertTrue(frame.contains("item 190 89 minecraft:dirt"), frame);
    }

    @Test
    void pickKeyListsMappingsByCategoryAndNameFiltersScrollsAndSetsTheBinding() {
        String frame = Game.run("click" + Game.PICK_KEY, "render");
        // Rows sort by category, inventory before misc before movement, then by name within each;
        // eight fit on screen.
        assertEquals(List.of("key.drop", "key.inventory", "key.swapOffhand", "key.screenshot",
                "key.togglePerspective", "key.back", "key.forward", "key.jump"), Game.textsAt(frame, 23));
        assertEquals(List.of("key.chat", "key.command", "key.playerlist", "Open radial menu"),
                Game.textsAt(Game.run("scroll 200 100 -20", "render"), 23).subList(4, 8));
        // No mapping name contains multiplayer, so the search also matches the category.
        assertEquals(List.of("key.chat", "key.command", "key.playerlist"),
                Game.textsAt(Game.run(SEARCH, "type multiplayer", "render"), 23));

        // Rows are 18 px apart from y 79, so y 97 is the second row, key.command.
        frame = Game.run("click 100 97", SELECT, "render");
        assertTrue(frame.startsWith("screen: SettingsScreen") && frame.contains("text 190 158 #FF88CCFF key.command"), frame);
        frame = Game.run("click" + Game.PICK_KEY, SEARCH, "type jump", "click 100 79", "click 100 79", "render");
        assertTrue(frame.contains("text 190 158 #FF88CCFF key.jump"), frame);
        frame = Game.run("click" + Game.PICK_KEY, "click 100 79", "click" + Game.CANCEL, "render");
        assertTrue(frame.contains("text 190 158 #FF88CCFF key.jump"), frame);
    }

    @Test
    void selectDoesNothingWithNothingSelectedOrAfterTheSearchChanged() {
        Game.run("click" + Game.PICK_ITEM);
        assertEquals("", Game.run(SELECT));
        // Typing into the search after choosing a cell drops the choice, so Select prints nothing.
        assertEquals("", Game.run("click 28 80", SEARCH, "type s", SELECT));
        Game.run("click" + Game.CANCEL, "click" + Game.PICK_KEY);
        assertEquals("", Game.run(SELECT));
        assertEquals("", Game.run("click 100 79", SEARCH, "type k", SELECT));
        // At a GUI height that leaves a strip below the last full row, a click there selects nothing
        Minecraft mc = Minecraft.m_91087_();
        // Laying the open picker out again at height 280 leaves a strip below the last full row; y
        // 219 lies in it, so that click chooses nothing and the next click prints no screen
        // change.
        mc.f_91080_.init(mc, 480, 280);
        assertEquals("", Game.run("click 100 219", "click 190 240"));
    }
}
