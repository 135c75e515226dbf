// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.server.level;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/**
 * Saved data comes from this map instead of the game's data files on disk.
 */
public class ServerLevel extends Level {
    public final String name;
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, String name, Map<String, CompoundTag> savedData) {
        this.server = server;
        this.name = name;
        this.dataStorage = new DimensionDataStorage(savedData);
    }

    @Override
    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public ServerLevel m_6018_() {
        return this;
    }
}
