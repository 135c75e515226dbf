// Plain stand-in for Minecraft 1.20.1 / Forge 47: only what the difficultychoose mod calls.
package net.minecraft.commands;

import net.minecraft.world.entity.player.Player;

public class CommandSourceStack {
    private final Player player;
    private final int permissionLevel;

    /**
     * Host: a player's source, or the console's (no player, level 4).
     */
    public CommandSourceStack(Player player, int permissionLevel) {
        this.player = player;
        this.permissionLevel = permissionLevel;
    }

    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /**
     * The player, or null for the console.
     */
    public Player m_230896_() {
        return player;
    }
}
