// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.server;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
    private final List<ServerLevel> levels;
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();

    /**
     * Host: a server with an overworld and a nether on the world's saved data, which maps each
     * level's name to the tags saved under their names.
     */
    public MinecraftServer(Map<String, Map<String, CompoundTag>> world) {
        levels = List.of(new ServerLevel(this, "overworld", world.computeIfAbsent("overworld", name -> new HashMap<>())),
                new ServerLevel(this, "the_nether", world.computeIfAbsent("the_nether", name -> new HashMap<>())));
    }

    public ServerLevel m_129783_() {
        return levels.get(0);
    }

    public List<ServerLevel> m_129785_() {
        return levels;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    public Commands m_129892_() {
        return commands;
    }

    /**
     * Host: writes each level's dirty saved data into the world.
     */
    public void save() {
        for (ServerLevel level : levels) level.m_8895_().save();
    }
}
