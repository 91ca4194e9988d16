// Stand-in for Minecraft's CompoundTag, kept in an adventure-nbt compound; its string form is SNBT.
package net.minecraft.nbt;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class CompoundTag {
    private CompoundBinaryTag tag;

    public CompoundTag() {
        this(CompoundBinaryTag.empty());
    }

    CompoundTag(CompoundBinaryTag tag) {
        this.tag = tag;
    }

    public void putString(String key, String value) { tag = tag.putString(key, value); }

    public void putByte(String key, byte value) { tag = tag.putByte(key, value); }

    public String getString(String key) { return tag.getString(key); }

    public byte getByte(String key) { return tag.getByte(key); }

    @Override
    public String toString() {
        try {
            return TagStringIO.get().asString(tag);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
