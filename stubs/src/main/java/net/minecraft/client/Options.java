// Stand-in for Minecraft's Options: only the key mappings, a few of the game's own among them.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.List;

public class Options {
    /** The game's own mappings; mods add theirs to f_92059_ through RegisterKeyMappingsEvent. */
    public final List<KeyMapping> gameMappings = List.of(
            game("key.forward", 87, "key.categories.movement"),
            game("key.left", 65, "key.categories.movement"),
            game("key.back", 83, "key.categories.movement"),
            game("key.right", 68, "key.categories.movement"),
            game("key.jump", 32, "key.categories.movement"),
            game("key.sneak", 340, "key.categories.movement"),
            game("key.inventory", 69, "key.categories.inventory"),
            game("key.drop", 81, "key.categories.inventory"),
            game("key.swapOffhand", 70, "key.categories.inventory"),
            game("key.chat", 84, "key.categories.multiplayer"),
            game("key.command", 47, "key.categories.multiplayer"),
            game("key.playerlist", 258, "key.categories.multiplayer"),
            game("key.screenshot", 291, "key.categories.misc"),
            game("key.togglePerspective", 294, "key.categories.misc"));

    /**
     * Holds only these fourteen mappings; in Minecraft this array also has attack, use, pick
     * block, the hotbar slots and more.
     */
    public KeyMapping[] f_92059_ = gameMappings.toArray(new KeyMapping[0]);

    private static KeyMapping game(String name, int keyCode, String category) {
        return new KeyMapping(name, InputConstants.Type.KEYSYM, keyCode, category);
    }
}
