// Stand-in for the singleplayer server: only the world data of the level it runs.
package net.minecraft.client.server;

import net.minecraft.world.level.storage.WorldData;

public class IntegratedServer {
    private final WorldData worldData;

    public IntegratedServer(String levelName) {
        this.worldData = new WorldData(levelName);
    }

    public WorldData m_129910_() { return worldData; }
}
