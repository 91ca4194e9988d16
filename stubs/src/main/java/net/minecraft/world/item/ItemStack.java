// Stand-in for Minecraft's ItemStack: an item and a count, saved to and read from a tag as id and
// Count. A stack of no item, or of none, is empty.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraftforge.registries.ForgeRegistries;

public class ItemStack {
    private final Item item;
    private final int count;

    public ItemStack(Item item) {
        this(item, 1);
    }

    private ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = ForgeRegistries.ITEMS.getValue(tag.getString("id"));
        return new ItemStack(item, tag.getByte("Count"));
    }

    public CompoundTag m_41739_(CompoundTag tag) {
        tag.putString("id", id());
        tag.putByte("Count", (byte) count);
        return tag;
    }

    public boolean isEmpty() { return item == null || count <= 0; }

    public String id() { return isEmpty() ? "minecraft:air" : item.id(); }

    public Component m_41786_() { return Component.literal(isEmpty() ? "Air" : item.name()); }
}
