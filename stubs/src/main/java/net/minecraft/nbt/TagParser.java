// Stand-in for Minecraft's TagParser: reads SNBT text through adventure-nbt.
package net.minecraft.nbt;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

public class TagParser {
    public static CompoundTag m_129359_(String text) throws IOException {
        return new CompoundTag(TagStringIO.get().asCompound(text));
    }
}
