// Stand-in for Forge's registries: a handful of the game's items.
package net.minecraftforge.registries;

import net.minecraft.world.item.Item;

public class ForgeRegistries {
    public static final ForgeRegistry<Item> ITEMS = new ForgeRegistry<>();

    static {
        // Only these eight items exist here; an unknown id gives null.
        String[][] items = {
                {"stone", "Stone"}, {"dirt", "Dirt"}, {"apple", "Apple"}, {"bread", "Bread"},
                {"diamond", "Diamond"}, {"diamond_sword", "Diamond Sword"}, {"torch", "Torch"},
                {"compass", "Compass"}};
        for (String[] item : items) {
            ITEMS.register("minecraft:" + item[0], new Item("minecraft:" + item[0], item[1]));
        }
    }
}
