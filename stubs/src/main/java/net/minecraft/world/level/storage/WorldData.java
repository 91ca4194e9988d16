// Stand-in for Minecraft's WorldData: only the level name.
package net.minecraft.world.level.storage;

public class WorldData {
    private final String levelName;

    public WorldData(String levelName) {
        this.levelName = levelName;
    }

    public String m_5462_() { return levelName; }
}
