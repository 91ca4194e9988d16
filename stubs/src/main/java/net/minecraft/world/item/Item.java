// Stand-in for Minecraft's Item: its registry id and its English name.
package net.minecraft.world.item;

public class Item {
    private final String id;
    private final String name;

    public Item(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String id() { return id; }

    public String name() { return name; }
}
